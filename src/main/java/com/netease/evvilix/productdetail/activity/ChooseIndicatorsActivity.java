/*
 * Shows the stored chart indicator settings as five rows, each with its current values, and lets
 * the user open SettingIndicatorsActivity for one row or reset all of them to defaults. init reads
 * the partner id from the launching intent's extras, hides the four lower rows for sz and sh, and
 * fills each row's text from the map in AppPreference, writing defaults first if nothing is
 * stored. onCreate binds views, attaches listeners and calls init; onResume calls init again so
 * edits made in the settings screen appear on return. saveDefaultIndicators is static and writes
 * the full default map that init reads.
 */
package com.netease.evvilix.productdetail.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.silver.R;

import java.util.HashMap;
import java.util.Map;

public class ChooseIndicatorsActivity extends EVVILIXBaseActivity implements View.OnClickListener {
    /**
     * Static patch hook: when it is set and reports a method as patched, that method forwards its
     * call and arguments to it and skips its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Each indicator has a clickable row and a text view for its current values; the rows take
     * clicks and init fills the text views.
     */
    private RelativeLayout maIndicatorLayout;
    private TextView maIndicatorInfo;
    private RelativeLayout bollIndicatorLayout;
    private TextView bollIndicatorInfo;
    private RelativeLayout macdIndicatorLayout;
    private TextView macdIndicatorInfo;
    private RelativeLayout rsiIndicatorLayout;
    private TextView rsiIndicatorInfo;
    private RelativeLayout kdjIndicatorLayout;
    private TextView kdjIndicatorInfo;

    private Button resetIndicatorsButton;

