/*
 * Lets the user view, edit, reset and save the numeric parameters of one chart indicator, picked
 * by an integer passed in the launching intent. onCreate reads that type, then binds views,
 * attaches listeners and calls init, which fills up to three labelled input rows from the map
 * returned by AppPreference and hides the rows and texts that type does not use. Every focus
 * change on an input, and the save button, run the same sanitation steps: default-filling, range
 * clamping and reprinting the parsed number. Reset and save write into the stored indicator map
 * and save it back whole. A tap outside the focused input hides the keyboard and clears focus,
 * which fires that sanitation.
 */
package com.netease.evvilix.productdetail.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.silver.R;
import com.netease.urs.util.Tools;

import java.util.Map;

/**
 * A single screen serves all five indicator types; indicatorsType decides which preference keys,
 * defaults and ranges each step uses, so every switch in the class must list the same type
 * numbers.
 */
public class SettingIndicatorsActivity extends EVVILIXBaseActivity implements View.OnClickListener {
    /**
     * Shows the type's default-values summary string set in init.
     */
    private TextView mainDefaultText;
    /**
     * Holds a second default summary used only by type 3; init hides it for types 1, 2, 4 and 5.
     */
    private TextView subDefaultText;
    private RelativeLayout firstSettingLayout;
    private TextView firstParameterLabel;
    private EditText firstParameterEdit;
    private TextView firstRangeText;
    private RelativeLayout secondSettingLayout;
    private TextView secondParameterLabel;
    private EditText secondParameterEdit;
    private TextView secondRangeText;
    /**
     * The third input row; init hides it for type 2, which has only two parameters, so the type 2
     * branches never read the third field.
     */
    private RelativeLayout thirdSettingLayout;
    private TextView thirdParameterLabel;
    private EditText thirdParameterEdit;
    private TextView thirdRangeText;
    private Button resetButton;
    /**
     * Its listener is attached in setListener, and any focus change on an input enables it and
     * gives it a yellow background.
     */
    private Button saveButton;
    private TextView titleText;
    private TextView explainText;

    // 1: MA, 2: BOLL, 3: MACD, 4: RSI, 5: KDJ
    private int indicatorsType;

