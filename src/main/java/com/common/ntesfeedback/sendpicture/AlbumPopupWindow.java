/*
 * Full-screen popup listing device albums. The constructor builds the list adapter, fades the
 * layout in and shows itself below the parent view at once. A tapped row is reported to the
 * listener with its position and row id, and then the popup dismisses itself. setListener has to
 * be called right after construction, because a row tap calls the listener directly.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.ntesfeedback.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import java.util.List;

/**
 * 相册列表
 *
 */
public class AlbumPopupWindow extends PopupWindow {

	private BaseAdapter adapter;

	public AlbumPopupWindow(Context context, View parent, View layout, List<AlbumInfo> albums) {
		super(layout);

		// The adapter works on the albums list as passed in; position in the callback is an index
		// into that list.
		adapter = new AlbumListAdapter(context, albums);
		ListView lv = (ListView) layout.findViewById(R.id.image_album_lv);
		lv.setAdapter(adapter);

		Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
		layout.startAnimation(animation);

		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// An empty drawable serves as the background, which the outside-touch setting below relies
		// on for dismissing the popup on touches outside it.
		BitmapDrawable bmpdw = new BitmapDrawable();
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(bmpdw);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.showAsDropDown(parent);
		// update applies the focus and touch settings to the popup, which is already showing.
		this.update();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@TransformedDCSDK
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// The selection is reported and the popup dismissed only when Monitor.onItemClick
				// returns false.
				if (!Monitor.onItemClick(parent, view, position, rowId)) {
					listener.onAlbumSelected(position, rowId);
					AlbumPopupWindow.this.dismiss();
				}
			}
		});
	}

	public void setListener(AlbumSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Stays null until setListener is called.
	 */
	private AlbumSelectListener listener;

	public interface AlbumSelectListener {
		/**
		 * 当一个相册被选中
		 *
		 * @param position 第几个选中的相册
		 * @param rowId    相册的行id
		 */
		public void onAlbumSelected(int position, long rowId);
	}
}
