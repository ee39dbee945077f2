package com.belnetro.shangpinhealth.doctor.activity.informations.photo.util;

/**
 * 相册中的一张图片
 */
public class ImageItem {
	/**图片id**/
	public String imageId;

	/**缩略图路径**/
	public String thumbnailPath;

	/**图片路径**/
	public String imagePath;

	/**是否选中**/
	public boolean isSelected = false;
}
