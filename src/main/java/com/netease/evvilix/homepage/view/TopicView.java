/*
 * Shows one home-page topic as a vertical list: setData records the topic id and appends one
 * full-width child per data item, each built by TopicViewFactory with that item's index.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.evvilix.model.Topic;
import com.netease.silver.R;

public class TopicView extends LinearLayout {
    private Context context;
    @BindView(R.id.liveList)
    LinearLayout mContent;

    private String topicId;


    public TopicView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_homepage_topic_list, this);
        ButterKnife.bind(this);
    }

    private void bindTopic(Topic topic) {
        topicId = topic.getId();
        // A placard topic gets a single view for index 0, whatever its data size.
        if ("placard".equals(topic.getId())) {
            mContent.addView(TopicViewFactory.getInstance(context).createView(topic, 0), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            // Children are appended without clearing, so a second setData adds to the existing
            // list.
            for (int i = 0, length = topic.getData().size(); i < length; i++) {
                mContent.addView(TopicViewFactory.getInstance(context).createView(topic, i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }



    public void setData(Topic topic) {
        bindTopic(topic);
    }

    /**
     * Returns the id of the last bound topic unless setmId has replaced it since.
     */
    public String getmId() {
        return topicId;
    }

    public void setmId(String mId) {
        this.topicId = mId;
    }
}
