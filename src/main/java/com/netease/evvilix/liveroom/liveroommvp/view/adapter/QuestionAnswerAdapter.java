/*
 * Binds a list of NPMGetQa records to rows of one layout. getView inflates a row only when none is
 * recycled, has createHolder look up its child views once and stores the QaHolder as the view's
 * tag, then calls bindHolder on every call to fill the row from the record. Callers fill the list
 * through getQaList and must then call notifyDataSetChanged. Every method first checks the static
 * patch hook and, when it accepts the call, returns the hook's result instead of running its own
 * body.
 */
package com.netease.evvilix.liveroom.liveroommvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.util.PicassoHolder;
import com.netease.evvilix.view.CircleImageView;
import com.netease.evvilix.model.NPMGetQa;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter over a list that starts empty. Each row shows a question and, once
 * answered, the answer.
 */
public class QuestionAnswerAdapter extends BaseAdapter {
	/**
	 * Patch hook shared by all instances. When it is set and isNeedPatch accepts a method's id and
	 * arguments, accessDispatch replaces that method's body.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Created non-null and never reassigned in this class, so getCount, isEmpty and getQa need no
	 * null check.
	 */
	private List<NPMGetQa> qaList = new ArrayList<>();

	public QuestionAnswerAdapter(Context context) {
		this.context = context;
		// Rows are inflated with a clone of the context's inflater, bound to the same context.
		this.inflater = LayoutInflater.from(context).cloneInContext(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{position, convertView, parent})) {
			return (View)$ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{position, convertView, parent});
		} else {
			View view;
			QuestionAnswerAdapter.QaHolder holder;
			// The record is fetched before the recycling check, so position must be within the
			// list or List.get throws.
			NPMGetQa qa = this.qaList.get(position);
			// There is only one view type, so any recycled view already carries a QaHolder tag.
			if(convertView == null) {
				view = this.inflater.inflate(R.layout.question_and_answer_item, parent, false);
				holder = this.createHolder(view, qa, position);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (QuestionAnswerAdapter.QaHolder)convertView.getTag();
			}

			// Binding runs for fresh and recycled rows alike, so every field a row shows is
			// overwritten on each call.
			this.bindHolder(holder, qa, position);
			return view;
		}
	}

	/**
	 * Looks up each child view once per inflated row, so later binds reuse the references instead
	 * of searching the view tree.
	 */
	private QuestionAnswerAdapter.QaHolder createHolder(View convertView, NPMGetQa qa, int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1775445623, new Object[]{convertView, qa, position})) {
			return (QuestionAnswerAdapter.QaHolder)$ledeIncementalChange.accessDispatch(this, 1775445623, new Object[]{convertView, qa, position});
		} else {
			QuestionAnswerAdapter.QaHolder holder = new QuestionAnswerAdapter.QaHolder();
			holder.questionContent = (TextView)convertView.findViewById(R.id.question_content);
			holder.questionTime = (TextView)convertView.findViewById(R.id.question_time);
			holder.answerLayout = (LinearLayout)convertView.findViewById(R.id.answer_layout);
			holder.answerContent = (TextView)convertView.findViewById(R.id.answer_content);
			holder.answerUserAvatar = (CircleImageView)convertView.findViewById(R.id.answer_user_avatar);
			holder.answerUserNickname = (TextView)convertView.findViewById(R.id.answer_user_nickname);
			holder.answerTime = (TextView)convertView.findViewById(R.id.answer_time);
			return holder;
		}
	}

	private void bindHolder(QuestionAnswerAdapter.QaHolder holder, NPMGetQa qa, int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1352805476, new Object[]{holder, qa, position})) {
			$ledeIncementalChange.accessDispatch(this, 1352805476, new Object[]{holder, qa, position});
		} else {
			// Question, and answer when shown, must be non-null for trim.
			holder.questionContent.setText(qa.getQuestion().trim());
			// Question time uses the same today-or-older formatting as the answer time.
			holder.questionTime.setText(this.formatTime(qa.getQuestionTime()));
			// Status 0 hides the answer block. Both branches set
			// visibility, so recycled rows never keep a stale state.
			if(qa.getStatus() == 0) {
				holder.answerLayout.setVisibility(View.GONE);
			} else {
				holder.answerLayout.setVisibility(View.VISIBLE);
				holder.answerContent.setText(qa.getAnswer().trim());
				// TextUtils.isEmpty is also true for null, so a missing path loads the bundled
				// avatar. A non-empty path shows that avatar as a placeholder until the remote
				// image arrives.
				if(TextUtils.isEmpty(qa.getAnswerUserPath())) {
					PicassoHolder.getPicasso(this.context).load(R.drawable.user_avatar).into(holder.answerUserAvatar);
				} else {
					PicassoHolder.getPicasso(this.context).load(qa.getAnswerUserPath()).placeholder(R.drawable.user_avatar).into(holder.answerUserAvatar);
				}

				holder.answerUserNickname.setText(qa.getAnswerUserName());
				// Answer fields are only set when the block is visible. Hidden rows keep whatever
				// an earlier bind left, which stays unseen while the block is gone.
				holder.answerTime.setText(this.formatTime(qa.getAnswerTime()));
			}

		}
	}

	private String formatTime(String time) {
		// Times from today show only hour and minute. Older ones add the month and day. parseDate
		// must return a non-null Date.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 910833000, new Object[]{time})?(String)$ledeIncementalChange.accessDispatch(this, 910833000, new Object[]{time}):(DateUtils.isToday(LiveRoomUtils.parseDate(time).getTime())?LiveRoomUtils.formatHourMinute(time):LiveRoomUtils.formatMonthDay(time) + " " + LiveRoomUtils.formatHourMinute(time));
	}

	/**
	 * Reads the list size on each call, so it reflects any change made through getQaList.
	 */
	public int getCount() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])?((Number)$ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue():this.qaList.size();
	}

	public NPMGetQa getQa(int position) {
		// Out-of-range positions give null instead of throwing. getView still indexes the list
		// directly.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -182695657, new Object[]{position})?(NPMGetQa)$ledeIncementalChange.accessDispatch(this, -182695657, new Object[]{position}):(position >= 0 && position < this.qaList.size()?this.qaList.get(position):null);
	}

	/**
	 * Delegates to getQa, so an out-of-range position yields null here rather than an exception.
	 */
	public Object getItem(int position) {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{position})?$ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{position}):this.getQa(position);
	}

	/**
	 * The id is the position itself, so the same record gets a different id whenever items are
	 * inserted or removed before it.
	 */
	public long getItemId(int position) {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{position})?((Number)$ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{position})).longValue():(long)position;
	}

	/**
	 * Overrides BaseAdapter's isEmpty with a direct list check. It gives the same answer as a
	 * count of zero.
	 */
	public boolean isEmpty() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -242754226, new Object[0])?((Boolean)$ledeIncementalChange.accessDispatch(this, -242754226, new Object[0])).booleanValue():this.qaList.isEmpty();
	}

	/**
	 * Returns the backing list itself. Changes to it show up in the adapter only after
	 * notifyDataSetChanged.
	 */
	public List<NPMGetQa> getQaList() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1449589897, new Object[0])?(List)$ledeIncementalChange.accessDispatch(this, -1449589897, new Object[0]):this.qaList;
	}

	/**
	 * Holds one row's child views and is stored as that row's tag. Each inflated row gets its own
	 * instance.
	 */
	public static class QaHolder {
		static LedeIncementalChange $ledeIncementalChange;
		TextView questionContent;
		TextView questionTime;
		LinearLayout answerLayout;
		TextView answerContent;
		CircleImageView answerUserAvatar;
		TextView answerUserNickname;
		TextView answerTime;

		public QaHolder() {
		}
	}

	public Object _access$super(Object $receiver, int methodHashCode, Object[] objects) {
		// Lets patched code reach the superclass isEmpty by its dispatch id. Any other id yields
		// null.
		return methodHashCode == -242754226 ? new Boolean(super.isEmpty()) : null;
	}
}
