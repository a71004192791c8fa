package com.common.ntesfeedback.sendpicture;

import java.io.Serializable;

/**
 * 相册图片类
 */
public class ImageItem implements Serializable {

	/**
	 * id
	 */
	public String imageId;

	/**
	 * 原图.jpg、png，或说是相机拍摄的原始图片
	 */
	public String filePath;

	/**
	 * 相册的图片缩略图
	 */
	public String thumbPath;

	/**
	 * 是否已选中
	 */
	public boolean selected = false;

}