    /**
     * Label hidden together with the four lower rows for the sz and sh partner ids.
     */
    private TextView subIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The caller gets OK however the screen closes; a result set at destroy comes too late.
        setResult(RESULT_OK);
        setContentView(R.layout.activity_choose_indicator);
        initToolbar(R.string.kline_indicators_setting);
        // bindViews must run before setListener and init, because both dereference the view fields
        // it assigns.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
            return;
        }
        super.onResume();
        // Re-reading the preferences here refreshes the value texts after returning from
        // SettingIndicatorsActivity; on first launch init therefore runs twice, once from onCreate
        // and once here.
        init();
    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726);
            return;
        }
        super.onDestroy();
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When the monitor reports the click as handled, the click is ignored, but onViewClickEnd
        // is still called, as it is at the end of the other paths.
        if (Monitor.onViewClick(v)) { Monitor.onViewClickEnd(null); return; }
        Bundle intent;

        // Each indicator row opens SettingIndicatorsActivity with a kline_indicators_type from 1
        // for the first row to 5 for the last; ids not listed reach the end hook with no action.
        switch (v.getId()) {
            case R.id.rl_ma_indicator:
                intent = new Bundle();
                intent.putInt("kline_indicators_type", 1);
                startActivity(SettingIndicatorsActivity.class, intent);
                break;
            case R.id.rl_boll_indicator:
                intent = new Bundle();
                intent.putInt("kline_indicators_type", 2);
                startActivity(SettingIndicatorsActivity.class, intent);
                break;
            case R.id.rl_macd_indicator:
                intent = new Bundle();
                intent.putInt("kline_indicators_type", 3);
                startActivity(SettingIndicatorsActivity.class, intent);
                break;
            case R.id.rl_rsi_indicator:
                intent = new Bundle();
                intent.putInt("kline_indicators_type", 4);
                startActivity(SettingIndicatorsActivity.class, intent);
                break;
            case R.id.rl_kdj_indicator:
                intent = new Bundle();
                intent.putInt("kline_indicators_type", 5);
                startActivity(SettingIndicatorsActivity.class, intent);
                break;
            // Cancel only reports the dialog click; OK overwrites the stored settings with the
            // defaults and re-runs init so the texts show them at once, for example the first row
            // back to ( 5、10、20 ).
            case R.id.btn_reset_indicators:
                showAlertDialog("", getString(R.string.kline_reset_default), getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog,which);Monitor.onDialogClickEnd(null,0);
                    }
                }, getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog,which);saveDefaultIndicators();
                        init();Monitor.onDialogClickEnd(null,0);
                    }
                });
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        // Every id looked up here must exist in activity_choose_indicator as the cast type, since
        // setListener and init use these fields without null checks.
        maIndicatorLayout = (RelativeLayout) findViewById(R.id.rl_ma_indicator);
        maIndicatorInfo = (TextView) findViewById(R.id.tv_ma_indicator_info);
        bollIndicatorLayout = (RelativeLayout) findViewById(R.id.rl_boll_indicator);
        bollIndicatorInfo = (TextView) findViewById(R.id.tv_boll_indicator_info);
        macdIndicatorLayout = (RelativeLayout) findViewById(R.id.rl_macd_indicator);
        macdIndicatorInfo = (TextView) findViewById(R.id.tv_macd_indicator_info);
        rsiIndicatorLayout = (RelativeLayout) findViewById(R.id.rl_rsi_indicator);
        rsiIndicatorInfo = (TextView) findViewById(R.id.tv_rsi_indicator_info);
        kdjIndicatorLayout = (RelativeLayout) findViewById(R.id.rl_kdj_indicator);
        kdjIndicatorInfo = (TextView) findViewById(R.id.tv_kdj_indicator_info);
        resetIndicatorsButton = (Button) findViewById(R.id.btn_reset_indicators);

        subIndicatorView = (TextView) findViewById(R.id.tv_sub_indicator);
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        maIndicatorLayout.setOnClickListener(this);
        bollIndicatorLayout.setOnClickListener(this);
        macdIndicatorLayout.setOnClickListener(this);
        rsiIndicatorLayout.setOnClickListener(this);
        kdjIndicatorLayout.setOnClickListener(this);

        resetIndicatorsButton.setOnClickListener(this);
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // Without extras the screen closes at once; because init also runs from onResume, a
        // missing extras bundle ends the activity on either path.
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            finish();
            return;
        }
        String partnerId = extras.getString("kline_partnerid_type");

        // For the sz and sh partner ids only the first row stays; nothing here sets these views
        // back to visible, and the partner id comes from the same intent on every call.
        if ("sz".equals(partnerId) || "sh".equals(partnerId)) {
            bollIndicatorLayout.setVisibility(View.GONE);
            macdIndicatorLayout.setVisibility(View.GONE);
            rsiIndicatorLayout.setVisibility(View.GONE);
            kdjIndicatorLayout.setVisibility(View.GONE);

            subIndicatorView.setVisibility(View.GONE);
        }

        // A null map means nothing is stored yet, so defaults are written first and then read
        // back, keeping the texts sourced from the preference store.
        Map<String, Integer> indicators = AppPreference.getInstance().getSettingIndicators();
        if (null == indicators) {
            saveDefaultIndicators();
            indicators = AppPreference.getInstance().getSettingIndicators();
        }

        // Each text joins the row's stored values with 、 inside parentheses; with defaults the
        // first row reads ( 5、10、20 ) and the second ( 20、2 ). A missing key yields the text null
        // through string concatenation.
        String maIndicator = indicators.get("macycle1_indicator") + "、" + indicators.get("macycle2_indicator") + "、" + indicators.get("macycle3_indicator");
        maIndicatorInfo.setText("( " + maIndicator + " )");

        String bollIndicator = indicators.get("boll_cycle") + "、" + indicators.get("boll_deviation");
        bollIndicatorInfo.setText("( " + bollIndicator + " )");

        String macdIndicator = indicators.get("macd_fast_ema") + "、" + indicators.get("macd_slow_ema") + "、" + indicators.get("macd_macd_ema");
        macdIndicatorInfo.setText("( " + macdIndicator + " )");

        String rsiIndicator = indicators.get("rsicycle1_indicator") + "、" + indicators.get("rsicycle2_indicator") + "、" + indicators.get("rsicycle3_indicator");
        rsiIndicatorInfo.setText("( " + rsiIndicator + " )");

        String kdjIndicator = indicators.get("kdj_kcycle_indicator") + "、" + indicators.get("kdj_dcycle_indicator") + "、" + indicators.get("kdj_jcycle_indicator");
        kdjIndicatorInfo.setText("( " + kdjIndicator + " )");
    }

    /**
     * Static, so it can run without an instance; it builds all fourteen keys that init reads and
     * hands the whole map to saveSettingIndicators, replacing what was stored. The patch check
     * passes null as target because there is no instance.
     */
    public static void saveDefaultIndicators() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1971856340, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, 1971856340);
            return;
        }
        Map<String, Integer> settingIndicators = new HashMap<>();

        settingIndicators.put("macycle1_indicator", 5);
        settingIndicators.put("macycle2_indicator", 10);
        settingIndicators.put("macycle3_indicator", 20);

        settingIndicators.put("boll_cycle", 20);
        settingIndicators.put("boll_deviation", 2);

        settingIndicators.put("macd_fast_ema", 12);
        settingIndicators.put("macd_slow_ema", 26);
        settingIndicators.put("macd_macd_ema", 9);

        settingIndicators.put("rsicycle1_indicator", 6);
        settingIndicators.put("rsicycle2_indicator", 12);
        settingIndicators.put("rsicycle3_indicator", 24);

        settingIndicators.put("kdj_kcycle_indicator", 9);
        settingIndicators.put("kdj_dcycle_indicator", 3);
        settingIndicators.put("kdj_jcycle_indicator", 3);

        AppPreference.getInstance().saveSettingIndicators(settingIndicators);
    }

    // Lets a hot patch call the superclass implementations of the patched lifecycle methods.
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Arguments are cast to the super method's parameter types; ids other than these three are
        // ignored, and the result is null on every path.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodId == -1512649357) {
            super.onResume();
        } else if (methodId == -1504501726) {
            super.onDestroy();
        }
        return null;
    }
}
