/*
 * Plain data holder for one album: its name, image count and image items.
 */
package com.briritix.photosel;

import java.util.List;

public class ImageBucket {
	public int count = 0;//获取的是系统相册下图片的个数
	public String bucketName;
	public List<ImageItem> imageList;
}
