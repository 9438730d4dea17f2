package com.briritix.beanv3;

import java.io.Serializable;

/**
 * Level block of the home data; no caller reads a field yet.
 */
public class V3LeverVo implements Serializable {
}