    /**
     * Reads the indicator type from the intent, titles the toolbar for it, then builds the screen;
     * the order bindViews, setListener, init matters because the later two dereference view fields
     * that bindViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_indicator);
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen closes and returns before any view is bound, so none of the
        // other methods may run for such an instance.
        if (bundle == null) {
            finish();
            return;
        } else {
            // Bundle.getInt yields 0 when the key is missing, which falls into the default
            // branches here and in init, leaving the toolbar untitled and the inputs holding
            // whatever the layout sets.
            indicatorsType = bundle.getInt("kline_indicators_type");
            switch (indicatorsType) {
                case 1:
                    initToolbar(R.string.kline_ma_indicator);
                    break;
                case 2:
                    initToolbar(R.string.kline_boll_indicator);
                    break;
                case 3:
                    initToolbar(R.string.kline_macd_indicator);
                    break;
                case 4:
                    initToolbar(R.string.kline_rsi_indicator);
                    break;
                case 5:
                    initToolbar(R.string.kline_kdj_indicator);
                    break;
                default:
                    break;
            }
        }
        bindViews();
        setListener();
        init();
    }

    /**
     * Handles the two buttons registered in setListener: reset stores the type's default values
     * and reloads the form, while save sanitises the typed values, stores them and closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        // Both branches write into this map and save the whole map back, so entries of the other
        // indicator types pass through unchanged.
        Map<String, Integer> indicators = AppPreference.getInstance().getSettingIndicators();

        switch (v.getId()) {
            case R.id.btn_reset:
                // Writes the per-type defaults, for example MA 5/10/20, BOLL 20/2, MACD 12/26/9,
                // RSI 6/12/24 and KDJ 9/3/3; fillEmptyFields uses these same numbers.
                switch (indicatorsType) {
                    case 1:
                        indicators.put("macycle1_indicator", 5);
                        indicators.put("macycle2_indicator", 10);
                        indicators.put("macycle3_indicator", 20);
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 2:
                        indicators.put("boll_cycle", 20);
                        indicators.put("boll_deviation", 2);
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 3:
                        indicators.put("macd_fast_ema", 12);
                        indicators.put("macd_slow_ema", 26);
                        indicators.put("macd_macd_ema", 9);
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 4:
                        indicators.put("rsicycle1_indicator", 6);
                        indicators.put("rsicycle2_indicator", 12);
                        indicators.put("rsicycle3_indicator", 24);
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 5:
                        indicators.put("kdj_kcycle_indicator", 9);
                        indicators.put("kdj_dcycle_indicator", 3);
                        indicators.put("kdj_jcycle_indicator", 3);
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        init();
                        break;
                    default:
                        break;
                }
                // Reloads the fields from the freshly saved map, so anything typed before pressing
                // reset is discarded and replaced by the defaults.
                init();
                showCustomToast(R.drawable.toast_indicator_default_done, R.string.kline_reset_indicator_default);
                break;
            case R.id.btn_save:
                // Sanitation runs before any parsing below because Integer.parseInt throws
                // NumberFormatException on empty or non-numeric text; normalizeValues runs last so
                // the stored number is the same one the field shows.
                fillEmptyFields(indicatorsType);
                clampMaxValues(indicatorsType);
                clampMinValues(indicatorsType);
                normalizeValues(indicatorsType);
                // Each field is parsed again and written under the type's keys, matching the keys
                // that init reads, so the next opening of the screen shows the saved numbers.
                switch (indicatorsType) {
                    case 1:
                        indicators.put("macycle1_indicator", Integer.parseInt(String.valueOf(firstParameterEdit.getText())));
                        indicators.put("macycle2_indicator", Integer.parseInt(String.valueOf(secondParameterEdit.getText())));
                        indicators.put("macycle3_indicator", Integer.parseInt(String.valueOf(thirdParameterEdit.getText())));
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 2:
                        indicators.put("boll_cycle", Integer.parseInt(String.valueOf(firstParameterEdit.getText())));
                        indicators.put("boll_deviation", Integer.parseInt(String.valueOf(secondParameterEdit.getText())));
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 3:
                        indicators.put("macd_fast_ema", Integer.parseInt(String.valueOf(firstParameterEdit.getText())));
                        indicators.put("macd_slow_ema", Integer.parseInt(String.valueOf(secondParameterEdit.getText())));
                        indicators.put("macd_macd_ema", Integer.parseInt(String.valueOf(thirdParameterEdit.getText())));
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 4:
                        indicators.put("rsicycle1_indicator", Integer.parseInt(String.valueOf(firstParameterEdit.getText())));
                        indicators.put("rsicycle2_indicator", Integer.parseInt(String.valueOf(secondParameterEdit.getText())));
                        indicators.put("rsicycle3_indicator", Integer.parseInt(String.valueOf(thirdParameterEdit.getText())));
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    case 5:
                        indicators.put("kdj_kcycle_indicator", Integer.parseInt(String.valueOf(firstParameterEdit.getText())));
                        indicators.put("kdj_dcycle_indicator", Integer.parseInt(String.valueOf(secondParameterEdit.getText())));
                        indicators.put("kdj_jcycle_indicator", Integer.parseInt(String.valueOf(thirdParameterEdit.getText())));
                        AppPreference.getInstance().saveSettingIndicators(indicators);
                        break;
                    default:
                        break;
                }
                // Closes the screen after saving; no result is set, so callers see the new values
                // only by reading the stored map again.
                finish();
                break;
        }
    }

    /**
     * Looks up every widget once; each cast must match the widget type in the
     * activity_setting_indicator layout or a ClassCastException is thrown here.
     */
    @Override
    protected void bindViews() {
        mainDefaultText = (TextView) findViewById(R.id.tv_indicators_default_main);
        subDefaultText = (TextView) findViewById(R.id.tv_indicators_default_sub);
        resetButton = (Button) findViewById(R.id.btn_reset);
        saveButton = (Button) findViewById(R.id.btn_save);
        titleText = (TextView) findViewById(R.id.tv_indicator_title);
        explainText = (TextView) findViewById(R.id.tv_indicator_explain);
        firstSettingLayout = (RelativeLayout) findViewById(R.id.layout_first_setting);
        firstParameterLabel = (TextView) findViewById(R.id.tv_first_parameter);
        firstParameterEdit = (EditText) findViewById(R.id.edt_first_parameter);
        firstRangeText = (TextView) findViewById(R.id.tv_first_range);
        secondSettingLayout = (RelativeLayout) findViewById(R.id.layout_second_setting);
        secondParameterLabel = (TextView) findViewById(R.id.tv_second_parameter);
        secondParameterEdit = (EditText) findViewById(R.id.edt_second_parameter);
        secondRangeText = (TextView) findViewById(R.id.tv_second_range);
        thirdSettingLayout = (RelativeLayout) findViewById(R.id.layout_third_setting);
        thirdParameterLabel = (TextView) findViewById(R.id.tv_third_parameter);
        thirdParameterEdit = (EditText) findViewById(R.id.edt_third_parameter);
        thirdRangeText = (TextView) findViewById(R.id.tv_third_range);
    }

