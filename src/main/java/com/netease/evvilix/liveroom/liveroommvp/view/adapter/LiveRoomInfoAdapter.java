/*
 * Adapts a list of LiveHolder records into list rows of five kinds: live posts, answered
 * questions, two kinds of strategy cards, and date gap markers. getItemViewType maps each record's
 * live type, and for strategies its op type, to a row kind. getView then reuses or inflates the
 * matching layout and hands it to a bind method; the two strategy kinds are built and bound by
 * StrategyItemBinder. Every method first asks the static $ledeIncementalChange hook whether to
 * redirect the call and runs its own body only when the hook is null or declines. setHolders must
 * supply the list before rows are requested.
 */
package com.netease.evvilix.liveroom.liveroommvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.liveroom.model.ImageList;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.model.StrategyLive;
import com.netease.evvilix.liveroom.liveroommvp.view.PostImagesViewActivity;
import com.netease.evvilix.liveroom.util.LinkParser;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.util.PicassoHolder;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;
import com.netease.evvilix.liveroom.view.IntroView;
import com.netease.evvilix.model.LinkInfo;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.util.PluginUtils;
import com.netease.silver.R;

import java.util.List;
import java.util.Locale;

public class LiveRoomInfoAdapter extends BaseAdapter {
	/**
	 * When set and isNeedPatch accepts a method's key, that method returns accessDispatch's result
	 * instead of running its own body.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * Shared by every bind method and read by position, so it must stay the same list the attached
	 * view last counted.
	 */
	private List<LiveHolder> holders;
	private final Context context;
	private final LayoutInflater inflater;
	private String keyword;
	/**
	 * Width bound for live post images, taken as the constructor width less 68dp; bindLiveItem
	 * caps image width at this value and image height at two thirds of it.
	 */
	private final double itemWidth;
	/**
	 * Passed unchanged to StrategyItemBinder for both strategy row kinds.
	 */
	private StrategyItemBinder.OnStrategyItemClickListener callback;

