/*
 * Lazily created singleton that scans the device's external image store and groups its pictures
 * into albums. init must run first to capture a content resolver. scanImages loads thumbnail paths
 * keyed by image id, then walks every image row. Each row becomes an ImageItem with its thumbnail
 * path and a selected flag taken from PictureUtils.selectedPaths, and is filed into its bucket
 * album, into a combined album under key "0" and into a flat list. getAlbums and getImages rescan
 * when asked to or when no scan has succeeded yet, and they hand out the shared collections.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.feedback.FeedbackLog;

/**
 * 图片文件系统管理类
 *
 */
public class ImageAlbumManager {

    private final String logTag = getClass().getSimpleName();

    private static ImageAlbumManager instance;

    /**
     * Maps an image id, as a string, to its thumbnail file path; entries are only ever added, so
     * ones from earlier scans remain.
     */
    private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

    private ContentResolver contentResolver;
    private Context context;

    private List<ImageItem> allImages = new ArrayList<ImageItem>();
    private List<HashMap<String, String>> imageMaps = new ArrayList<HashMap<String, String>>();

    private HashMap<String, AlbumInfo> albumMap = new HashMap<String, AlbumInfo>();

    /**
     * Becomes true once a media query returns a cursor, and from then on decides whether a
     * non-refresh call rescans.
     */
    boolean loaded = false;

    private ImageAlbumManager() {
    }

    public static ImageAlbumManager getInstance() {
        if (instance == null) {
            instance = new ImageAlbumManager();
        }
        return instance;
    }

    private void loadThumbnails(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int imageId = cursor.getColumnIndex(SimpleMediaIds.IMAGE_ID);
            final int data = cursor.getColumnIndex(SimpleMediaIds._data);

            do {
                int imgId = cursor.getInt(imageId);
                String thumbData = cursor.getString(data);
                // Stored under the id as a string so it matches the string id read from media rows
                // in scanImages.
                thumbnailPaths.put(imgId + "", thumbData);
            } while (cursor.moveToNext());
        }
    }

    private void queryThumbnails() {
        final String[] columns = {SimpleMediaIds._id, SimpleMediaIds.IMAGE_ID, SimpleMediaIds._data};
        Cursor cursor = contentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            try {
                loadThumbnails(cursor);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * 扫描设备相册
     *
     * @param refresh true-执行扫描 false-上次是否成功执行了扫描，没有再执行扫描
     */
    public List<AlbumInfo> getAlbums(boolean refresh) {
        // Scans when refresh is true or when no scan has yet set loaded.
        if (refresh || !refresh && !loaded) {
            scanImages();
        }
        final List<AlbumInfo> list = new ArrayList<AlbumInfo>();
        // The order follows HashMap iteration, so the combined album has no fixed position in the
        // returned list.
        for (Map.Entry<String, AlbumInfo> entry : albumMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public void init(Context context) {
        // Only the first context and its resolver are kept; later calls change nothing.
        if (this.context == null) {
            this.context = context;
            this.contentResolver = context.getContentResolver();
        }

    }

    public boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 扫描设备相册图片
     *
     * @param refresh true-执行扫描 false-上次是否成功执行了扫描，没有再执行扫描
     */
    public List<ImageItem> getImages(boolean refresh) {
        if (refresh || !refresh && !loaded) {
            scanImages();
        }
        // Returns the manager's own list, which the next scan clears and refills in place.
        return allImages;
    }

    /**
     * 扫描所有图片文件
     */
    void scanImages() {
        long start = System.currentTimeMillis();
        // Thumbnails are queried first so that thumbnailPaths is ready for the lookups below.
        queryThumbnails();

        final String[] columns = {Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME,
                Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            // The collections are cleared only after the query succeeds, so a null cursor leaves
            // the previous results in place.
            allImages.clear();
            albumMap.clear();
            loaded = true;
            if (cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndexOrThrow(Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(Media.DATA);
                int bucketNameColumn = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
                // The combined album takes its count from the cursor's row count, while each
                // bucket counts its rows one at a time as they are added.
                int count = cursor.getCount();
                final String ALL_IMAGES = "所有图片";

                AlbumInfo all = new AlbumInfo();
                all.count = count;
                all.name = ALL_IMAGES;
                all.images = new ArrayList<ImageItem>();

                do {
                    String imgId = cursor.getString(idColumn);
                    String filePath = cursor.getString(dataColumn);
                    String bName = cursor.getString(bucketNameColumn);
                    String bId = cursor.getString(bucketIdColumn);

                    // Albums are keyed by bucket id; the first row of a bucket creates its album
                    // and names it from that row's bucket display name.
                    AlbumInfo bucket = albumMap.get(bId);
                    if (bucket == null) {
                        bucket = new AlbumInfo();
                        albumMap.put(bId, bucket);
                        bucket.images = new ArrayList<ImageItem>();
                        bucket.name = bName;
                    }
                    bucket.count++;

                    ImageItem item = new ImageItem();
                    item.imageId = imgId;
                    item.filePath = filePath;
                    item.thumbPath = thumbnailPaths.get(imgId);

                    // An item counts as selected if either its original or its thumbnail path is
                    // in the shared selection, so selections carry over into a rescan.
                    for (String selected : PictureUtils.selectedPaths) {
                        if (selected.equals(item.filePath) || selected.equals(item.thumbPath)) {
                            item.selected = true;
                            break;
                        }
                    }

                    bucket.images.add(item);
                    // Inserted at the front, so allImages ends up in reverse cursor order, while
                    // every album list keeps cursor order.
                    allImages.add(0, item);
                    all.images.add(item);
                } while (cursor.moveToNext());
                // The combined album is added only when the cursor had at least one row.
                albumMap.put("0", all);
            }
            cursor.close();
            long end = System.currentTimeMillis();
            FeedbackLog.d(logTag, "use time: " + (end - start) + " ms");
        }
    }

    private class SimpleMediaIds {
        static final String IMAGE_ID = "image_id";
        static final String _id = "_id";
        static final String _data = "_data";
    }

    public void removeMissingSelected() {
        if (PictureUtils.selectedPaths == null || PictureUtils.selectedPaths.size() <= 0) {
            return;
        }

        // Walks the list backwards so that removals don't shift entries not yet visited.
        for (int i = PictureUtils.selectedPaths.size() - 1; i >= 0; i--) {
            String path = PictureUtils.selectedPaths.get(i);
            boolean exists = fileExists(path);
            if (!exists) {
                PictureUtils.selectedPaths.remove(path);
            }
        }
    }
}
