/*
 * Binds the album list rows: each shows the album's name, its count field and a cover taken from
 * its first image. Rows are recycled through a ViewHolder stored in the row's tag, and covers load
 * through a private BitmapCache with a shared callback. The cover view's own tag holds the file
 * path being loaded, so loadCallback can drop a bitmap that arrives after the row was bound to
 * another album.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ntesfeedback.R;

import java.util.List;

/**
 * 相册列表适配器：每行显示相册的封面（第一张图片）、名称和图片数量
 */
public class AlbumListAdapter extends BaseAdapter {

    private Context context;
    private List<AlbumInfo> albums;
    private BitmapCache imageCache = new BitmapCache();

    /**
     * The cover is set only while the row still shows the album it was loaded for (the view's tag).
     */
    private BitmapCache.LoadCallback loadCallback = new BitmapCache.LoadCallback() {
        @Override
        public void onLoaded(ImageView imgView, Bitmap bmp, Object... objs) {
            // Example: a row bound to album X and then reused for album Y ignores X's late cover,
            // because the tag now holds Y's path; a null bitmap is ignored too.
            if (bmp != null && objs[0] != null && objs[0].equals(imgView.getTag())) {
                imgView.setImageBitmap(bmp);
            }
        }
    };

    public AlbumListAdapter(Context context, List<AlbumInfo> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        // A null album list shows no rows.
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_album_list, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.album_cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.album_name);
            holder.countView = (TextView) convertView.findViewById(R.id.album_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumInfo album = albums.get(position);
        holder.nameView.setText(album.name);
        // Shows the album's count field, not the size of its images list.
        holder.countView.setText(String.valueOf(album.count));
        if (album.images != null && !album.images.isEmpty()) {
            ImageItem cover = album.images.get(0);
            // The tag is set before the load starts so the callback can compare against it.
            holder.coverView.setTag(cover.filePath);
            imageCache.loadBitmap(holder.coverView, cover.thumbPath, cover.filePath, loadCallback);
        } else {
            // An album without images clears both the tag and the picture, so a recycled row shows
            // no old cover and any late load for it is ignored.
            holder.coverView.setTag(null);
            holder.coverView.setImageBitmap(null);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView coverView;
        private TextView nameView;
        private TextView countView;
    }
}