    /**
     * The activity itself handles both button clicks, dispatching on the view id in onClick.
     */
    @Override
    protected void setListener() {
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Each input gets its own listener instance, and it fires on both gaining and losing
        // focus.
        firstParameterEdit.setOnFocusChangeListener(new FocusHighlightListener());
        secondParameterEdit.setOnFocusChangeListener(new FocusHighlightListener());
        thirdParameterEdit.setOnFocusChangeListener(new FocusHighlightListener());
    }

    /**
     * Fills the form for the current type from the stored map; it is called at start-up and again
     * after a reset, so it reads storage each time rather than caching.
     */
    @Override
    protected void init() {

        // The map must hold each key read below; a missing key gives a null Integer, which
        // String.valueOf turns into the text "null".
        Map<String, Integer> indicators = AppPreference.getInstance().getSettingIndicators();
        // The range hint texts in each branch state the same bounds that clampMinValues and
        // clampMaxValues enforce, so a change to one needs the matching change in the other.
        switch (indicatorsType) {
            case 1:
                firstParameterLabel.setText("时间周期 1");
                secondParameterLabel.setText("时间周期 2");
                thirdParameterLabel.setText("时间周期 3");
                firstParameterEdit.setText(String.valueOf(indicators.get("macycle1_indicator")));
                secondParameterEdit.setText(String.valueOf(indicators.get("macycle2_indicator")));
                thirdParameterEdit.setText(String.valueOf(indicators.get("macycle3_indicator")));
                firstRangeText.setText("注：参数范围2~100");
                secondRangeText.setText("注：参数范围2~100");
                thirdRangeText.setText("注：参数范围2~100");
                mainDefaultText.setText(R.string.kline_ma_default);
                subDefaultText.setVisibility(View.GONE);
                titleText.setText(R.string.kline_ma);
                explainText.setText(R.string.kline_ma_explain);
                break;
            case 2:
                firstParameterLabel.setText("时间周期");
                // Two full-width U+3000 spaces pad this two-character label to the four-character
                // length of the first label.
                secondParameterLabel.setText("偏差\u3000\u3000");
                firstParameterEdit.setText(String.valueOf(indicators.get("boll_cycle")));
                secondParameterEdit.setText(String.valueOf(indicators.get("boll_deviation")));
                firstRangeText.setText("注：参数范围2~100");
                secondRangeText.setText("注：参数范围1~10");
                // Hiding the whole third row also hides its label, input and range text in one
                // call.
                thirdSettingLayout.setVisibility(View.GONE);
                mainDefaultText.setText(R.string.kline_boll_default);
                subDefaultText.setVisibility(View.GONE);
                titleText.setText(R.string.kline_boll);
                explainText.setText(R.string.kline_boll_explain);
                break;
            case 3:
                firstParameterLabel.setText("短周期");
                secondParameterLabel.setText("长周期");
                thirdParameterLabel.setText("MACD周期");
                firstParameterEdit.setText(String.valueOf(indicators.get("macd_fast_ema")));
                secondParameterEdit.setText(String.valueOf(indicators.get("macd_slow_ema")));
                thirdParameterEdit.setText(String.valueOf(indicators.get("macd_macd_ema")));
                firstRangeText.setText("注：参数范围5~60");
                secondRangeText.setText("注：参数范围10~100");
                thirdRangeText.setText("注：参数范围2~60");
                mainDefaultText.setText(R.string.kline_macd_default_main);
                subDefaultText.setText(R.string.kline_macd_default_sub);
                titleText.setText(R.string.kline_macd);
                explainText.setText(R.string.kline_macd_explain);
                break;
            case 4:
                firstParameterLabel.setText("时间周期 1");
                secondParameterLabel.setText("时间周期 2");
                thirdParameterLabel.setText("时间周期 3");
                firstParameterEdit.setText(String.valueOf(indicators.get("rsicycle1_indicator")));
                secondParameterEdit.setText(String.valueOf(indicators.get("rsicycle2_indicator")));
                thirdParameterEdit.setText(String.valueOf(indicators.get("rsicycle3_indicator")));
                firstRangeText.setText("注：参数范围2~100");
                secondRangeText.setText("注：参数范围2~100");
                thirdRangeText.setText("注：参数范围2~100");
                mainDefaultText.setText(R.string.kline_rsi_default);
                subDefaultText.setVisibility(View.GONE);
                titleText.setText(R.string.kline_rsi);
                explainText.setText(R.string.kline_rsi_explain);
                break;
            case 5:
                firstParameterLabel.setText("K周期");
                secondParameterLabel.setText("D周期");
                thirdParameterLabel.setText("J周期");
                firstParameterEdit.setText(String.valueOf(indicators.get("kdj_kcycle_indicator")));
                secondParameterEdit.setText(String.valueOf(indicators.get("kdj_dcycle_indicator")));
                thirdParameterEdit.setText(String.valueOf(indicators.get("kdj_jcycle_indicator")));
                firstRangeText.setText("注：参数范围2~100");
                secondRangeText.setText("注：参数范围2~40");
                thirdRangeText.setText("注：参数范围2~40");
                mainDefaultText.setText(R.string.kline_kdj_default);
                subDefaultText.setVisibility(View.GONE);
                titleText.setText(R.string.kline_kdj);
                explainText.setText(R.string.kine_kdj_explain);
                break;
            default:
                break;
        }
    }

