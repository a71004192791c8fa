/*
 * Lets the user pick pictures for a feedback message and returns them through the static
 * PictureUtils.selectedPaths. onCreate clears that list, loads the albums and the image list from
 * ImageAlbumManager into a grid, and shows the latest photo when LatestPhotoFinder finds one. The
 * grid adapter reports the selected count to the done button and passes refusals through a
 * handler. The album switch replaces the grid's items, and both finishing buttons set a result
 * that FeedbackActivity reads.
 */
package com.common.ntesfeedback.sendpicture;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.ntesfeedback.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要发送的图片：设备相册的图片网格（最多 9 张），可切换相册，并提供刚拍的最新照片。
 * 选中的图片路径留在 PictureUtils.selectedPaths，返回 RESULT_OK 后由反馈界面发送。
 */
public class AlbumActivity extends BitmapCache implements View.OnClickListener {

    /**
     * This same list object is handed to the grid adapter, so switching albums refills it in place
     * and then notifies the adapter.
     */
    private final List<ImageItem> items = new ArrayList<ImageItem>();
    private List<AlbumInfo> albums;
    private ImageGridAdapter adapter;
    private Button albumButton;
    private Button doneButton;
    /**
     * Path of the newest photo; the latest-photo panel is shown and wired only when it is
     * non-empty.
     */
    private String latestPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_album_activity);
        // Each visit starts with no selection, because the list is static and outlives this
        // activity.
        PictureUtils.selectedPaths.clear();
        ImageAlbumManager manager = ImageAlbumManager.getInstance();
        manager.init(getApplicationContext());
        albums = manager.getAlbums(true);
        items.addAll(manager.getImages(false));

        albumButton = (Button) findViewById(R.id.feedback_album_switch);
        doneButton = (Button) findViewById(R.id.feedback_album_done);
        // The done label shows the selected count, starting at 0 and updated by onCountChanged.
        doneButton.setText(getString(R.string.feedback_album_done, 0));
        albumButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // Every message that reaches this handler shows the limit toast, whatever the message
        // contains.
        adapter = new ImageGridAdapter(this, items, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast.makeText(AlbumActivity.this, R.string.feedback_album_limit, Toast.LENGTH_SHORT).show();
                return true;
            }
        }));
        adapter.setListener(new ImageGridAdapter.SelectionListener() {
            @Override
            public void onCountChanged(int count) {
                doneButton.setText(getString(R.string.feedback_album_done, count));
            }
        });
        ((GridView) findViewById(R.id.feedback_album_grid)).setAdapter(adapter);

        latestPath = LatestPhotoFinder.getLatestPhotoPath(this);
        if (!TextUtils.isEmpty(latestPath)) {
            findViewById(R.id.feedback_album_latest).setVisibility(View.VISIBLE);
            findViewById(R.id.feedback_album_latest_send).setOnClickListener(this);
            // The callback sets whatever bitmap arrives onto the latest-photo view.
            loadBitmap((ImageView) findViewById(R.id.feedback_album_latest_image), null, latestPath, new LoadCallback() {
                @Override
                public void onLoaded(ImageView imgView, Bitmap bmp, Object... objs) {
                    imgView.setImageBitmap(bmp);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.feedback_album_switch) {
            // A new popup is built on each click, listing the albums read in onCreate.
            AlbumPopupWindow popup = new AlbumPopupWindow(this, albumButton,
                    View.inflate(this, R.layout.popup_album_list, null), albums);
            popup.setListener(new AlbumPopupWindow.AlbumSelectListener() {
                @Override
                public void onAlbumSelected(int position, long rowId) {
                    // position indexes the albums list; that album's images replace the grid items
                    // and its name becomes the button label.
                    AlbumInfo album = albums.get(position);
                    items.clear();
                    items.addAll(album.images);
                    adapter.notifyDataSetChanged();
                    albumButton.setText(album.name);
                }
            });
        } else if (id == R.id.feedback_album_latest_send) {
            // Added only if it was not already chosen in the grid, so it is not sent twice; any
            // grid selections are returned along with it.
            if (!PictureUtils.selectedPaths.contains(latestPath)) {
                PictureUtils.selectedPaths.add(latestPath);
            }
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.feedback_album_done) {
            // Nothing selected gives RESULT_CANCELED, and FeedbackActivity then sends nothing.
            setResult(PictureUtils.selectedPaths.isEmpty() ? RESULT_CANCELED : RESULT_OK);
            finish();
        }
    }
}
