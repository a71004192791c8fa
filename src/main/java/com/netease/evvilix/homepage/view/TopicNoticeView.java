/*
 * Shows one notice title at a time from a Topic's list. While attached to a window, it moves to
 * the next title every five seconds with a short upward slide. setTopic stores the list in notices
 * and resets index to 0. scrollRunnable is posted on attach and removed on detach, and it advances
 * index in the animation's end callback. openUrl opens the notice at the current index.
 */
package com.netease.evvilix.homepage.view;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicNotice;
import com.netease.silver.R;

import java.util.List;

/**
 * 滚动公告
 */
public class TopicNoticeView extends LinearLayout {
    /**
     * Each method below first consults this static hook. When it is set and isNeedPatch accepts,
     * accessDispatch takes the call and the local body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @BindView(R.id.txtNotice)
    TextView mTxtNotice;

    private Context context;

    List<TopicNotice> notices = null;

    /**
     * Position in notices of the title on screen. The modulo in onAnimationEnd keeps it within 0
     * to size-1.
     */
    private int index = 0;

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            // Reposts itself, so ticks continue every 5000 ms until removeCallbacks runs in
            // onDetachedFromWindow. Each tick only starts an animation; index changes later, when
            // that animation ends.
            TopicNoticeView.this.postDelayed(scrollRunnable, 5000);
        }
    };

    public TopicNoticeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else {
            inflate(context, R.layout.view_homepage_notice, this);
            ButterKnife.bind(this);
        }
    }

    public TopicNoticeView setTopic(Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1253414711, new Object[]{topic})) {
            return (TopicNoticeView) $ledeIncementalChange.accessDispatch(this, -1253414711, topic);
        } else {
            // The list must hold at least one TopicNotice, since showNotice reads the entry at
            // index 0 straight away.
            notices = (List<TopicNotice>) topic.getData();
            index = 0;
            showNotice(notices);
            return this;
        }
    }

    private void showNotice(List<TopicNotice> list) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 341963469, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 341963469, list);
        } else {
            mTxtNotice.setText(list.get(index).getTitle());
        }
    }

    private void scrollToNext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2064820373, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2064820373);
        } else if (notices.size() > 1) {
            // Slides the text up by its own measured height over 500 ms.
            mTxtNotice.animate().translationY(-mTxtNotice.getMeasuredHeight()).setDuration(500).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    index++;
                    // Wraps back to the first notice: with 3 notices, index 2 becomes 3 and then 3
                    // % 3 = 0.
                    index = index % notices.size();
                    mTxtNotice.setText(notices.get(index).getTitle());
                    // Puts the view back in place with the new title already set, so the next
                    // slide starts from the rest position.
                    mTxtNotice.setTranslationY(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626033557, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1626033557);
        } else {
            super.onAttachedToWindow();
            // The first rotation comes 5000 ms after attach. This post is matched by the removal
            // in onDetachedFromWindow.
            this.postDelayed(scrollRunnable, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 949399698, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 949399698);
        } else {
            super.onDetachedFromWindow();
            this.removeCallbacks(scrollRunnable);
        }
    }

    @OnClick(R.id.llNotice)
    public void openUrl(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -455251834, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -455251834, view);
        } else {
            // Opens the notice currently shown. An empty url does nothing, and this handler relies
            // on setTopic having filled notices.
            if (!Tools.isEmpty(notices.get(index).getUrl())) {
                LDAppContext.getInstance().getUIBusService().openUri(notices.get(index).getUrl(), null);
                Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "公告点击");
            }
        }
    }

}