	public void setKeyword(String keyword) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1088303847, new Object[]{keyword})) {
			$ledeIncementalChange.accessDispatch(this, -1088303847, keyword);
		} else {
			this.keyword = keyword;
		}
	}

	/**
	 * Only stores the reference and does not call notifyDataSetChanged, so the caller decides when
	 * the list redraws.
	 */
	public void setHolders(List<LiveHolder> holders) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1934071727, new Object[]{holders})) {
			$ledeIncementalChange.accessDispatch(this, 1934071727, holders);
		} else {
			this.holders = holders;
		}
	}

	/**
	 * itemWidth is in pixels, because 68dp is converted with dpToPx before it is subtracted.
	 */
	public LiveRoomInfoAdapter(Context context, int itemWidth, StrategyItemBinder.OnStrategyItemClickListener callback) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemWidth = itemWidth - LiveRoomUtils.dpToPx(context, 68);
		this.callback = callback;
	}

	@Override
	public int getCount() {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
			return ((Number)$ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
		} else {
			// A null list gives zero rows, so the adapter can be attached before setHolders is
			// called.
			return this.holders != null?this.holders.size():0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this reads holders with no null check, so it needs setHolders to have
		// been called.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})?$ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{new Integer(position)}):this.holders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id does not stay with a record when the list changes.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})?((Number)$ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{new Integer(position)})).longValue():(long)position;
	}

	public int getViewTypeCount() {
		// Five kinds, matching the types 0 to 4 that getItemViewType can return.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1427277676, new Object[0])?((Number)$ledeIncementalChange.accessDispatch(this, -1427277676, new Object[0])).intValue():5;
	}

	/**
	 * Maps live type 1 to post rows (0), 3 to question rows (1), 1001 to gap rows (4), and 2 to
	 * strategy rows (3 for op types 3 or 4, otherwise 2).
	 */
	public int getItemViewType(int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{new Integer(position)})) {
			return ((Number)$ledeIncementalChange.accessDispatch(this, 1707705895, new Object[]{new Integer(position)})).intValue();
		} else {
			// Stays -1 for any other live type; that value equals
			// AdapterView.ITEM_VIEW_TYPE_IGNORE, so such rows are not recycled and getView gives
			// them an empty View.
			short type = -1;
			LiveHolder holder = this.holders.get(position);
			switch(holder.getLiveType()) {
			case 1:
				type = 0;
				break;
			case 2:
				StrategyLive strategy = holder.getStrategyVo();
				// A strategy with no StrategyLive object falls back to the normal card kind 2.
				if(strategy != null && (strategy.getOpType() == 3 || strategy.getOpType() == 4)) {
					type = 3;
				} else {
					type = 2;
				}
				break;
			case 3:
				type = 1;
				break;
			case 1001:
				type = 4;
			}

			return type;
		}
	}

	/**
	 * The list hands back a convertView only of the same kind as the position, which is why the
	 * tag casts in each case hold.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
			return (View)$ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{new Integer(position), convertView, parent});
		} else {
			QuestionHolder questionHolder;
			GapHolder holder;
			switch(this.getItemViewType(position)) {
			case 0:
				LiveItemHolder liveItemHolder;
				// A view with no tag is treated as fresh and inflated, so each reused view keeps
				// its holder in the tag.
				if(convertView == null || convertView.getTag() == null) {
					convertView = this.inflater.inflate(R.layout.layout_live_room_info_live, parent, false);
					liveItemHolder = new LiveItemHolder();
					liveItemHolder.avatar = (ImageView)convertView.findViewById(R.id.layout_live_avatar);
					liveItemHolder.analystName = (TextView)convertView.findViewById(R.id.layout_live_analyst_name);
					liveItemHolder.time = (TextView)convertView.findViewById(R.id.layout_live_time);
					liveItemHolder.content = (IntroView)convertView.findViewById(R.id.layout_live_content);
					liveItemHolder.image = (ImageView)convertView.findViewById(R.id.layout_live_img);
					convertView.setTag(liveItemHolder);
				} else {
					liveItemHolder = (LiveItemHolder)convertView.getTag();
				}

				this.bindLiveItem(liveItemHolder, position);
				break;
			case 1:
				if(convertView == null || convertView.getTag() == null) {
					convertView = this.inflater.inflate(R.layout.layout_live_room_info_question, parent, false);
					questionHolder = new QuestionHolder();
					questionHolder.avatar = (ImageView)convertView.findViewById(R.id.layout_question_avatar);
					questionHolder.analystName = (TextView)convertView.findViewById(R.id.layout_question_analyst_name);
					questionHolder.content = (IntroView)convertView.findViewById(R.id.layout_question_content);
					questionHolder.time = (TextView)convertView.findViewById(R.id.layout_question_time);
					questionHolder.userAvatar = (ImageView)convertView.findViewById(R.id.layout_question_user_avatar);
					questionHolder.userContent = (TextView)convertView.findViewById(R.id.layout_question_user_content);
					questionHolder.userName = (TextView)convertView.findViewById(R.id.layout_question_user_name);
					questionHolder.userTime = (TextView)convertView.findViewById(R.id.layout_question_user_time);
					convertView.setTag(questionHolder);
				} else {
					questionHolder = (QuestionHolder)convertView.getTag();
				}

				this.bindQuestion(questionHolder, position);
				break;
			case 2:
				// StrategyItemBinder returns a view whose tag is its NormalItemHolder, either the
				// reused one or a newly built one.
				convertView = StrategyItemBinder.getNormalItemView(this.inflater, convertView, parent);
				StrategyItemBinder.NormalItemHolder holder1 = (StrategyItemBinder.NormalItemHolder)convertView.getTag();
				StrategyItemBinder.bindNormalItem(this.context, holder1, this.holders.get(position), this.callback, false);
				break;
			case 3:
				convertView = StrategyItemBinder.getPositionItemView(this.inflater, convertView, parent);
				StrategyItemBinder.PositionItemHolder holder2 = (StrategyItemBinder.PositionItemHolder)convertView.getTag();
				StrategyItemBinder.bindPositionItem(this.context, holder2, this.holders.get(position), this.callback, false);
				break;
			case 4:
				if(convertView == null || convertView.getTag() == null) {
					convertView = this.inflater.inflate(R.layout.layout_live_room_info_gap, parent, false);
					holder = new GapHolder();
					holder.time = (TextView)convertView.findViewById(R.id.layout_gap_time);
					convertView.setTag(holder);
				} else {
					holder = (GapHolder)convertView.getTag();
				}

				this.bindGap(holder, position);
				break;
			// Reached for type -1, giving a blank placeholder row.
			default:
				convertView = new View(this.context);
			}

			return convertView;
		}
	}

	/**
	 * Fills a post row: analyst header, linkified text with the analyst name prefix removed, and
	 * an optional sized thumbnail that opens the image viewer.
	 */
	private void bindLiveItem(LiveItemHolder liveItemHolder, int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1199830357, new Object[]{liveItemHolder, new Integer(position)})) {
			$ledeIncementalChange.accessDispatch(this, 1199830357, new Object[]{liveItemHolder, new Integer(position)});
		} else {
			LiveHolder holder = this.holders.get(position);
			StrategyItemBinder.bindAnalystHeader(this.context, holder, liveItemHolder.avatar, liveItemHolder.analystName, liveItemHolder.time);
			String content = holder.getLiveVo().getContent();
			int start = 0;
			// Drops the name plus one separator character when the text starts with the name. For
			// name "AB" and content "AB:" start becomes 3 and the shown text is empty. Content and
			// analyst name must be non-null, since startsWith is called on and with them.
			if(content.startsWith(holder.getAnalystName()) && content.length() >= holder.getAnalystName().length() + 1) {
				start = holder.getAnalystName().length() + 1;
			}

			liveItemHolder.content.setTitleList(LinkParser.parse(content.substring(start)));
			// A tapped link goes to UIBusService.openUri; if PluginUtils finds no such service the
			// tap does nothing.
			liveItemHolder.content.setOnClickLinkListener(new IntroView.OnClickLinkListener() {
				public void onClick(LinkInfo url) {
					UIBusService service = (UIBusService)PluginUtils.getService(UIBusService.class.getName());
					if(service != null) {
						service.openUri(url.getUrl(), null);
					}

				}
			});
			// Only the first image of the list is shown; a missing or empty list hides the image
			// view.
			if(holder.getLiveVo().getImageList() != null && holder.getLiveVo().getImageList().size() != 0) {
				liveItemHolder.image.setVisibility(View.VISIBLE);
				final ImageList imageItem = holder.getLiveVo().getImageList().get(0);
				if(!TextUtils.isEmpty(imageItem.getThumbnailUrl())) {
					// Example with itemWidth 600: heightLimit is 600 and widthLimit is 400. A 900
					// wide, 300 tall thumbnail takes the first branch, giving w = 300/900*600 =
					// 200 and h = 600, so the view is 600 wide and 200 tall.
					int heightLimit = (int)Math.floor(this.itemWidth);
					int widthLimit = (int)Math.floor(2.0D * this.itemWidth / 3.0D);
					// w carries the thumbnail height and h its width; that is why w later sets
					// lp.height and h sets lp.width. A thumbnail under both limits keeps its own
					// size.
					double w = (double)imageItem.getThumbnailHeight();
					double h = (double)imageItem.getThumbnailWidth();
					// Scale the thumbnail down, keeping its aspect ratio, when it exceeds the limits
					if(h >= (double)heightLimit && w < (double)widthLimit) {
						w = w / h * (double)heightLimit;
						h = (double)heightLimit;
					} else if(w >= (double)widthLimit && h < (double)heightLimit) {
						h = h / w * (double)widthLimit;
						w = (double)widthLimit;
					} else if(w >= (double)widthLimit && h >= (double)heightLimit) {
						// A thumbnail exactly at both limits is left as it is.
						if(w != (double)widthLimit || h != (double)heightLimit) {
							// A width-to-height ratio above 1.5, the 600:400 ratio of the limits,
							// caps width; otherwise height is capped. For 1200 wide and 1000 tall
							// the ratio is 1.2, so w = 400 and h = 1200/1000*400 = 480.
							if(h / w > 1.5D) {
								w = w / h * (double)heightLimit;
								h = (double)heightLimit;
							} else {
								h = h / w * (double)widthLimit;
								w = (double)widthLimit;
							}
						}
					}

					ViewGroup.LayoutParams lp = liveItemHolder.image.getLayoutParams();
					lp.height = (int)Math.round(w);
					lp.width = (int)Math.round(h);
					liveItemHolder.image.setLayoutParams(lp);
					liveItemHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
					// Picasso's resize takes width then height, so h comes first, matching the
					// layout params set above.
					PicassoHolder.getPicasso(this.context).load(imageItem.getThumbnailUrl()).placeholder(R.drawable.place_holder_default).resize((int)Math.round(h), (int)Math.round(w)).into(liveItemHolder.image);
				} else {
					// With no thumbnail URL a fixed 160 by 160 pixel placeholder is shown instead.
					ViewGroup.LayoutParams lp = liveItemHolder.image.getLayoutParams();
					lp.height = 160;
					lp.width = 160;
					liveItemHolder.image.setLayoutParams(lp);
					liveItemHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
					PicassoHolder.getPicasso(this.context).load(R.drawable.place_holder_default).resize(160, 160).into(liveItemHolder.image);
				}

				// imageItem is final so the listener can serialize that same first image at click
				// time.
				liveItemHolder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					@TransformedDCSDK
					public void onClick(View v) {
						// When Monitor.onViewClick reports true the viewer is not opened;
						// onViewClickEnd runs on both paths.
						if(Monitor.onViewClick(v)) {
							Monitor.onViewClickEnd(null);
						} else {
							// The image travels to PostImagesViewActivity as JSON under "post",
							// with "pic_index" set to 1.
							String item = JsonSerializer.getInstance().serialize(imageItem);
							Intent intent = new Intent(context, PostImagesViewActivity.class);
							intent.putExtra("post", item);
							intent.putExtra("pic_index", 1);
							context.startActivity(intent);
							Monitor.onViewClickEnd(null);
						}
					}
				});
			} else {
				liveItemHolder.image.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Fills a question row: analyst header over the linkified answer, then the asker's avatar,
	 * name, time and question.
	 */
	private void bindQuestion(QuestionHolder holder, int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -573524535, new Object[]{holder, new Integer(position)})) {
			$ledeIncementalChange.accessDispatch(this, -573524535, new Object[]{holder, new Integer(position)});
		} else {
			LiveHolder qaHolder = this.holders.get(position);
			StrategyItemBinder.bindAnalystHeader(this.context, qaHolder, holder.avatar, holder.analystName, holder.time);
			// getQaShowVo and its answer must be non-null, since the answer is read and searched
			// before any check.
			String content = qaHolder.getQaShowVo().getAnswer();
			int start = 0;
			// Skips a leading name plus one separator character. For name "AB" and answer "AB:hi",
			// "hi" is shown. Any other answer is shown whole.
			if(content.startsWith(qaHolder.getAnalystName()) && content.length() > qaHolder.getAnalystName().length() + 1) {
				start = qaHolder.getAnalystName().length() + 1;
			}

			holder.content.setTitleList(LinkParser.parse(content.substring(start)));
			holder.content.setOnClickLinkListener(new IntroView.OnClickLinkListener() {
				public void onClick(LinkInfo url) {
					UIBusService service = (UIBusService)PluginUtils.getService(UIBusService.class.getName());
					if(service != null) {
						service.openUri(url.getUrl(), null);
					}

				}
			});
			// An empty asker path loads the default avatar directly; otherwise that avatar is only
			// the placeholder while the path loads.
			if(TextUtils.isEmpty(qaHolder.getQaShowVo().getqUserPath())) {
				PicassoHolder.getPicasso(this.context).load(R.drawable.user_avatar).into(holder.userAvatar);
			} else {
				PicassoHolder.getPicasso(this.context).load(qaHolder.getQaShowVo().getqUserPath()).placeholder(R.drawable.user_avatar).into(holder.userAvatar);
			}

			holder.userName.setText(qaHolder.getQaShowVo().getqUserName());
			holder.userTime.setText(LiveRoomUtils.formatMonthDayTime(qaHolder.getQaShowVo().getQuestionTime()));
			holder.userContent.setText(qaHolder.getQaShowVo().getQuestion());
		}
	}

	/**
	 * Shows a day marker built from the record's create time and the live_gap_notice format
	 * string.
	 */
	private void bindGap(GapHolder holder, int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 119641695, new Object[]{holder, new Integer(position)})) {
			$ledeIncementalChange.accessDispatch(this, 119641695, new Object[]{holder, new Integer(position)});
		} else {
			LiveHolder gapHolder = this.holders.get(position);
			String current = LiveRoomUtils.formatMonthDay(gapHolder.getCreateTime());
			// A result that splits into exactly two parts on "-" becomes month and day with
			// Chinese units, for example "03-15" becomes "03月15日"; any other shape is used as
			// formatted.
			String[] time = LiveRoomUtils.formatMonthDay(gapHolder.getCreateTime()).split("-");
			String month = current;
			if(time.length == 2) {
				month = time[0] + "月" + time[1] + "日";
			}

			// Locale.US fixes the formatting rules of String.format whatever the device locale is.
			holder.time.setText(String.format(Locale.US, this.context.getString(R.string.live_gap_notice), new Object[]{month}));
		}
	}

	/**
	 * Caches the gap row's text view as the row's tag so reuse skips findViewById.
	 */
	private static class GapHolder {
		static LedeIncementalChange $ledeIncementalChange;
		TextView time;

		GapHolder() {
		}
	}

	/**
	 * Caches the question row's analyst and asker views; set as the row tag and read back on
	 * reuse.
	 */
	private static class QuestionHolder {
		static LedeIncementalChange $ledeIncementalChange;
		ImageView avatar;
		TextView analystName;
		TextView time;
		IntroView content;
		TextView userContent;
		ImageView userAvatar;
		TextView userName;
		TextView userTime;

		QuestionHolder() {
		}
	}

	/**
	 * Caches the post row's views, including the image whose size bindLiveItem sets on each bind.
	 */
	private static class LiveItemHolder {
		static LedeIncementalChange $ledeIncementalChange;
		ImageView avatar;
		TextView analystName;
		TextView time;
		IntroView content;
		ImageView image;

		LiveItemHolder() {
		}
	}

	/**
	 * Lets the hook reach BaseAdapter's own getViewTypeCount and getItemViewType, keyed by the
	 * same numbers those methods pass to isNeedPatch; any other key returns null.
	 */
	public Object _access$super(Object $receiver, int methodHashCode, Object[] objects) {
		return methodHashCode == -1427277676 ? new Integer(super.getViewTypeCount())
				: methodHashCode == 1707705895 ? new Integer(super.getItemViewType(((Number)objects[0]).intValue())) : null;
	}
}
