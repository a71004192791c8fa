/*
 * Binds a list of HomePageCalendarNews entries to item_calendar_event rows, each showing a country
 * flag and the country name joined with the title. What else a row shows depends on the
 * upper-cased calendar type. VN shows an all-day label; FD shows a time, a star rating, previous,
 * expected and actual values, and an effect label; FE shows a time with stars only; any other type
 * shows none of these. getView reuses a CalendarNewsViewHolder kept in the row tag, and delegates
 * the stars to bindWeight and the effect label and colouring to bindEffect. Rows flagged
 * HAS_EXPLAIN get a blue title and open an explain page when clicked.
 */
package com.netease.evvilix.homepage.news.view.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.evvilix.util.PicassoTools;
import com.netease.silver.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomePageCalendarNewsAdapter extends BaseAdapter {

    /**
     * Static hook shared by all instances; while it is null, every method runs its own body
     * instead of accessDispatch.
     */
    static transient LedeIncementalChange $ledeIncementalChange;
    /**
     * Shared by every instance: compactDateFormat parses the 14-digit yyyyMMddHHmmss publish time
     * and timeFormat renders it as HH:mm. Locale.US keeps the output in ASCII digits whatever the
     * device locale is.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * Resolved once when the class loads, from the context held by LDAppContext, so that context
     * must be available before this class is first used.
     */
    private static final int blueTextColor = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.text_color_blue_dark_theme);
    private static final int blackTextColor = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.text_color_black);
    private static final int greyColor = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.color_std_grey);
    private static final int redColor = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.color_v3_bg_home_financial_effect_red);
    private static final int greenColor = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.color_v3_bg_home_financial_effect_green);

    private List<HomePageCalendarNews> newsList = new ArrayList<>();

    /**
     * Expects a non-null list, because getCount and getView use it without a null check. The list
     * is kept by reference, not copied.
     */
    public HomePageCalendarNewsAdapter(List<HomePageCalendarNews> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // When the hook is set and isNeedPatch returns true for this method's id, the dispatched
        // result replaces the body. The same pattern opens every method below.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0]))
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        return newsList.size();
    }

    @Override
    public Object getItem(int i) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(i)}))
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(i));
        // A position outside 0..getCount()-1 throws from List.get.
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(i)}))
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(i))).longValue();
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(i), view, viewGroup}))
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(i), view, viewGroup);
        final CalendarNewsViewHolder viewHolder;
        // Inflates with the parent's context only when there is no recycled row. Otherwise the
        // holder from the tag is reused, so every branch below must reset each view it changes.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar_event, viewGroup, false);
            viewHolder = new CalendarNewsViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CalendarNewsViewHolder) view.getTag();
        }

        final HomePageCalendarNews newsItem = newsList.get(i);
        // 设置国旗
        if (!TextUtils.isEmpty(newsItem.getFlagUrl())) {
            // The placeholder shows until the flag loads. Picasso ties the request to the
            // ImageView, so a newer load into a recycled view replaces the older one.
            PicassoTools.getPicasso().load(newsItem.getFlagUrl()).placeholder(R.drawable.pic_flag_default).into(viewHolder.flagImage);
        } else {
            // Cancelling first stops an earlier load for this recycled ImageView from later
            // overwriting the default flag.
            PicassoTools.getPicasso().cancelRequest(viewHolder.flagImage);
            viewHolder.flagImage.setImageResource(R.drawable.pic_flag_default);
        }

        // 设置事件标题，explainFlag==1 时可点击进行事件的解读，事件名称改为蓝色，并处理点击事件
        viewHolder.titleText.setText(newsItem.getCountryName() + newsItem.getTitle());

        // Upper-cased so lower-case types still match the cases below. A null or empty type stays
        // "" and falls to the default case, which clears time, stars, values and effect.
        String string = "";
        if (!TextUtils.isEmpty(newsItem.getCalendarType())) {
            string = newsItem.getCalendarType().toUpperCase();
        }
        // Only HAS_EXPLAIN makes the row clickable. Any other value turns clicks off.
        if (newsItem.getExplainFlag() == HomePageCalendarNews.HAS_EXPLAIN) {
            viewHolder.titleText.setTextColor(blueTextColor);
            view.setEnabled(true);
            // A new listener is made on each bind so that it captures this row's newsItem, which
            // the final local allows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View view) {
                    // When Monitor.onViewClick returns true, the click ends early without logging
                    // or navigation. Both exits call Monitor.onViewClickEnd.
                    if (Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }

                    try {
                        Galaxy.doEvent("LIVE_NEWS", "日历解读");
                        // The ticker and the combined title are UTF-8 URL-encoded before being
                        // appended as query parameters, so spaces and non-ASCII text pass through
                        // intact.
                        String ticker = URLEncoder.encode(newsItem.getTicker(), "UTF-8");
                        String title = URLEncoder.encode(newsItem.getCountryName() + newsItem.getTitle(), "UTF-8");

                        LDAppContext.getInstance().getUIBusService().openUri("https://news.example/t/finance/explain.do?ticker=" + ticker + "&title=" + title, null);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
        } else {
            // Colour, listener and enabled state are reset here because a recycled row may
            // previously have been a clickable one.
            viewHolder.titleText.setTextColor(blackTextColor);
            view.setOnClickListener(null);
            view.setEnabled(false);
        }

        // 根据事件类型不同，设置不同的时间、星级、数据
        switch (string) {
            case "VN":
                viewHolder.starsLayout.setVisibility(View.GONE);
                viewHolder.valuesLayout.setVisibility(View.GONE);
                viewHolder.effectText.setVisibility(View.GONE);
                viewHolder.timeText.setText("全天");
                break;

            // Of the types handled, only FD shows the values and an effect. The visibility of
            // effectText is set inside bindEffect, not here.
            case "FD":
                viewHolder.starsLayout.setVisibility(View.VISIBLE);
                viewHolder.valuesLayout.setVisibility(View.VISIBLE);

                String time = "";
                try {
                    // When the last six digits of publishTime are 153000, the row shows 15:30. A
                    // ParseException is only logged and leaves the time blank.
                    time = timeFormat.format(compactDateFormat.parse(newsItem.getPublishTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.timeText.setText(time);

                bindWeight(newsItem, viewHolder);
                bindEffect(newsItem, viewHolder);

                // 设置数据
                if (TextUtils.isEmpty(newsItem.getPrev())) {
                    viewHolder.prevValueText.setText("- -");
                } else {
                    viewHolder.prevValueText.setText(newsItem.getPrev());
                }

                if (TextUtils.isEmpty(newsItem.getExpect())) {
                    viewHolder.expectValueText.setText("- -");
                } else {
                    viewHolder.expectValueText.setText(newsItem.getExpect());
                }

                if (TextUtils.isEmpty(newsItem.getReal())) {
                    viewHolder.realValueText.setText("- -");
                } else {
                    viewHolder.realValueText.setText(newsItem.getReal());
                }
                break;

            // FE shows the time and stars but hides the values and the effect label, so bindEffect
            // is not called.
            case "FE":
                viewHolder.starsLayout.setVisibility(View.VISIBLE);
                viewHolder.valuesLayout.setVisibility(View.GONE);
                viewHolder.effectText.setVisibility(View.GONE);
                String time1 = "";
                try {
                    time1 = timeFormat.format(compactDateFormat.parse(newsItem.getPublishTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.timeText.setText(time1);
                bindWeight(newsItem, viewHolder);
                break;

            // Other types show no time, stars, values or effect.
            default:
                viewHolder.starsLayout.setVisibility(View.GONE);
                viewHolder.valuesLayout.setVisibility(View.GONE);
                viewHolder.effectText.setVisibility(View.GONE);
                viewHolder.timeText.setText("");
                break;
        }

        return view;
    }

    /**
     * Effect 0 to 3 picks a label string and one colour for both the label and the actual value: 1
     * uses red, 2 uses green, and 0 and 3 use grey. Any other value greys the actual value and
     * makes the label INVISIBLE rather than GONE, so its old text is hidden but still takes up
     * space.
     */
    private void bindEffect(HomePageCalendarNews newsItem, CalendarNewsViewHolder viewHolder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 402477347, new Object[]{newsItem, viewHolder})) {
            $ledeIncementalChange.accessDispatch(this, 402477347, newsItem, viewHolder);
            return;
        }
        // 设置效果
        switch (newsItem.getEffect()) {
            case 0://未公布
                viewHolder.effectText.setText(R.string.not_publish);
                viewHolder.effectText.setVisibility(View.VISIBLE);
                viewHolder.effectText.setTextColor(greyColor);
                viewHolder.realValueText.setTextColor(greyColor);
                break;
            case 1://利好
                viewHolder.effectText.setText(R.string.effect_up);
                viewHolder.effectText.setVisibility(View.VISIBLE);
                viewHolder.effectText.setTextColor(redColor);
                viewHolder.realValueText.setTextColor(redColor);
                break;
            case 2://利空
                viewHolder.effectText.setText(R.string.effect_down);
                viewHolder.effectText.setVisibility(View.VISIBLE);
                viewHolder.effectText.setTextColor(greenColor);
                viewHolder.realValueText.setTextColor(greenColor);
                break;
            case 3://无效
                viewHolder.effectText.setText(R.string.effect_negligible);
                viewHolder.effectText.setVisibility(View.VISIBLE);
                viewHolder.effectText.setTextColor(greyColor);
                viewHolder.realValueText.setTextColor(greyColor);
                break;
            default:
                viewHolder.realValueText.setTextColor(greyColor);
                viewHolder.effectText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Lights the first weight stars yellow and leaves the rest grey, so weight 3 gives three
     * yellow and two grey stars. Weights outside 1..5 show all five grey. Every case sets all five
     * images, so a recycled row never keeps an earlier rating.
     */
    private void bindWeight(HomePageCalendarNews newsItem, CalendarNewsViewHolder viewHolder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1201530172, new Object[]{newsItem, viewHolder})) {
            $ledeIncementalChange.accessDispatch(this, 1201530172, newsItem, viewHolder);
            return;
        }
        // 设置重要性星级
        switch (newsItem.getWeight()) {
            case 1:
                viewHolder.star1Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star2Image.setImageResource(R.drawable.star_grey);
                viewHolder.star3Image.setImageResource(R.drawable.star_grey);
                viewHolder.star4Image.setImageResource(R.drawable.star_grey);
                viewHolder.star5Image.setImageResource(R.drawable.star_grey);
                break;
            case 2:
                viewHolder.star1Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star2Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star3Image.setImageResource(R.drawable.star_grey);
                viewHolder.star4Image.setImageResource(R.drawable.star_grey);
                viewHolder.star5Image.setImageResource(R.drawable.star_grey);
                break;
            case 3:
                viewHolder.star1Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star2Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star3Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star4Image.setImageResource(R.drawable.star_grey);
                viewHolder.star5Image.setImageResource(R.drawable.star_grey);
                break;
            case 4:
                viewHolder.star1Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star2Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star3Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star4Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star5Image.setImageResource(R.drawable.star_grey);
                break;
            case 5:
                viewHolder.star1Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star2Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star3Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star4Image.setImageResource(R.drawable.star_yellow);
                viewHolder.star5Image.setImageResource(R.drawable.star_yellow);
                break;
            default:
                viewHolder.star1Image.setImageResource(R.drawable.star_grey);
                viewHolder.star2Image.setImageResource(R.drawable.star_grey);
                viewHolder.star3Image.setImageResource(R.drawable.star_grey);
                viewHolder.star4Image.setImageResource(R.drawable.star_grey);
                viewHolder.star5Image.setImageResource(R.drawable.star_grey);
                break;
        }
    }


    /**
     * Finds every child view once per inflated row. The casts expect each id in
     * item_calendar_event to have the view type declared here.
     */
    private class CalendarNewsViewHolder {
        ImageView flagImage;
        TextView timeText;
        ImageView star1Image;
        ImageView star2Image;
        ImageView star3Image;
        ImageView star4Image;
        ImageView star5Image;
        TextView titleText;
        TextView effectText;
        TextView prevValueText;
        TextView expectValueText;
        TextView realValueText;
        LinearLayout starsLayout;
        RelativeLayout valuesLayout;

        /**
         * Runs only on inflation. getView then stores the holder in the row's tag and reads it
         * back on later binds.
         */
        CalendarNewsViewHolder(View itemView) {
            flagImage = (ImageView) itemView.findViewById(R.id.iv_flag);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            star1Image = (ImageView) itemView.findViewById(R.id.iv_star1);
            star2Image = (ImageView) itemView.findViewById(R.id.iv_star2);
            star3Image = (ImageView) itemView.findViewById(R.id.iv_star3);
            star4Image = (ImageView) itemView.findViewById(R.id.iv_star4);
            star5Image = (ImageView) itemView.findViewById(R.id.iv_star5);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            effectText = (TextView) itemView.findViewById(R.id.tv_effect);
            prevValueText = (TextView) itemView.findViewById(R.id.tv_pre_value);
            expectValueText = (TextView) itemView.findViewById(R.id.tv_expect_value);
            realValueText = (TextView) itemView.findViewById(R.id.tv_real_value);
            starsLayout = (LinearLayout) itemView.findViewById(R.id.layout_stars);
            valuesLayout = (RelativeLayout) itemView.findViewById(R.id.layout_values);
        }
    }
}
