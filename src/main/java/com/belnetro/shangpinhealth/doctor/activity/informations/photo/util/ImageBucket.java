/*
 * Plain data holder for a folder of images: its name, its image count and its list of image items.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations.photo.util;

import java.util.List;

public class ImageBucket {
	/**文件夹中照片数量**/
	public int count = 0;

	/**文件夹名**/
	public String bucketName;

	/**文件夹中图片集合**/
	public List<ImageItem> imageList;

}
