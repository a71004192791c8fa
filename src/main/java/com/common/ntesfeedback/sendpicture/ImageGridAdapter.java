/*
 * Grid adapter that shows ImageItems with a checkmark and caps the selection at nine pictures.
 * Each cell loads its picture through the adapter's own BitmapCache. The image view is tagged with
 * the item's file path, so the load callback draws only into a view that still shows that item. A
 * tap toggles the item's selected flag, updates a local count and path map, mirrors the change
 * into PictureUtils.selectedPaths and reports the new count to the listener. A tap on an
 * unselected item at the limit sends message 0 to the supplied handler instead.
 */
package com.common.ntesfeedback.sendpicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.feedback.FeedbackLog;

public class ImageGridAdapter extends BaseAdapter {
    private SelectionListener selectionListener = null;
    final String logTag = getClass().getSimpleName();


    /**
     * Path mapped to itself, so it works as a set of the paths selected through this adapter.
     */
    public Map<String, String> selectedPaths = new HashMap<String, String>();
    /**
     * Starts at 0 and moves by one on each toggle in this adapter; the nine-picture limit is
     * checked against it.
     */
    private int selectedCount = 0;
    private Handler handler;

    /**
     * Drops null results and any bitmap whose path argument differs from the view's tag, which is
     * what happens when a cell was recycled for another item before its load finished.
     */
    BitmapCache.LoadCallback loadCallback = new BitmapCache.LoadCallback() {
        @Override
        public void onLoaded(ImageView imgView, Bitmap bmp, Object... objs) {
            if (imgView == null || bmp == null) {
                FeedbackLog.warn(logTag, "callback, bmp null");
                return;
            }

            String path = (String) objs[0];
            if (path == null || !path.equals(imgView.getTag())) {
                FeedbackLog.warn(logTag, "callback, bmp not match");
                return;
            }
            imgView.setImageBitmap(bmp);
        }
    };

    Activity activity;

    BitmapCache imageCache;
    List<ImageItem> items;

    public ImageGridAdapter(Activity activity, List<ImageItem> items, Handler handler) {
        super();
        this.activity = activity;
        this.items = items;
        // Each adapter has its own cache, so bitmaps aren't shared across adapters, and the
        // cache's handler is bound to the thread that constructs this adapter.
        imageCache = new BitmapCache();
        this.handler = handler;
    }

    private boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 设置选择事件监听
     */
    public void setListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public interface SelectionListener {
        /**
         * 当已选数量变化
         *
         * @param count 新的已选数量
         */
        public void onCountChanged(int count);
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads items by position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the view's tag, so a recycled cell skips the findViewById
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkView = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageItem item = items.get(position);

        // The tag is set before the load starts so that loadCallback can compare against it.
        holder.imageView.setTag(item.filePath);
        imageCache.loadBitmap(holder.imageView, item.thumbPath, item.filePath, loadCallback);

        // The checkmark is reset from item.selected on every bind, because recycled cells carry
        // the state of their previous item.
        if (item.selected) {
            holder.checkView.setImageResource(R.drawable.icon_data_select);
        } else {
            holder.checkView.setImageResource(R.drawable.icon_data_unselect);
        }

        final ViewHolder finalHolder = holder;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View view) {
                if (Monitor.onViewClick(view)) {
                    return;
                }
                // Picks the path to record: the original if it exists on disk, otherwise the
                // thumbnail if it exists, otherwise null.
                String path = items.get(position).filePath;
                if (!fileExists(path)) {
                    path = items.get(position).thumbPath;
                    if (path != null) {
                        if (!fileExists(path)) {
                            path = null;
                        }
                    }
                }
                // Below the limit, any tap toggles the item. For example, with 8 selected, one
                // more selection makes 9, and after that only taps that deselect are accepted.
                if (selectedCount < 9) {
                    item.selected = !item.selected;
                    if (item.selected) {
                        finalHolder.checkView.setImageResource(R.drawable.icon_data_select);
                        selectedCount++;
                        if (selectionListener != null) {
                            selectionListener.onCountChanged(selectedCount);
                        }
                        selectedPaths.put(path, path);
                        // Mirrored into the shared list, so ImageAlbumManager marks this picture
                        // selected on its next scan.
                        PictureUtils.selectedPaths.add(path);
                    } else if (!item.selected) {
                        finalHolder.checkView.setImageResource(R.drawable.icon_data_unselect);
                        selectedCount--;
                        if (selectionListener != null) {
                            selectionListener.onCountChanged(selectedCount);
                        }
                        selectedPaths.remove(path);
                        // List.remove(Object) removes only the first equal entry.
                        PictureUtils.selectedPaths.remove(path);
                    }
                } else if (selectedCount >= 9) {
                    if (item.selected) {
                        item.selected = !item.selected;
                        finalHolder.checkView.setImageResource(R.drawable.icon_data_unselect);
                        selectedCount--;
                        if (selectionListener != null) {
                            selectionListener.onCountChanged(selectedCount);
                        }
                        selectedPaths.remove(path);
                        PictureUtils.selectedPaths.remove(path);
                    } else {
                        // 已达选择上限，通知界面提示
                        Message.obtain(handler, 0).sendToTarget();
                    }
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        private ImageView imageView;
        private ImageView checkView;
        private TextView nameView;
    }
}
