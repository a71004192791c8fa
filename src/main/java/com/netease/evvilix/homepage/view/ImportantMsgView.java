/*
 * Renders a Topic's TopicImportantMsg items as a vertical list of tappable rows inside
 * ll_topic_important_msg. setData stores the topic, clears the container and calls
 * addMessageViews. That method filters each message through getLayoutIndex and builds its row with
 * createMessageView. Image types go through bindImage and getFirstImage to size and load the first
 * picture. The type labels and the single shared click listener are built once in initData from
 * the constructor. Every row carries its message as its view tag, so the listener can route by
 * type, and every method except the listener first offers the call to $ledeIncementalChange and
 * returns early when it takes it.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicImportantMsg;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.TextViewImpl;
import com.netease.silver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ImportantMsgView extends LinearLayout {
	static LedeIncementalChange $ledeIncementalChange;
	
	/**
	 * Row times arrive as yyyyMMddHHmmss strings; they are parsed with SOURCE_TIME_FORMAT and
	 * shown as HH:mm using TIME_FORMAT.
	 */
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
	private static final SimpleDateFormat SOURCE_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
	/**
	 * Indexed by getLayoutIndex: 0 is the text-only row and 1 is the row with an image.
	 */
	private static final int[] LAYOUTS = new int[]{R.layout.item_homepage_news, R.layout.item_homepage_news_with_image};
	
	private LinearLayout container;
	private Context context;
	private Topic topic;
	private String[] typeNames;
	private OnClickListener itemClickListener;
	private int imageWidth;
	
	public ImportantMsgView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 267248023);
			return;
		}
		inflate(context, R.layout.view_topic_important_msg, this);
		container = (LinearLayout) findViewById(R.id.ll_topic_important_msg);
		initData();
	}
	
	private void initData() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -240236447, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -240236447);
			return;
		}
		// Indexed by message type 0 to 6, matching the cases in createMessageView; types 2 and 6
		// share the type_live label.
		typeNames = new String[7];
		Resources res = context.getResources();
		typeNames[0] = res.getString(R.string.type_news);
		typeNames[1] = res.getString(R.string.type_strategy);
		typeNames[2] = res.getString(R.string.type_live);
		typeNames[3] = res.getString(R.string.type_activity);
		typeNames[4] = res.getString(R.string.type_report);
		typeNames[5] = res.getString(R.string.type_annoucement);
		typeNames[6] = res.getString(R.string.type_live);
		// One listener instance is shared by all rows and reads the message back from the clicked
		// row's tag.
		itemClickListener = new OnClickListener() {
			
			@Override
			@TransformedDCSDK
			public void onClick(View view) {
				if (Monitor.onViewClick(view)) {
					Monitor.onViewClickEnd(null);
					return;
				}
				Object tag = view.getTag();
				if (tag != null && tag instanceof TopicImportantMsg) {
					TopicImportantMsg msg = (TopicImportantMsg) tag;
					// Type 6 rows open a liveRoomBridge URI built from the message's source id,
					// and all other types open the message's own url. The Galaxy event is logged
					// only when the tag is a TopicImportantMsg.
					if (msg.getType() == 6) { // 直播间
						LDAppContext.getInstance().getUIBusService().openUri("ntesfa://liveRoomBridge?roomId=" + msg.getSourceId(), null);
					} else {
						LDAppContext.getInstance().getUIBusService().openUri(msg.getUrl(), null);	// 点击进入二级页面
					}
					Galaxy.doEvent("HOME_NEWPAGE", "重要消息点击");
				}
				Monitor.onViewClickEnd(null);
			}
		};
	}

	private void addMessageViews(Context context) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -212206228, new Object[]{context})) {
			$ledeIncementalChange.accessDispatch(this, -212206228, context);
			return;
		}
		// A null topic or a null data list leaves the container empty, because setData has already
		// cleared it.
		List data = topic != null ? topic.getData() : null;
		if (data == null) {
			return;
		}
		for (Iterator iterator = data.iterator(); iterator.hasNext();) {
			TopicImportantMsg message = (TopicImportantMsg) iterator.next();
			// Types outside 0 to 6 get index -1 and are skipped, so this path only reaches
			// createMessageView with a valid LAYOUTS index.
			if (getLayoutIndex(message) < 0) {
				continue;
			}
			View view = createMessageView(context, message);
			container.addView(view);
		}
	}
	
	private View createMessageView(Context context, TopicImportantMsg message) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 781130766, new Object[]{context, message})) {
			return (View) $ledeIncementalChange.accessDispatch(this, 781130766, context, message);
		}
		// Inflated without a parent; the row is attached later by container.addView in
		// addMessageViews.
		View view = LayoutInflater.from(context).inflate(LAYOUTS[getLayoutIndex(message)], null, false);
		TextView tvType = (TextView) view.findViewById(R.id.tv_type);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextViewImpl tvContent = (TextViewImpl) view.findViewById(R.id.tv_content);
		TextView tvReply = (TextView) view.findViewById(R.id.tv_reply);
		ImageView ivReply = (ImageView) view.findViewById(R.id.iv_reply);
		ImageView ivImage = (ImageView) view.findViewById(R.id.image);
		tvContent.setTextColor(message.getOrderWeight() > 0 ? context.getResources().getColor(R.color.text_color_red):context.getResources().getColor(R.color.text_color_grey)); // 置顶文字颜色为红色
		// Text rows (0, 1, 2, 6) set a title, force the content visible with at most 3 lines, and
		// show the reply count only for type 1. Image rows (3, 4, 5) allow 6 lines, leave the
		// title and content visibility as the layout has them, and call bindImage. Unknown types
		// fall to default and keep the layout's defaults, though addMessageViews never passes
		// them.
		switch (message.getType()) {
		case 0:
			tvContent.setMaxLines(3);
			tvType.setText(typeNames[0]);
			tvTitle.setText(message.getTitle());
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(message.getDigest());
			tvReply.setVisibility(View.GONE);
			ivReply.setVisibility(View.GONE);
			break;
		case 1:
			tvContent.setMaxLines(3);
			tvType.setText(typeNames[1]);
			tvTitle.setText(message.getAnalystName());
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(message.getDigest());
			tvReply.setVisibility(View.VISIBLE);
			tvReply.setText(message.getReplies() + "");
			ivReply.setVisibility(View.VISIBLE);
			break;
		case 2:
			tvContent.setMaxLines(3);
			tvType.setText(typeNames[2]);
			tvTitle.setText(message.getAnalystName());
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(message.getDigest());
			tvReply.setVisibility(View.GONE);
			ivReply.setVisibility(View.GONE);
			break;
		case 3:
			tvContent.setMaxLines(6);
			tvType.setText(typeNames[3]);
			tvContent.setText(message.getDigest());
			bindImage(context, message, ivImage);
			break;
		case 4:
			tvContent.setMaxLines(6);
			tvType.setText(typeNames[4]);
			tvContent.setText(message.getDigest());
			bindImage(context, message, ivImage);
			break;
		case 5:
			tvContent.setMaxLines(6);
			tvType.setText(typeNames[5]);
			tvContent.setText(message.getDigest());
			bindImage(context, message, ivImage);
			break;
		case 6:
			tvContent.setMaxLines(3);
			tvType.setText(typeNames[6]);
			tvTitle.setText(message.getRoomName());
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(message.getDigest());
			tvReply.setVisibility(View.GONE);
			ivReply.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		try {
			// An empty time shows as blank. A value whose hour and minute digits are 09 and 05
			// shows as 09:05. If parsing fails, the stack trace is printed and tvTime keeps the
			// layout's text.
			tvTime.setText(Tools.isEmpty(message.getSourceCreateTime()) ? "" :TIME_FORMAT.format(SOURCE_TIME_FORMAT.parse(message.getSourceCreateTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The shared itemClickListener reads this tag back to decide where to navigate.
		view.setTag(message);
		view.setOnClickListener(itemClickListener);
		return view;
	}
	
	private void bindImage(Context context, TopicImportantMsg message, ImageView ivImage) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -712444645, new Object[]{context, message, ivImage})) {
			$ledeIncementalChange.accessDispatch(this, -712444645, context, message, ivImage);
			return;
		}
		// Only the first image in the list is used, and the view is hidden when there is none or
		// its origin url is empty.
		TopicImportantMsg.TopicImageList imageUrl = getFirstImage(message);
		if (imageUrl != null && !TextUtils.isEmpty(imageUrl.getOriginUrl())) {
			ivImage.setVisibility(View.VISIBLE);
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			// The available width is the screen width less 77 dip. For example, a 1080 px screen
			// with 231 px for the 77 dip gives 849. A 1200 by 600 image is then scaled to 849 wide
			// and round(600 / 1200 * 849) = round(424.5) = 425 high, keeping its aspect ratio.
			// Images no wider than 849 keep their origin size.
			imageWidth = wm.getDefaultDisplay().getWidth() - Tools.getPixelByDip(context, 77);
			// When the margin is wider than the screen, the layout params stay untouched and
			// Picasso still loads the image.
			if (imageWidth > 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
				params.width = imageUrl.getOriginWidth();
				params.height = imageUrl.getOriginHeight();
				if (params.width > imageWidth) {
					params.height = Math.round((float) params.height / params.width * imageWidth);
					params.width = imageWidth;
				}
				ivImage.setLayoutParams(params);
			}
			PicassoTools.getPicasso().load(imageUrl.getOriginUrl()).placeholder(R.drawable.place_holder_default).into(ivImage);
		} else {
			ivImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Static, so the row layout can be chosen without an instance; the patch check passes null as
	 * the target.
	 */
	public static int getLayoutIndex(TopicImportantMsg message) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -704940528, new Object[]{message})) {
			return ((Number) $ledeIncementalChange.accessDispatch(null, -704940528, message)).intValue();
		}
		switch (message.getType()) {
		case 3:
		case 4:
		case 5:
			return 1;
		case 0:
		case 1:
		case 2:
		case 6:
			return 0;
		default:
			return -1;
		}
	}
	
	private TopicImportantMsg.TopicImageList getFirstImage(TopicImportantMsg message) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 581199336, new Object[]{message})) {
			return (TopicImportantMsg.TopicImageList) $ledeIncementalChange.accessDispatch(this, 581199336, message);
		}
		// Returns null for a null or empty image list.
		if (message.getImageList() != null && message.getImageList().size() > 0) {
			return message.getImageList().get(0);
		}
		return null;
	}

	public void setData(Topic topic) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
			$ledeIncementalChange.accessDispatch(this, 422478053, topic);
			return;
		}
		this.topic = topic;
		// Clearing first makes repeated setData calls replace the rows rather than append to them.
		container.removeAllViews();
		addMessageViews(context);
	}
	
}
