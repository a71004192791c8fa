package com.sydator.service.basic;

import java.io.File;

/**
 * A list of objects kept in one file.
 */
public class LDObjectListCache {

	private final String filePath;

	public LDObjectListCache(String filePath) {
		this.filePath = filePath;
	}

	public void deleteAllObject() {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
}
