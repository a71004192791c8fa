/*
 * Shows a home-page block of user posts. The constructor inflates the layout and derives image
 * sizes from the screen width. setData replaces every post row after the first two children of the
 * content list with rows built by createItemView, and tapping a row opens that post by the id
 * stored in its tag. The analyst flag, set through setAnalyst, hides the title and the per-post
 * counters, and decides whether attaching to a window subscribes to the ugc_toast push topic. A
 * push with remind text reveals the hint bar; tapping the bar calls refreshUgc, which refetches
 * the posts and rebinds them.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.model.TopicHomepageAnaylistPushResponse;
import com.netease.evvilix.model.TopicPosts;
import com.netease.evvilix.service.NPMHomePageInfoService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.TopicInfoResponse;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.IntroView;
import com.netease.silver.R;
import com.squareup.picasso.Transformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopicUGCView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * Side of each square cell in the multi-image grid: a third of the screen width minus 110dp,
     * set in initView.
     */
    private int itemSize;
    /**
     * Limit for either side of a lone image, 90% of that same width; a 1080px screen where 110dp
     * is 330px gives 675 here and 250 for itemSize.
     */
    private int maxImageSize;

    @BindView(R.id.ugc_content)
    LinearLayout content;
    @BindView(R.id.layout_hint)
    LinearLayout mMarketPush;
    @BindView(R.id.relHomepageUgcTitle)
    View mHomepageUgcTitle;
    @BindView(R.id.important_hint)
    TextView mHint;
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    //判断是否是分析师
    private boolean analyst = false;
    /**
     * Listener and topic for the ugc_toast push. Both stay null until an analyst view is attached
     * and are cleared again on detach, so each attach subscribes a fresh pair.
     */
    private Subscriber toastSubscriber = null;
    Topic toastTopic = null;

    public TopicUGCView(Context context) {
        this(context, null, 0);
    }

    public TopicUGCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    //是否在刷新中
    private boolean loading = false;

    private void initView() {
        inflate(context, R.layout.view_topic_ugc, this);
        ButterKnife.bind(this);
        int screenWidth = Tools.getScreenWidth(context);
        maxImageSize = (int) ((screenWidth - Tools.dip2px(context, 110)) * 0.9f);
        itemSize = (screenWidth - Tools.dip2px(context, 110)) / 3;
        // analyst is still false while the constructor runs, so the title always starts visible
        // here; setAnalyst applies the real choice later.
        if (analyst) {
            mHomepageUgcTitle.setVisibility(GONE);
        } else {
            mHomepageUgcTitle.setVisibility(VISIBLE);
        }
    }

    @TransformedDCSDK
    public void onClick(View v) {
        // The tag is the post id that createItemView stores on each row; a null or empty tag does
        // nothing.
        String tag = (String) v.getTag();
        if (tag != null && !TextUtils.isEmpty(tag)) {
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://circlePostDetail?postId=" + tag, null);
            // Either branch logs a click event under the current home-page status, and a second
            // event records the post id.
            if (analyst) {
                Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "分析师帖子点击");
            } else {
                Galaxy.doEvent(HomepageStatus.getHomepageStatus(), "热门讨论UGC模块点击");
            }
            Galaxy.doEvent(HomepageStatus.getHomepageStatus() + "_UGC_ID", "UGC帖子ID:" + tag);
        }
    }

    private LinearLayout createItemView(TopicPosts ugc) {
        // Inflated with content as parent so its layout params suit a LinearLayout, but not
        // attached; bindTopic adds it.
        LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_topic_ugc, content, false);

        ImageView avatarContent = (ImageView) item.findViewById(R.id.user_avatar);
        TextView nickContent = (TextView) item.findViewById(R.id.user_nickname);
        TextView timeContent = (TextView) item.findViewById(R.id.create_time);
        IntroView textContent = (IntroView) item.findViewById(R.id.text_content);
        View table = item.findViewById(R.id.ugc_table);
        TableLayout imageContainer = (TableLayout) item.findViewById(R.id.image_list);
        LinearLayout ugcNumContainer = (LinearLayout) item.findViewById(R.id.ugcNum);
        TextView likeCount = (TextView) item.findViewById(R.id.comment_like);
        TextView commentCount = (TextView) item.findViewById(R.id.comment_count);
        // Analyst rows hide the like and comment counters; the flag is read when the row is built.
        if (analyst) {
            ugcNumContainer.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(ugc.getAvatarUrl())) {
            PicassoTools.getPicasso().load(ugc.getAvatarUrl()).into(avatarContent);
        }
        textContent.setTitleList(Tools.parseStr(ugc.getText()));
        nickContent.setText(ugc.getNickName());

        // Counts above 9999 are capped in the text: 10000 shows "9999+", while 9999 shows "9999".
        if (ugc.getLikeCount() > 9999) {
            likeCount.setText("9999+");
        } else {
            likeCount.setText(ugc.getLikeCount() + "");
        }

        if (ugc.getCommentCount() > 9999) {
            commentCount.setText("9999+");
        } else {
            commentCount.setText(ugc.getCommentCount() + "");
        }

        timeContent.setText(formatTime(ugc.getCreateTime()));

        // Three layouts: one image keeps its aspect ratio, two or three sit in one row of square
        // cells, and four or more show only the first four in a two-by-two grid.
        if (ugc.getImageList() != null && ugc.getImageList().size() > 0) {
            table.setVisibility(VISIBLE);
            if (ugc.getImageList().size() == 1) {
                TableRow imageRow = new TableRow(context);
                imageContainer.addView(imageRow);
                int tWidth = ugc.getImageList().get(0).getThumbnailWidth();
                int tHeight = ugc.getImageList().get(0).getThumbnailHeight();
                // The ratio picks which side is clamped: wide or square images clamp the width,
                // tall ones the height.
                float radio = (float) tWidth / tHeight;

                int width;
                int height;
                // A thumbnail larger than maxImageSize on either side is scaled so its longer side
                // equals that limit; with 675, a 1000x500 thumbnail becomes 675x337 and a 400x800
                // one becomes 337x675. Smaller thumbnails keep their own size.
                if (tWidth > maxImageSize || tHeight > maxImageSize) {
                    if (radio >= 1) {
                        width = maxImageSize;
                        height = (int) (tHeight * ((float) maxImageSize / tWidth));
                    } else {
                        width = (int) (((float) maxImageSize / tHeight) * tWidth);
                        height = maxImageSize;
                    }
                } else {
                    width = tWidth;
                    height = tHeight;
                }
                ImageView imageItem = new ImageView(context);
                imageItem.setPadding(0, 5, 5, 0);

                TableRow.LayoutParams lp = new TableRow.LayoutParams(width, height);

                imageRow.addView(imageItem, lp);

                PicassoTools.getPicasso().load(ugc.getImageList().get(0).getThumbnailUrl()).placeholder(R.drawable.place_holder_default).into(imageItem);
            } else if (ugc.getImageList().size() <= 3) {
                TableRow imageRow = new TableRow(context);
                imageContainer.addView(imageRow);
                for (int i = 0; i < ugc.getImageList().size(); i++) {
                    ImageView imageItem = new ImageView(context);
                    imageItem.setPadding(0, 5, 5, 0);

                    TableRow.LayoutParams lp = new TableRow.LayoutParams(itemSize, itemSize);

                    imageRow.addView(imageItem, lp);

                    // The center-square crop keeps each picture undistorted inside its square
                    // cell.
                    PicassoTools.getPicasso().load(ugc.getImageList().get(i).getThumbnailUrl()).placeholder(R.drawable.place_holder_default).transform(new SquareCropTransformation()).into(imageItem);
                }
            } else {
                TableRow imageRow = null;
                for (int i = 0; i < 4; i++) {
                    // Even indexes open a new row, so images 0 and 1 land in the first row and 2
                    // and 3 in the second.
                    if (i % 2 == 0) {
                        imageRow = new TableRow(context);
                        imageContainer.addView(imageRow);
                    }
                    if (imageRow != null) {
                        ImageView imageItem = new ImageView(context);
                        imageItem.setPadding(0, 5, 5, 0);

                        TableRow.LayoutParams lp = new TableRow.LayoutParams(itemSize, itemSize);

                        imageRow.addView(imageItem, lp);

                        PicassoTools.getPicasso().load(ugc.getImageList().get(i).getThumbnailUrl()).placeholder(R.drawable.place_holder_default).transform(new SquareCropTransformation()).into(imageItem);
                    }
                }
            }
        }

        // This id is what onClick reads to open the post detail page.
        item.setTag(ugc.getId());
        item.setOnClickListener(this);
        return item;
    }

    /**
     *小于6小时，显示钟点，否则显示日期&时间
     */
    private String formatTime(String ugctime) {
        // Stays empty when parsing fails, since time then remains 0 and no branch runs.
        String result = "";
        long now = System.currentTimeMillis();
        long time = 0;
        try {
            java.util.Date date = fullDateFormat.parse(ugctime);
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (time != 0) {
            // Differences up to one minute, including negative ones from future times, read as one
            // minute ago. For 90 minutes, 5400000 ms passes the one-hour check, so integer
            // division gives "1小时前"; six hours or more shows the MM-dd HH:mm date.
            if ((now - time) <= 60000) {
                result = "1分钟前";
            } else if ((now - time) < 3600000) {
                result = (now - time) / 60000 + "分钟前";
            } else if ((now - time) < 6 * 3600 * 1000) { //小于6小时，显示钟点
                result = (now - time) / 3600000 + "小时前";
            } else {
                result = shortDateFormat.format(new Date(time));
            }
        }
        return result;
    }

    private void bindTopic(com.netease.evvilix.model.Topic topic) {
        // The first two children of content are kept and later ones removed from the end, so
        // indexes stay valid while removing; with five children, indexes 4, 3 and 2 go.
        if (content.getChildCount() > 2) {
            //保留前两个子 view，移除之前添加的帖子
            for (int i = content.getChildCount() - 1; i > 1; i--) {
                content.removeViewAt(i);
            }
        }

        try {
            // Data is cast through a raw List to TopicPosts; each post becomes a full-width row
            // appended after the kept children.
            for (TopicPosts ugc : (List<TopicPosts>) (List) topic.getData()) {
                content.addView(createItemView(ugc), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void setData(com.netease.evvilix.model.Topic topic) {
        bindTopic(topic);
    }

    public void setAnalyst(boolean analyst) {
        // Only the title changes at once; counter visibility follows the flag when rows are next
        // built.
        this.analyst = analyst;
        if (this.analyst) {
            mHomepageUgcTitle.setVisibility(GONE);
        } else {
            mHomepageUgcTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 只有分析师版才在 SocketPushManager 上注册 ugc_toast 消息的监听回调
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hint bar starts hidden on every attach; only a later push can show it.
        mMarketPush.setVisibility(GONE);
        if (analyst) {
            if (toastTopic == null) {
                toastTopic = new Topic("ugc_toast");
            }
            if (toastSubscriber == null) {
                toastSubscriber = new Subscriber() {
                    @Override
                    public void onReceive(String message) {
                        TopicHomepageAnaylistPushResponse topicHomepageAnaylistPushResponse = JsonSerializer.getInstance().deserialize(message, TopicHomepageAnaylistPushResponse.class);
                        if (null != mMarketPush && topicHomepageAnaylistPushResponse != null) {
                            String string = topicHomepageAnaylistPushResponse.getRemindText();
                            // The hint appears only when the push carries non-empty remind text,
                            // which replaces the label.
                            if (!Tools.isEmpty(string)) {
                                string = Tools.isEmpty(string) ? context.getResources().getString(R.string.important_news_refresh) : string;
                                mHint.setText(string);
                                mMarketPush.setVisibility(VISIBLE);
                            }
                        }
                    }
                };
            }
            // onDetachedFromWindow removes this same subscription.
            SocketPushManager.getInstance().subscribeTopic(toastTopic, toastSubscriber);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (toastTopic != null && toastSubscriber != null) {
            SocketPushManager.getInstance().unsubscribeTopic(toastTopic, toastSubscriber);
            toastTopic = null;
            toastSubscriber = null;
        }
    }

    @OnClick(R.id.layout_hint)
    public void refreshUgc(View v) {
        // loading blocks repeat requests while one is pending; only the response handler resets
        // it.
        if (!loading) {
            loading = true;
            final NPMHomePageInfoService npmHomePageInfoService = new NPMHomePageInfoService();
            // A user counts as a visitor unless logged in and either has a payment partner or the
            // transferred preference; visitors send 0, others 1.
            boolean isVisitor = (NPMUserService.instance().hasLogin() && (NPMAccountStatusUtil.getInstance().hasPaymentPartner() || AppPreference.getInstance().hasTransferred())) ? false : true;
            npmHomePageInfoService.getTopicInfoNew(isVisitor ? 0 : 1, "analyst_ugc", new NPMService.NPMHttpServiceListener() {
                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                    handleTopicInfo((TopicInfoResponse) response);
                }

                public void handleTopicInfo(TopicInfoResponse res) {
                    // Cleared before checking the result, so a failed response still lets the next
                    // tap retry.
                    loading = false;
                    boolean dataLoaded = false;
                    if (res.isSuccess()) {
                        for (com.netease.evvilix.model.Topic data : res.getRet()) {
                            if (data != null) {
                                // Only topics with id ugc or analyst_ugc and non-empty data are
                                // bound. analyst_ugc also switches to analyst mode before binding,
                                // so new rows hide their counters. If several match, each rebinds
                                // and the last one wins.
                                if ("ugc".equals(data.getId()) || "analyst_ugc".equals(data.getId())) {
                                    if (data.getData() != null && !data.getData().isEmpty()) {
                                        mMarketPush.setVisibility(GONE);
                                        if ("analyst_ugc".equals(data.getId())) {
                                            setAnalyst(true);
                                        }
                                        setData(data);
                                        dataLoaded = true;
                                    }
                                }
                            }
                        }
                    }

                    // The error toast shows whether the request failed or no matching topic had
                    // posts.
                    if (!dataLoaded) {
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.network_error_hint2), Toast.LENGTH_SHORT);
                        Monitor.showToast(toast);
                    }
                }
            });
        }
    }

    /**
     * Picasso transformation that crops the centered square: a 300x200 bitmap gives size 200, x 50
     * and y 0.
     */
    static class SquareCropTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // A new bitmap replaces the source, so the source is recycled. createBitmap can hand
            // back the source itself when nothing is cropped, and that bitmap is still returned,
            // so it must stay alive.
            if (squaredBitmap != source) {
                source.recycle();
            }
            return squaredBitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell the cached results of this crop apart; it is the same
            // for every instance, since the crop takes no parameters.
            return "TransformationUGC";
        }
    }

}
