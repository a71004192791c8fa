/*
 * Shows one article module from a Topic: a title, an optional picture and three article links
 * whose URLs are stored as view tags. setData hands the topic to bindTopic, which fills the views
 * only when the topic's first data item is a TopicModelArticles. This view then serves as click
 * listener for all three links, opening the tagged URL and logging a click event named after the
 * topic.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicModelArticles;
import com.netease.evvilix.util.PicassoTools;
import com.netease.silver.R;

public class TopicCommonView extends FrameLayout implements View.OnClickListener {
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    /**
     * Kept from the last bind so onClick can name the topic in its click event.
     */
    private Topic topic;
    
    private ImageView image;
    private TextView titleText;
    private TextView info1Text;
    private TextView info2Text;
    private TextView info3Text;
    
    public TopicCommonView(Context context) {
    	super(context);
    	this.context = context;
    	initView();
    }
    
    private void initView() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // Inflates into this view itself, so the children looked up below are found under it.
        inflate(context, R.layout.view_topic_common, this);

        image = (ImageView) findViewById(R.id.topic_common_iv);
        titleText = (TextView) findViewById(R.id.topic_common_tittle);
        info1Text = (TextView) findViewById(R.id.topic_common_info1);
        info2Text = (TextView) findViewById(R.id.topic_common_info2);
        info3Text = (TextView) findViewById(R.id.topic_common_info3);
        
    }
    
    private void bindTopic(Topic topic) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 338365710, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 338365710, new Object[]{topic});
            return;
        }
        this.topic = topic;

        // Only the first data item is read; if it is of another type nothing is rebound and the
        // views keep whatever they showed before.
        if(topic.getData().get(0) instanceof TopicModelArticles){
        	TopicModelArticles articles = (TopicModelArticles)topic.getData().get(0);
        	
        	//设置显示标题
        	titleText.setText(articles.getModelName());
        	
        	//设置图片
        	String imageUrl = articles.getPicUrl();
            // With an empty URL no load is started, so the previous picture stays.
            if (!TextUtils.isEmpty(imageUrl)) {
                PicassoTools.getPicasso().load(imageUrl).into(image);
            }
        	
            //设置相关文章
        	info1Text.setText(articles.getArticle1Title());
        	// The URL rides on the view's tag so a single onClick can serve all three links.
        	info1Text.setTag(articles.getArticle1Url());
        	info1Text.setOnClickListener(this);
        	
    		info2Text.setText(articles.getArticle2Title());
    		info2Text.setTag(articles.getArticle2Url());
    		info2Text.setOnClickListener(this);
    		
    		info3Text.setText(articles.getArticle3Title());
    		info3Text.setTag(articles.getArticle3Url());
    		info3Text.setOnClickListener(this);
        }       
    }
    
	@TransformedDCSDK
	@Override
	public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            return;
        }
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }

		// Reads the URL put there by bindTopic; a link whose tag is null or empty shows a toast
		// instead of navigating.
		String url = (String)v.getTag();

		if (url != null && !Tools.isEmpty(url)) {
			LDAppContext.getInstance().getUIBusService().openUri(url, null);
			
            // The event is logged only after navigation and only when a topic with a non-empty
            // name has been bound; its category comes from HomepageStatus at click time.
            if(topic != null && !Tools.isEmpty(topic.getTopicName()) ){
            	Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "通用模块-" + topic.getTopicName() + "点击");
            }
		} else {
			Monitor.showToast(Toast.makeText(context, "参数为空!", Toast.LENGTH_SHORT));
		}
		// Reached on both the navigation and the toast path, matching the early return above.
		Monitor.onViewClickEnd(null);
	}

	public void setData(Topic topic) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, new Object[]{topic});
            return;
        }
        bindTopic(topic);
    }
}
