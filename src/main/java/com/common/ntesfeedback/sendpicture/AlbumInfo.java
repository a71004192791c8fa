package com.common.ntesfeedback.sendpicture;

import java.util.List;

/**
 * 设备相册图片集
 *
 */
public class AlbumInfo {

	/**
	 * 数量
	 */
	public int count = 0;

	/**
	 * 相册名称
	 */
	public String name;

	/**
	 * 当前相册所有图片
	 */
	public List<ImageItem> images;

}
