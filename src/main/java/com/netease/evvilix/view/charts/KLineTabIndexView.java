/*
 * Builds a strip of radio-button tabs for choosing chart indicators and passes each choice to
 * listeners supplied by the caller. The portrait constructor inflates one group of tabs (MACD,
 * VOL, RSI, KDJ) plus a settings button. The XML constructor inflates a vertical landscape layout
 * that adds a second group holding MA and BOLL, plus divider views. Callers set the market with
 * setQuotesType, which hides the tabs that market does not use, then call ensureVisibleTab to move
 * the selection off a hidden tab. selectIndex and selectPrice check tabs from code, and the group
 * listeners turn every checked change into an event plus a callback; a null maRadioButton is how
 * the code tells the portrait layout from the landscape one.
 */
package com.netease.evvilix.view.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.silver.R;

public class KLineTabIndexView extends LinearLayout implements View.OnClickListener {

    /**
     * Portrait constructor: the price group, the MA and BOLL tabs and the divider views stay null
     * here, so code that touches them guards on those nulls. Only this constructor wires the
     * settings button and installs the index listener straight away.
     */
    public KLineTabIndexView(Context context, String productSymbol, IndexTabChangedListener onIndexTabChangedListener) {
        super(context);
        // ViewGroups skip their own drawing by default; clearing this flag lets the view's draw
        // pass run.
        setWillNotDraw(false);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.tab_index_view_portrait, this);
        indexRadioGroup = (RadioGroup) findViewById(R.id.tab_radio_group);
        macdRadioButton = (RadioButton) findViewById(R.id.macd);
        volRadioButton = (RadioButton) findViewById(R.id.vol);
        rsiRadioButton = (RadioButton) findViewById(R.id.rsi);
        kdjRadioButton = (RadioButton) findViewById(R.id.kdj);
        settingButton = (Button) findViewById(R.id.setting);
        setOnIndexTabChangedListener(onIndexTabChangedListener);
        settingButton.setOnClickListener(this);
    }

    /**
     * Constructor used when the view is inflated from XML. It loads the landscape layout and
     * leaves settingButton null, so onClick is never reached from here. It installs no
     * checked-change listeners until the setters are called.
     */
    public KLineTabIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.tab_index_view_landscape, this);
        setOrientation(LinearLayout.VERTICAL);
        // selectPrice finds R.id.ma and R.id.boll through this group, and selectIndex finds the
        // four index ids through tab_radio_group1, so the layout must nest them that way.
        priceRadioGroup = (RadioGroup) findViewById(R.id.tab_radio_group0);
        macdRadioButton = (RadioButton) findViewById(R.id.macd);
        volRadioButton = (RadioButton) findViewById(R.id.vol);
        rsiRadioButton = (RadioButton) findViewById(R.id.rsi);
        kdjRadioButton = (RadioButton) findViewById(R.id.kdj);
        indexRadioGroup = (RadioGroup) findViewById(R.id.tab_radio_group1);
        maRadioButton = (RadioButton) findViewById(R.id.ma);
        bollRadioButton = (RadioButton) findViewById(R.id.boll);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
    }

    /**
     * Market parsed in setQuotesType; it is null until that has been called.
     */
    private ChartSettings.Market quotesType;
    public ChartSettings.Market getQuotesType() {
        return quotesType;
    }


    /**
     * Reapplies tab visibility at once but does not move the checked tab. A caller that hides the
     * selected tab has to follow up with ensureVisibleTab.
     */
    public void setQuotesType(final String type) {
        this.quotesType = ChartSettings.getMarket(type);
        updateTabVisibility(quotesType);
    }

    /**
     * Checking a tab makes RadioGroup uncheck the others and, if the checked id really changes,
     * fire the listener from setOnIndexTabChangedListener. A selection made from code therefore
     * also produces the event and the callback.
     */
    public void selectIndex(final ChartSettings.IndexIndicator indexType) {
        if (indexRadioGroup != null) {
            switch (indexType) {
                case INDEX_MACD:
                    ((RadioButton) indexRadioGroup.findViewById(R.id.macd)).setChecked(true);
                    break;
                case INDEX_VOL:
                    ((RadioButton) indexRadioGroup.findViewById(R.id.vol)).setChecked(true);
                    break;
                case INDEX_RSI:
                    ((RadioButton) indexRadioGroup.findViewById(R.id.rsi)).setChecked(true);
                    break;
                case INDEX_KDJ:
                    ((RadioButton) indexRadioGroup.findViewById(R.id.kdj)).setChecked(true);
                    break;
            }
        }
    }

    /**
     * Mirrors selectIndex for MA and BOLL; with the portrait layout priceRadioGroup is null, so
     * this does nothing.
     */
    public void selectPrice(final ChartSettings.PriceIndicator priceType) {
        if (priceRadioGroup != null) {
            switch (priceType) {
                case PRICE_BOLL:
                    ((RadioButton) priceRadioGroup.findViewById(R.id.boll)).setChecked(true);
                    break;
                case PRICE_PMA:
                    ((RadioButton) priceRadioGroup.findViewById(R.id.ma)).setChecked(true);
                    break;
            }
        }
    }

    private RadioButton macdRadioButton;
    private RadioButton volRadioButton;
    private RadioButton rsiRadioButton;
    private RadioButton kdjRadioButton;
    private RadioButton maRadioButton;
    private RadioButton bollRadioButton;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private Button settingButton;


    /**
     * sge and njs show all four index tabs; hht, pmec and ods hide VOL; index shows only VOL; any
     * other market leaves the index tabs untouched. quotesType must be non-null, since a switch on
     * a null enum throws NullPointerException.
     */
    private void updateTabVisibility(ChartSettings.Market quotesType) {
        switch (quotesType) {
            default:
                break;
            case sge:
            case njs:
                macdRadioButton.setVisibility(View.VISIBLE);
                volRadioButton.setVisibility(View.VISIBLE);
                rsiRadioButton.setVisibility(View.VISIBLE);
                kdjRadioButton.setVisibility(View.VISIBLE);
                // maRadioButton is non-null only after the landscape constructor, which also
                // assigns line3 to line5; in portrait those views are null.
                if(maRadioButton != null) {
                    line3.setVisibility(View.VISIBLE);
                    line4.setVisibility(View.VISIBLE);
                    line5.setVisibility(View.VISIBLE);
                }
                break;
            case hht:
            case pmec:
            case ods:
                macdRadioButton.setVisibility(View.VISIBLE);
                // line3 follows VOL: it is hidden with VOL for hht, pmec, ods and index, and shown
                // with it for sge and njs.
                volRadioButton.setVisibility(View.GONE);
                if(maRadioButton != null) {
                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.VISIBLE);
                    line5.setVisibility(View.VISIBLE);
                }
                rsiRadioButton.setVisibility(View.VISIBLE);
                kdjRadioButton.setVisibility(View.VISIBLE);
                break;
            case index:
                macdRadioButton.setVisibility(View.GONE);
                volRadioButton.setVisibility(View.VISIBLE);
                rsiRadioButton.setVisibility(View.GONE);
                kdjRadioButton.setVisibility(View.GONE);
                if(maRadioButton != null) {
                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                }
                break;
        }

        // Second pass for the price tabs: MA stays visible for every market, while BOLL and line1
        // are hidden only for index, leaving MA as the single price tab there.
        if(maRadioButton != null) {
            switch (quotesType) {
                case index:
                    maRadioButton.setVisibility(View.VISIBLE);
                    bollRadioButton.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    break;
                default:
                    maRadioButton.setVisibility(View.VISIBLE);
                    bollRadioButton.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    // Unless tabId is already checked, moves the checked tab of the group (0: index, 1: price) to the next visible one.
    public void ensureVisibleTab(final int tabId, final int radioGroupId) {
        //线型指标
        if (radioGroupId == 0) {
            // The checked tab's own visibility is never tested. Whenever tabId differs from the
            // checked id, the selection moves forward through MACD, VOL, RSI, KDJ, MACD to the
            // first visible tab, using case fall-through to skip hidden ones. Example in the index
            // market, where only VOL shows, with RSI checked: KDJ is gone so control falls into
            // the KDJ case, MACD is gone, VOL is visible, so VOL gets checked.
            int currentRadioButtonId = indexRadioGroup.getCheckedRadioButtonId();
            if (tabId == currentRadioButtonId) {
                return;
            }
            // With nothing checked the id is -1, which matches no case and leaves the group as it
            // is.
            switch (currentRadioButtonId) {
                case R.id.macd:
                    if (volRadioButton.getVisibility() == View.VISIBLE) {
                        selectIndex(ChartSettings.IndexIndicator.INDEX_VOL);
                        break;
                    }
                case R.id.vol:
                    if (rsiRadioButton.getVisibility() == View.VISIBLE) {
                        selectIndex(ChartSettings.IndexIndicator.INDEX_RSI);
                        break;
                    }
                case R.id.rsi:
                    if (kdjRadioButton.getVisibility() == View.VISIBLE) {
                        selectIndex(ChartSettings.IndexIndicator.INDEX_KDJ);
                        break;
                    }
                case R.id.kdj:
                    if (macdRadioButton.getVisibility() == View.VISIBLE) {
                        selectIndex(ChartSettings.IndexIndicator.INDEX_MACD);
                    } else if (volRadioButton.getVisibility() == View.VISIBLE) {
                        selectIndex(ChartSettings.IndexIndicator.INDEX_VOL);
                    } else {
                        // Reached only when neither MACD nor VOL is visible. Nothing was checked,
                        // so the checked id still equals currentRadioButtonId and this call
                        // returns at the first comparison without changing anything.
                        ensureVisibleTab(currentRadioButtonId, radioGroupId);
                    }
                    break;
            }
        }

        // priceRadioGroup is assigned only by the landscape constructor, so group 1 requires that
        // layout; any radioGroupId other than 0 or 1 does nothing.
        if (radioGroupId == 1) {
            int currentRadioButtonId = priceRadioGroup.getCheckedRadioButtonId();
            if (tabId == currentRadioButtonId) {
                return;
            }
            // From BOLL it picks MA when that is visible. From MA it picks BOLL when visible,
            // otherwise re-checks MA, which is already checked and fires nothing; in the index
            // market an MA selection therefore stays put.
            switch (currentRadioButtonId) {
                case R.id.boll:
                    if (maRadioButton.getVisibility() == View.VISIBLE) {
                        selectPrice(ChartSettings.PriceIndicator.PRICE_PMA);
                    } else {
                        // Same no-op recursion as in the index group: the checked id is unchanged,
                        // so the call returns immediately.
                        ensureVisibleTab(currentRadioButtonId, radioGroupId);
                    }
                    break;
                case R.id.ma:
                    if (bollRadioButton.getVisibility() == View.VISIBLE) {
                        selectPrice(ChartSettings.PriceIndicator.PRICE_BOLL);
                    } else if (maRadioButton.getVisibility() == View.VISIBLE) {
                        selectPrice(ChartSettings.PriceIndicator.PRICE_PMA);
                    } else {
                        ensureVisibleTab(currentRadioButtonId, radioGroupId);
                    }
                    break;
            }
        }
    }

    private RadioGroup indexRadioGroup;
    private IndexTabChangedListener onIndexTabChangedListener;

    public IndexTabChangedListener getOnIndexTabChangedListener() {
        return onIndexTabChangedListener;
    }

    /**
     * Each call replaces the group's single OnCheckedChangeListener. The installed listener calls
     * the captured argument, so a null argument would throw on the next tab change. In landscape
     * this must be called explicitly, because that constructor installs nothing.
     */
    public void setOnIndexTabChangedListener(final IndexTabChangedListener onIndexTabChangedListener) {
        this.onIndexTabChangedListener = onIndexTabChangedListener;
        if (indexRadioGroup != null) {
            indexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // i is the newly checked id; any other id, including -1 from a cleared group,
                    // is ignored. Each handled id passes an event id and label to Galaxy.doEvent
                    // before forwarding the matching IndexIndicator.
                    switch (i) {
                        case R.id.vol:
                            Galaxy.doEvent("CHANGE_TO_VOL", "切换至VOL");
                            onIndexTabChangedListener.onIndexTabChanged(ChartSettings.IndexIndicator.INDEX_VOL);
                            break;
                        case R.id.macd:
                            Galaxy.doEvent("CHANGE_TO_MACD", "切换至MACD");
                            onIndexTabChangedListener.onIndexTabChanged(ChartSettings.IndexIndicator.INDEX_MACD);
                            break;
                        case R.id.rsi:
                            Galaxy.doEvent("CHANGE_TO_RSI", "切换至RSI");
                            onIndexTabChangedListener.onIndexTabChanged(ChartSettings.IndexIndicator.INDEX_RSI);
                            break;
                        case R.id.kdj:
                            Galaxy.doEvent("CHANGE_TO_KDJ", "切换至KDJ");
                            onIndexTabChangedListener.onIndexTabChanged(ChartSettings.IndexIndicator.INDEX_KDJ);
                            break;
                    }
                }
            });
        }
    }

    private RadioGroup priceRadioGroup;
    private PriceTabChangedListener onPriceTabChangedListener;

    public PriceTabChangedListener getOnPriceTabChangedListener() {
        return onPriceTabChangedListener;
    }

    /**
     * Follows the same pattern as the index setter. The listener is stored either way but
     * installed only in landscape, where priceRadioGroup exists.
     */
    public void setOnPriceTabChangedListener(final PriceTabChangedListener onPriceTabChangedListener) {
        this.onPriceTabChangedListener = onPriceTabChangedListener;
        if (priceRadioGroup != null) {
            priceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.ma:
                            Galaxy.doEvent("CHANGE_TO_MA", "切换至MA");
                            // R.id.ma maps to PRICE_PMA, the value for which selectPrice checks
                            // the MA tab.
                            onPriceTabChangedListener.onPriceTabChanged(ChartSettings.PriceIndicator.PRICE_PMA);
                            break;
                        case R.id.boll:
                            Galaxy.doEvent("CHANGE_TO_BOLL", "切换至BOLL");
                            onPriceTabChangedListener.onPriceTabChanged(ChartSettings.PriceIndicator.PRICE_BOLL);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Stays null until set; onClick checks for that before calling it.
     */
    private ChooseClickListener onChooseClickListener;
    public void setOnChooseClickListener(ChooseClickListener onChooseClickListener) {
        this.onChooseClickListener=onChooseClickListener;
    }

    /**
     * Only the settings button is routed here, and only the portrait constructor registers it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.setting:
                if(onChooseClickListener!=null) {
                    onChooseClickListener.onChooseClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the indicator whose tab became checked, whether by a tap, by selectIndex or by
     * ensureVisibleTab.
     */
    public interface IndexTabChangedListener {
        void onIndexTabChanged(ChartSettings.IndexIndicator index);
    }

    /**
     * Receives the price indicator whose tab became checked, from a tap, selectPrice or
     * ensureVisibleTab.
     */
    public interface PriceTabChangedListener {
        void onPriceTabChanged(ChartSettings.PriceIndicator priceType);
    }

    /**
     * Called when the settings button is clicked, if a listener has been set.
     */
    public interface ChooseClickListener{
        void onChooseClick();
    }
}
