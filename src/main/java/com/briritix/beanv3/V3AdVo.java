package com.briritix.beanv3;

import java.io.Serializable;

/**
 * Returned by getAd, which no screen calls yet; no field is read.
 */
public class V3AdVo implements Serializable {
}
