/*
 * Shows a horizontally scrolling row of radio-button tabs, one per chart type, and reports the
 * checked chart type to a listener. The market string picks a product-detail type, and that type
 * picks either the five-tab or the fourteen-tab static list. The buttons are then rebuilt from
 * that list into a fresh RadioGroup. Checking a tab, by touch or through setCurrentTab, stores its
 * chart type, notifies the listener and smooth-scrolls the row so the chosen tab lines up with
 * where the third tab sits.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.silver.R;

import java.util.ArrayList;

public class ChartSlidingTabView extends HorizontalScrollView implements RadioGroup.OnCheckedChangeListener, ProductDetailConstants {
    /**
     * Fourteen tabs in display order; each button's id comes from the tab's resource id, and its
     * tag is the chart type, which onCheckedChanged reads back.
     */
    private static final ArrayList<TabInfo> allTabs = new ArrayList<TabInfo>() {
        {
            add(new TabInfo("分时", BaseChartView.ChartType.TIME_TODAY, R.id.tab_time_today));
            add(new TabInfo("5日", BaseChartView.ChartType.TIME_5DAY, R.id.tab_time_5day));
            add(new TabInfo("1小时", BaseChartView.ChartType.KLINE_HOUR, R.id.tab_kline_hour));
            add(new TabInfo("4小时", BaseChartView.ChartType.KLINE_4HOUR, R.id.tab_kline_4hour));
            add(new TabInfo("日K", BaseChartView.ChartType.KLINE_DAY, R.id.tab_kline_day));
            add(new TabInfo("周K", BaseChartView.ChartType.KLINE_WEEK, R.id.tab_kline_week));
            add(new TabInfo("月K", BaseChartView.ChartType.KLINE_MONTH, R.id.tab_kline_month));
            add(new TabInfo("1分", BaseChartView.ChartType.KLINE_MINUTE, R.id.tab_kline_minute));
            add(new TabInfo("3分", BaseChartView.ChartType.KLINE_3MINUTE, R.id.tab_kline_3minute));
            add(new TabInfo("5分", BaseChartView.ChartType.KLINE_5MINUTE, R.id.tab_kline_5minute));
            add(new TabInfo("15分", BaseChartView.ChartType.KLINE_15MINUTE, R.id.tab_kline_15minute));
            add(new TabInfo("30分", BaseChartView.ChartType.KLINE_30MINUTE, R.id.tab_kline_30minute));
            add(new TabInfo("2小时", BaseChartView.ChartType.KLINE_2HOUR, R.id.tab_kline_2hour));
            add(new TabInfo("3小时", BaseChartView.ChartType.KLINE_3HOUR, R.id.tab_kline_3hour));
        }
    };
    /**
     * Five-tab subset without minute or hour K-lines, used for the no-minute type and the default
     * branch.
     */
    private static final ArrayList<TabInfo> simpleTabs = new ArrayList<TabInfo>(){
        {
            add(new TabInfo("分时", BaseChartView.ChartType.TIME_TODAY, R.id.tab_time_today));
            add(new TabInfo("5日", BaseChartView.ChartType.TIME_5DAY, R.id.tab_time_5day));
            add(new TabInfo("日K", BaseChartView.ChartType.KLINE_DAY, R.id.tab_kline_day));
            add(new TabInfo("周K", BaseChartView.ChartType.KLINE_WEEK, R.id.tab_kline_week));
            add(new TabInfo("月K", BaseChartView.ChartType.KLINE_MONTH, R.id.tab_kline_month));
        }
    };

    /**
     * Per-instance copy of whichever static list is active; replaceTabs clears and refills it, so
     * the static lists are left untouched.
     */
    private ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
    private BaseChartView.ChartType currentChartTab;
    private OnTypeChangedListener tabCheckCallback;
    private float tabPadding;

    public int getCurrentTabCount() {
        return tabCount;
    }

    public void setCurrentTabCount(int currentTabCount) {
        this.tabCount = currentTabCount;
    }

    /**
     * Number of buttons built and scanned. initTabsForType resets it to 5 or 14 on each init, and
     * it must not exceed tabInfos.size(), or get(i) throws.
     */
    private int tabCount = 5;
    private ProductDetailType tabType = ProductDetailType.TYPE_NO_MINUTE_KLINE;
    private String market;

    public ChartSlidingTabView(Context context) {
        super(context);
        init();
    }

    public ChartSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs on construction and on every setTabType call. It chooses the tab list first and reads
     * tabPadding before rebuildTabButtons uses it.
     */
    private void init() {
        initTabsForType();
        tabPadding = getResources().getDimension(R.dimen.sliding_tab_radio_button_padding);
        rebuildTabButtons();

        setHorizontalFadingEdgeEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setFocusable(true);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(180);
    }

    /**
     * Recomputes the type from the market, which re-runs init and so replaces every button; no
     * button is checked afterwards until setCurrentTab or a touch.
     */
    public void setMarket(String market) {
        this.market = market;
        setTabType(getDefaultTabType());
        rebuildTabButtons();
    }

    /**
     * TYPE_NO_HOUR_KLINE and any other unlisted type fall to the default branch and get the five
     * simple tabs, like TYPE_NO_MINUTE_KLINE.
     */
    private void initTabsForType() {
        switch (tabType) {
            case TYPE_NO_MINUTE_KLINE:
                tabCount = 5;
                this.replaceTabs(simpleTabs);
                break;
            case TYPE_ALL_KLINE:
                tabCount = 14;
                this.replaceTabs(allTabs);
                break;
            default:
                tabCount = 5;
                this.replaceTabs(simpleTabs);
        }
    }

    private void replaceTabs(ArrayList<TabInfo> tabs) {
        tabInfos.clear();
        for (TabInfo tab : tabs) {
            tabInfos.add(tab);
        }
    }

    /**
     * A new RadioGroup replaces the old one each time, so the previous buttons and their checked
     * state are dropped. The old child is removed before adding because a HorizontalScrollView can
     * hold only one direct child.
     */
    private void rebuildTabButtons() {
        RadioGroup radioContainer = new RadioGroup(getContext());
        radioContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        radioContainer.setGravity(Gravity.CENTER);
        radioContainer.setOrientation(RadioGroup.HORIZONTAL);
        radioContainer.setOnCheckedChangeListener(this);

        for (int i = 0; i < tabCount; i++) {
            radioContainer.addView(createTabButton(i));
        }

        this.removeAllViews();
        this.addView(radioContainer);
    }

    /**
     * Hides the radio circle, sizes the button to its text plus tabPadding on each side and fills
     * the height; the tag and id tie the button back to its TabInfo.
     */
    private RadioButton createTabButton(int i) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setBackgroundResource(R.drawable.tab_bg_home_news_calendar);
        radioButton.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        radioButton.setTextColor(getResources().getColorStateList(R.color.selector_chart_tab_text));
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.custom_small_text_size));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(tabInfos.get(i).getText());
        radioButton.setTag(tabInfos.get(i).getChartType());
        radioButton.setId(tabInfos.get(i).getTabId());
        return radioButton;
    }

    private int getTabContainerWidth() {
        return Tools.getScreenWidth(getContext());
    }

    private int getTabContainerHeight() {
        return Tools.getPixelByDip(getContext(), 35);
    }

    /**
     * RadioGroup passes -1 when its check is cleared, and findViewById then returns null, so the
     * early return prevents the cast and scroll on a missing view.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        //记录当前选中的Chart类型
        if (findViewById(id) == null) return;

        currentChartTab = (BaseChartView.ChartType) findViewById(id).getTag();

        notifyTabChanged(currentChartTab);
        scrollToTab(id);
    }

    private void notifyTabChanged(BaseChartView.ChartType currentChartTab) {
        if (tabCheckCallback != null) {
            tabCheckCallback.onTypeChanged(currentChartTab);
        }
    }

    /**
     * The target x is the chosen tab's left edge minus the left edge of the tab at index
     * computeCenterIndex(6) = 2. Choosing index 5 scrolls by left(5) - left(2), so tab 5 appears
     * where tab 2 sits unscrolled; for tabs 0 and 1 the target is negative.
     */
    private void scrollToTab(int id) {
        this.smoothScrollTo(findViewById(id).getLeft() - findViewById((tabInfos.get(computeCenterIndex(6)).getTabId())).getLeft(), 0);
    }

    /**
     * Rounds up, then takes the middle index, using the lower of the two middles for even counts:
     * 6 gives 6/2-1 = 2, 5 gives 5/2 = 2, and 4.2 rounds to 5 and gives 2.
     */
    private int computeCenterIndex(double centerCount) {
        int temp = (int) Math.ceil(centerCount);
        int index = temp % 2 == 0 ? temp / 2 - 1 : temp / 2;
        return index;
    }

    public BaseChartView.ChartType getCurrentTab() {
        return currentChartTab;
    }

    /**
     * Checking the matching button makes RadioGroup call onCheckedChanged, which notifies and
     * scrolls, unless that button was already checked. Nothing happens when the type is not among
     * the first tabCount tabs.
     */
    public void setCurrentTab(BaseChartView.ChartType tabType) {
        for (int i = 0; i < tabCount; i++) {
            if (tabType == tabInfos.get(i).getChartType() && getChildCount() != 0) {
                View childAt = getChildAt(0);
                if (childAt instanceof RadioGroup) {
                    ((RadioButton) childAt.findViewById(tabInfos.get(i).getTabId())).setChecked(true);
                    break;
                }
            }
        }
    }

    public OnTypeChangedListener getOnCheckTabCallBack() {
        return tabCheckCallback;
    }

    public void setOnCheckTabCallBack(OnTypeChangedListener listener) {
        this.tabCheckCallback = listener;
    }

    public ProductDetailType getTabType() {
        return tabType;
    }

    public void setTabType(ProductDetailType tabType) {
        this.tabType = tabType;
        init();
    }

    /**
     * "sh" and "sz" map to the no-minute type and "sge" to the no-hour type; anything else, null
     * included, maps to the all-K-line type.
     */
    public ProductDetailType getDefaultTabType() {
        if ("sh".equals(market) || "sz".equals(market)) {
            return ProductDetailType.TYPE_NO_MINUTE_KLINE;
        } else if ("sge".equals(market)) {
            return ProductDetailType.TYPE_NO_HOUR_KLINE;
        }
        return ProductDetailType.TYPE_ALL_KLINE;
    }

    public static class TabInfo {
        private String text;
        private BaseChartView.ChartType chartType;
        private int tabId;

        public TabInfo(String text, BaseChartView.ChartType chartType, int tabId) {
            this.text = text;
            this.chartType = chartType;
            this.tabId = tabId;
        }

        public String getText() {
            return text;
        }

        public BaseChartView.ChartType getChartType() {
            return chartType;
        }

        public int getTabId() {
            return tabId;
        }

        @Override
        public String toString() {
            return "RadioButtonInfo{" +
                    "text='" + text + '\'' +
                    ", type=" + chartType +
                    ", id=" + tabId +
                    '}';
        }
    }
}
