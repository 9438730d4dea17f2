/*
 * Serializable record for one image: its id, thumbnail and original paths, and a selection flag.
 */
package com.briritix.photosel;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;//获取的是图片id
	public String thumbnailPath;//获取的是缩略图路径
	public String imagePath;//获取的是原图路径
	public boolean isSelected = false;//记录是否被选中
}
