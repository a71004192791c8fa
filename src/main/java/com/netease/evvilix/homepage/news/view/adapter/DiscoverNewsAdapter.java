/*
 * Adapts a list of DiscoverNewsNewsItem to rows of item_discover_news, each showing a title, a
 * formatted creation time and a coloured bar that cycles through four colours by position. getView
 * reuses a view holder kept in the row's tag. When the bound position equals getCount() plus the
 * prefetch offset, getView calls the registered LoadMoreListener so the owner can fetch more
 * items. Each method other than the constructor first checks the static $ledeIncementalChange
 * hook, and when it is set and isNeedPatch returns true, accessDispatch runs in place of the
 * method's own body.
 */
package com.netease.evvilix.homepage.news.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.DiscoverNewsNewsItem;
import com.netease.silver.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiscoverNewsAdapter extends BaseAdapter{
	/**
	 * Static and shared by all instances; while it is null every method runs its own body.
	 */
	static transient LedeIncementalChange $ledeIncementalChange;
	private List<DiscoverNewsNewsItem> newsList;
	private LayoutInflater inflater;
	/**
	 * The four bar colours are resolved once in the constructor, so getView does no resource
	 * lookups.
	 */
	private int redColor;
	private int blueColor;
	private int orangeColor;
	private int purpleColor;
	
	public interface LoadMoreListener{
		void onLoadMore();
	};
	
	/**
	 * Optional; while it is null, reaching the prefetch row does nothing.
	 */
	private LoadMoreListener loadMoreListener;
	
	/**
	 * 与 getCount() 相加得到触发加载更多的位置
	 */
	private int prefetchOffset;
	
	/**
	 * Keeps the given list by reference without copying it, and the list may be null, which
	 * getCount reports as zero rows.
	 */
	public DiscoverNewsAdapter(Context ctx,List<DiscoverNewsNewsItem> newsList){
		this.inflater = LayoutInflater.from(ctx);
		this.newsList = newsList;
		this.redColor = ctx.getResources().getColor(R.color.discover_item_news_red);
		this.blueColor = ctx.getResources().getColor(R.color.discover_item_news_blue);
		this.orangeColor = ctx.getResources().getColor(R.color.discover_item_news_orange);
		this.purpleColor = ctx.getResources().getColor(R.color.discover_item_news_purple);
	}

	@Override
	public int getCount() {
		if (
				($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1340942163,new Object[0])))
			return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this,1340942163)).intValue();
		if(newsList != null){
			return newsList.size();
		}else{
			return 0;
		}
	}
	
	/**
	 * Unlike getCount, this has no null check, so it needs a non-null list and 0 <= position <
	 * size, or List.get throws.
	 */
	public DiscoverNewsNewsItem getNewsItem(int position) {
		if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1153435728,new Object[]{new java.lang.Integer(position)})))
			return (com.netease.evvilix.model.DiscoverNewsNewsItem)$ledeIncementalChange.accessDispatch(this,1153435728,new java.lang.Integer(position));
		return newsList.get(position);
	}

	@Override
	public Object getItem(int i) {
		if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1949933025,new Object[]{new java.lang.Integer(i)})))
			return $ledeIncementalChange.accessDispatch(this,-1949933025,new java.lang.Integer(i));
		return getNewsItem(i);
	}

	@Override
	public long getItemId(int i) {
		if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,431080268,new Object[]{new java.lang.Integer(i)})))
			return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this,431080268,new java.lang.Integer(i))).longValue();
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (
				($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,662623122,new Object[]{new java.lang.Integer(i),convertView,viewGroup})))
			return (android.view.View) $ledeIncementalChange.accessDispatch(this,662623122,new java.lang.Integer(i),convertView,viewGroup);
		DiscoverNewsViewHolder holder;
		// Inflates a row and looks up its three views only when there is no recycled row. A
		// recycled convertView already carries its holder in its tag.
		if(convertView == null){
			holder = new DiscoverNewsViewHolder();
			convertView = this.inflater.inflate(R.layout.item_discover_news, viewGroup,false);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.lineView = (TextView)convertView.findViewById(R.id.tv_line);
			convertView.setTag(holder);
		}else{
			holder = (DiscoverNewsViewHolder) convertView.getTag();
		}
		// Position modulo 4 picks the bar colour. For example, position 6 gives 2 and so orange.
		// For the non-negative positions a list binds, the four cases cover every result.
		switch(i%4){
		case 0:
			holder.lineView.setBackgroundColor(this.redColor);
			break;
		case 1:
			holder.lineView.setBackgroundColor(this.blueColor);
			break;
		case 2:
			holder.lineView.setBackgroundColor(this.orangeColor);
			break;
		case 3:
			holder.lineView.setBackgroundColor(this.purpleColor);
			break;
		}
		
		DiscoverNewsNewsItem item = getNewsItem(i);
		// Both strings start empty so that a null item, a null title or an unparsable time still
		// clears the text left over from a recycled row.
		String content = "";
		String time = "";
		if(item != null){
			content = item.getTitle() == null ? "" : item.getTitle();
			if(!TextUtils.isEmpty(item.getCreateTime())){
				String timestamp = item.getCreateTime();
				
				// createTime must be a 14-digit yyyyMMddHHmmss string. A parse failure is only
				// logged, and the time then stays empty.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",Locale.ENGLISH);
				Date date = null;
				try {
					date = format.parse(timestamp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(date != null){
					// The dayCheck result picks the format: 0 gives HH:mm, -1 puts the literal 昨天
					// before HH:mm, and any other value gives MM-dd HH:mm.
					int result = Tools.dayCheck(date);
					if(0 == result){
						format = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
						time = format.format(date);
					}else if(-1 == result){
						time = "昨天" + new SimpleDateFormat("HH:mm",Locale.ENGLISH).format(date);
					}else{
						time = new SimpleDateFormat("MM-dd HH:mm",Locale.ENGLISH).format(date);
					}
				}
			}
		}
		
		holder.contentText.setText(content);
		holder.timeText.setText(time);
		
		// Fires when the position equals getCount() plus prefetchOffset. With 20 items and an
		// offset of -3, that is row 17. It fires on every bind of that row, so repeated calls can
		// reach the listener.
		if(this.getCount() + this.prefetchOffset == i){
			if(loadMoreListener != null){
				this.loadMoreListener.onLoadMore();
			}
		}
		
		return convertView;
	}
	
	public void setLoadMoreListener(LoadMoreListener listener){
		if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,971843339,new Object[]{listener}))) {
			$ledeIncementalChange.accessDispatch(this,971843339,listener);
			return;
		}
		this.loadMoreListener = listener;
	}
	
	/**
	 * Only an offset from -getCount() to -1 puts the trigger row inside the list. The default 0
	 * points one past the last row.
	 */
	public void setPrefetchOffset(int offset){
		if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-912652469,new Object[]{new java.lang.Integer(offset)}))) {
			$ledeIncementalChange.accessDispatch(this,-912652469,new java.lang.Integer(offset));
			return;
		}
		this.prefetchOffset = offset;
	}
	
	/**
	 * Lets getView look up the row's views once per inflated row instead of on every bind.
	 */
	public static class DiscoverNewsViewHolder{
		static transient LedeIncementalChange $ledeIncementalChange;
		TextView lineView;
		TextView contentText;
		TextView timeText;
	}
}