    /**
     * 点击的区域是否是EditText以外的区域
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {

        // Only an EditText is tested; a null or non-EditText focus returns false, so
        // dispatchTouchEvent then leaves the keyboard alone.
        if ((v != null) && (v instanceof EditText)) {
            // getLocationInWindow writes the view's top-left corner in window coordinates into
            // this two-element array.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The box is left/top plus the view's measured width and height; for a view at (40,
            // 300) sized 200x60 the box spans x 40 to 240 and y 300 to 360, and a tap at (100,
            // 500) counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击了活动区域，则返回false；反之true。
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        //如果焦点不是EditText，则忽略
        return false;
    }

    /**
     * Intercepts every touch before the views see it so a tap anywhere outside the focused input
     * dismisses the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the initial press is checked, so a drag that starts inside the input and moves out
        // does not hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isTouchOutsideEditText returns true only for an
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Clearing focus makes the input call its FocusHighlightListener with hasFocus
                // false, which fills, clamps and normalises the value just typed.
                v.clearFocus();
            }
            // The press is still dispatched normally, so the tapped button or view receives it
            // after the keyboard is hidden.
            return super.dispatchTouchEvent(ev);
        }

        //必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Moves and releases go to the window's view hierarchy first, and only an unconsumed
            // event reaches onTouchEvent.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Reacts to any focus change on the three inputs by enabling save and sanitising the fields,
     * so a value left out of range is corrected as soon as focus moves.
     */
    private class FocusHighlightListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Enabled on focus gain as well as loss, so merely touching an input makes save
            // available.
            saveButton.setEnabled(true);
            saveButton.setBackgroundResource(R.color.color_std_yellow);

