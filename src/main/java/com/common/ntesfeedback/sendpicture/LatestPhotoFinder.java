/*
 * Looks up the last row of the external image store and returns its file path only if that file
 * was modified within the last 30 seconds, otherwise null. An empty string comes back when there
 * is no resolver or the query returns no cursor.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import java.io.File;

public class LatestPhotoFinder {
	private static ContentResolver resolver;

	public static String getLatestPhotoPath(Context context) {
		resolver = context.getContentResolver();
		String ret = null;
		if (resolver == null) {
			return "";
		}

		final String[] columns = {Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME,
				Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cursor != null) {
			// Only the last row, in the provider's default order, is checked.
			if (cursor.moveToLast()) {
				int dataColumn = cursor.getColumnIndex(Media.DATA);
				if (dataColumn != -1) {
					final String filePath = cursor.getString(dataColumn);
					File file = new File(filePath);
					// File.lastModified returns 0 for a missing file, so a missing file never
					// passes the 30-second check.
					if (System.currentTimeMillis() - file.lastModified() < 30 * 1000) {
						ret = filePath;
					}
					cursor.close();
					return ret;
				}
			}
			cursor.close();
			return ret;
		} else {
			return "";
		}
	}
}