            // Empty filling comes first because both clamps parse the text with Integer.parseInt.
            fillEmptyFields(indicatorsType);
            clampMinValues(indicatorsType);
            clampMaxValues(indicatorsType);
            normalizeValues(indicatorsType);
        }
    }


    /**
     * Puts a type's default into an empty field, using the same numbers as the reset branch in
     * onClick; emptiness is decided by Tools.isEmpty.
     */
    private void fillEmptyFields(int indicatorsType) {
        switch (indicatorsType) {
            case 1:
                // Fields are checked first to third as an else-if chain, so only one assignment
                // runs per call.
                if (Tools.isEmpty(firstParameterEdit.getText())) {
                    firstParameterEdit.setText("5");
                } else if (Tools.isEmpty(secondParameterEdit.getText())) {
                    secondParameterEdit.setText("10");
                } else if (Tools.isEmpty(thirdParameterEdit.getText())) {
                    thirdParameterEdit.setText("20");
                }
                break;
            case 2:
                if (Tools.isEmpty(firstParameterEdit.getText())) {
                    firstParameterEdit.setText("20");
                } else if (Tools.isEmpty(secondParameterEdit.getText())) {
                    secondParameterEdit.setText("2");
                }
                break;
            case 3:
                if (Tools.isEmpty(firstParameterEdit.getText())) {
                    firstParameterEdit.setText("12");
                } else if (Tools.isEmpty(secondParameterEdit.getText())) {
                    secondParameterEdit.setText("26");
                } else if (Tools.isEmpty(thirdParameterEdit.getText())) {
                    thirdParameterEdit.setText("9");
                }
                break;
            case 4:
                if (Tools.isEmpty(firstParameterEdit.getText())) {
                    firstParameterEdit.setText("6");
                } else if (Tools.isEmpty(secondParameterEdit.getText())) {
                    secondParameterEdit.setText("12");
                } else if (Tools.isEmpty(thirdParameterEdit.getText())) {
                    thirdParameterEdit.setText("24");
                }
                break;
            case 5:
                if (Tools.isEmpty(firstParameterEdit.getText())) {
                    firstParameterEdit.setText("9");
                } else if (Tools.isEmpty(secondParameterEdit.getText())) {
                    secondParameterEdit.setText("3");
                } else if (Tools.isEmpty(thirdParameterEdit.getText())) {
                    thirdParameterEdit.setText("3");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Raises a value below the type's minimum to that minimum, for example a MACD short period of
     * 3 becomes "5"; the minimums are 2 for every field except BOLL deviation 1, MACD short 5 and
     * MACD long 10.
     */
    private void clampMinValues(int indicatorsType) {
        switch (indicatorsType) {
            case 1:
                // Parsing here throws NumberFormatException for text that is not a decimal
                // integer, so callers run fillEmptyFields first.
                if (Integer.parseInt(firstParameterEdit.getText().toString()) < 2) {
                    firstParameterEdit.setText("2");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) < 2) {
                    secondParameterEdit.setText("2");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) < 2) {
                    thirdParameterEdit.setText("2");
                }
                break;
            case 2:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) < 2) {
                    firstParameterEdit.setText("2");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) < 1) {
                    secondParameterEdit.setText("1");
                }
                break;
            case 3:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) < 5) {
                    firstParameterEdit.setText("5");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) < 10) {
                    secondParameterEdit.setText("10");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) < 2) {
                    thirdParameterEdit.setText("2");
                }
                break;
            case 4:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) < 2) {
                    firstParameterEdit.setText("2");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) < 2) {
                    secondParameterEdit.setText("2");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) < 2) {
                    thirdParameterEdit.setText("2");
                }
                break;
            case 5:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) < 2) {
                    firstParameterEdit.setText("2");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) < 2) {
                    secondParameterEdit.setText("2");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) < 2) {
                    thirdParameterEdit.setText("2");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lowers a value above the type's maximum to that maximum, for example a KDJ D period of 55
     * becomes "40"; the maximums are 100 except BOLL deviation 10, MACD short and signal 60 and
     * KDJ D and J 40.
     */
    private void clampMaxValues(int indicatorsType) {
        switch (indicatorsType) {
            case 1:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) > 100) {
                    firstParameterEdit.setText("100");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) > 100) {
                    secondParameterEdit.setText("100");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) > 100) {
                    thirdParameterEdit.setText("100");
                }
                break;
            case 2:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) > 100) {
                    firstParameterEdit.setText("100");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) > 10) {
                    secondParameterEdit.setText("10");
                }
                break;
            case 3:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) > 60) {
                    firstParameterEdit.setText("60");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) > 100) {
                    secondParameterEdit.setText("100");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) > 60) {
                    thirdParameterEdit.setText("60");
                }
                break;
            case 4:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) > 100) {
                    firstParameterEdit.setText("100");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) > 100) {
                    secondParameterEdit.setText("100");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) > 100) {
                    thirdParameterEdit.setText("100");
                }
                break;
            case 5:
                if (Integer.parseInt(firstParameterEdit.getText().toString()) > 100) {
                    firstParameterEdit.setText("100");
                } else if (Integer.parseInt(secondParameterEdit.getText().toString()) > 40) {
                    secondParameterEdit.setText("40");
                } else if (Integer.parseInt(thirdParameterEdit.getText().toString()) > 40) {
                    thirdParameterEdit.setText("40");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rewrites each visible field as the decimal form of its parsed int, so "007" becomes "7" and
     * a leading plus sign is dropped.
     */
    private void normalizeValues(int indicatorsType) {
        switch (indicatorsType) {
            case 1:
                firstParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(firstParameterEdit.getText()))));
                secondParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(secondParameterEdit.getText()))));
                thirdParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(thirdParameterEdit.getText()))));
                break;
            // Type 2 touches only two fields because its third row is hidden by init.
            case 2:
                firstParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(firstParameterEdit.getText()))));
                secondParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(secondParameterEdit.getText()))));
                break;
            case 3:
                firstParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(firstParameterEdit.getText()))));
                secondParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(secondParameterEdit.getText()))));
                thirdParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(thirdParameterEdit.getText()))));
                break;
            case 4:
                firstParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(firstParameterEdit.getText()))));
                secondParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(secondParameterEdit.getText()))));
                thirdParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(thirdParameterEdit.getText()))));
                break;
            case 5:
                firstParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(firstParameterEdit.getText()))));
                secondParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(secondParameterEdit.getText()))));
                thirdParameterEdit.setText(String.valueOf(Integer.parseInt(String.valueOf(thirdParameterEdit.getText()))));
                break;
            default:
                break;
        }
    }
}
