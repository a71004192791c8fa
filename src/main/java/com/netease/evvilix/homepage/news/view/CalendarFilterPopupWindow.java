/*
 * Shows a drop-down filter panel of thirteen checkable items: eight regions, two star-weight
 * ranges and three event types. The constructor inflates the layout, binds the items and buttons,
 * and restores the checked state saved in AppPreference. Item clicks only toggle checks, and reset
 * only clears them. Every dismissal, whether from confirm, from showFilter while the panel is open
 * or from an outside touch, runs the dismiss listener. That listener restores the window dimming
 * and, when the app is in the foreground, collects the checked keys, saves them and passes them to
 * FilterConfirmListener.
 */
package com.netease.evvilix.homepage.news.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content : 日程Filter
 */
public class CalendarFilterPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * When this static is set and its isNeedPatch returns true for a method's id, that method
     * forwards its arguments to accessDispatch and skips its own body; every method below starts
     * with this check.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private View contentView;
    private Activity activity;
    /**
     * itemIds, items and itemKeys are parallel arrays of thirteen entries: index i links a view
     * id, its bound view and the key that is saved and reported. For example, index 8 pairs
     * R.id.one_to_three_star with "mWeightOneToThreeStar". Reordering one array without the others
     * breaks both restore and notification.
     */
    private int[] itemIds = {R.id.china, R.id.america, R.id.europe, R.id.england,
            R.id.japan, R.id.canada, R.id.australia, R.id.switzerland,
            R.id.one_to_three_star, R.id.four_to_five_star, R.id.type_data,
            R.id.type_event, R.id.type_holiday};
    private CheckedTextView chinaItem, americaItem, europeItem, englandItem, japanItem, canadaItem,
            australiaItem, switzerlandItem, oneToThreeStarItem, fourToFiveStarItem, typeDataItem,
            typeEventItem, typeHolidayItem;
    /**
     * Slots in this array are filled by index in bindViews; until then they hold the field values,
     * which are null at construction.
     */
    private CheckedTextView[] items = new CheckedTextView[]{
            chinaItem, americaItem, europeItem, englandItem,
            japanItem, canadaItem, australiaItem, switzerlandItem,
            oneToThreeStarItem, fourToFiveStarItem, typeDataItem,
            typeEventItem, typeHolidayItem
    };
    private String[] itemKeys = {"mArea中国", "mArea美国", "mArea欧元区", "mArea英国",
            "mArea日本", "mArea加拿大", "mArea澳大利亚", "mArea瑞士",
            "mWeightOneToThreeStar", "mWeightFourToFiveStar", "mTypeFD",
            "mTypeFE", "mTypeVN"};
    private Button resetButton, confirmButton;
    private FilterConfirmListener listener;
    /**
     * Stays false between notifications; notifySelection sets it only while it scans the checked
     * items and clears it after the listener call.
     */
    private boolean hasSelection;
    /**
     * Reused for each notification and cleared at its start, so a listener that keeps this list
     * sees it change on the next dismissal.
     */
    private List<String> selectedKeys = new ArrayList<>();

    /**
     * Order matters: activity must be assigned before initPopupWindow, which reads this.activity
     * for the width. bindViews needs contentView from initPopupWindow, and bindListeners needs the
     * views found by bindViews.
     */
    CalendarFilterPopupWindow(Activity activity) {
        this.activity = activity;
        initPopupWindow(activity);
        bindViews(contentView);
        bindListeners();
    }

    void setListener(FilterConfirmListener listener) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -741812900, new Object[]{listener})) {
            $ledeIncementalChange.accessDispatch(this, -741812900, listener);
            return;
        }
        this.listener = listener;
    }

    private void initPopupWindow(Activity activity) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -681282011, new Object[]{activity})) {
            $ledeIncementalChange.accessDispatch(this, -681282011, activity);
            return;
        }
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_calendar_filter, null);
        // Width is the display width minus 38 dp, matching the 38 dp x offset used in showFilter.
        this.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth()
                - Tools.getPixelByDip(this.activity, 38));
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(contentView);
        // An empty background drawable is set with focusable and outside-touchable so that touches
        // outside the panel dismiss it and trigger the dismiss listener.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //添加动画
        this.setAnimationStyle(R.style.CalendarFilterPopWindowAnim);
        this.update();
        // Dismissal is the only path to notifySelection, so confirm, a second showFilter call and
        // outside touches all persist and report the current checks.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                // When the app is not in the foreground, the dismissal neither saves nor reports,
                // and the previously saved keys remain.
                if (Tools.isAppOnForeground()) {
                    notifySelection();
                }
            }
        });
    }

    private void bindViews(View view) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2095647696, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 2095647696, view);
            return;
        }
        // Maps each saved key to its view so that the stored key list can be applied without
        // knowing indexes.
        Map<String, CheckedTextView> selected = new HashMap<>();
        for (int i = 0; i < itemIds.length; i++) {
            items[i] = (CheckedTextView) view.findViewById(itemIds[i]);
            selected.put(itemKeys[i], items[i]);
        }
//		缓存的状态记录
        List<String> retores = AppPreference.getInstance().getCalendarFilteredWindowStatus();
        // Keys with no matching view are skipped, and items not in the saved list keep the checked
        // state from the layout.
        if (retores != null && retores.size() > 0) {
            for (int i = 0; i < retores.size(); i++) {
                if (selected.get(retores.get(i)) != null) {
                    selected.get(retores.get(i)).setChecked(true);
                }
            }
        }
        resetButton = (Button) view.findViewById(R.id.btn_reset);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
    }

    private void bindListeners() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1634124940, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1634124940);
            return;
        }
        // Every item and both buttons share this class as listener; onClick tells them apart by
        // view id.
        for (int i = 0; i < itemIds.length; i++) {
            items[i].setOnClickListener(this);
        }
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Only unchecks the views; nothing is saved or reported until the panel is dismissed.
     */
    private void resetSelection() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1960737800, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1960737800);
            return;
        }
        hasSelection = false;
        for (CheckedTextView item : items) {
            if (item.isChecked()) {
                item.setChecked(false);
            }
        }
    }

    /**
     * Does nothing if the panel is not showing; otherwise the dismissal runs the dismiss listener,
     * which saves and notifies.
     */
    private void confirmSelection() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1093996663, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1093996663);
            return;
        }
        if (this.isShowing()) {
            Monitor.dismissPopupWindow(this);
        }
    }

    /**
     * Builds selectedKeys in itemIds order from the checked items. If indexes 0 and 10 are
     * checked, the list is mArea中国 then mTypeFD, and hasSelection is true. With nothing checked,
     * an empty list and false are saved and reported.
     */
    private void notifySelection() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -207383056, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -207383056);
            return;
        }
        selectedKeys.clear();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].isChecked()) {
                    selectedKeys.add(itemKeys[i]);
                    if (!hasSelection) {
                        hasSelection = true;
                    }
                }
            }
        }
        // The flag and key list are persisted before the listener runs; bindViews reads the key
        // list back on the next construction.
        AppPreference.getInstance().setCalendarFiltered(hasSelection);
        AppPreference.getInstance().saveCalendarFilteredWindowStatus(selectedKeys);
        if (listener != null) {
            listener.onFilterConfirm(hasSelection, selectedKeys);
        }
        // Cleared so that the next notification starts from false and reflects only that scan.
        hasSelection = false;
    }

    @TransformedDCSDK
    @Override
    public void onClick(View view) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, view);
            return;
        }
        // When Monitor.onViewClick returns true, the click is closed with onViewClickEnd and not
        // handled further.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        // Each item id toggles the view at the same index as its id in itemIds, so this mapping
        // must follow the array order.
        switch (view.getId()) {
            case R.id.btn_reset:
                resetSelection();
                break;
            case R.id.btn_confirm:
                confirmSelection();
                break;
            case R.id.china:
                CheckedTextView textView = items[0];
                textView.toggle();
                break;
            case R.id.america:
                items[1].toggle();
                break;
            case R.id.europe:
                items[2].toggle();
                break;
            case R.id.england:
                items[3].toggle();
                break;
            case R.id.japan:
                items[4].toggle();
                break;
            case R.id.canada:
                items[5].toggle();
                break;
            case R.id.australia:
                items[6].toggle();
                break;
            case R.id.switzerland:
                items[7].toggle();
                break;
            case R.id.one_to_three_star:
                items[8].toggle();
                break;
            case R.id.four_to_five_star:
                items[9].toggle();
                break;
            case R.id.type_data:
                items[10].toggle();
                break;
            case R.id.type_event:
                items[11].toggle();
                break;
            case R.id.type_holiday:
                items[12].toggle();
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Acts as a toggle: the first call dims the activity and shows the panel below the anchor,
     * shifted 38 dp right and offsetY down, and a call while it is open dismisses it.
     */
    public void showFilter(View anchor, int offsetY) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1418607755, new Object[]{anchor, new Integer(offsetY)})) {
            $ledeIncementalChange.accessDispatch(this, -1418607755, anchor, new Integer(offsetY));
            return;
        }
        if (!this.isShowing()) {
            setWindowAlpha(0.7f);
            Monitor.showAsDropDown(this, anchor, Tools.getPixelByDip(activity, 38), offsetY);
        } else {
            Monitor.dismissPopupWindow(this);
        }
    }

    /**
     * Alpha 1 clears FLAG_DIM_BEHIND; any other value sets it, so 0.7 from showFilter dims the
     * activity until the dismiss listener restores 1.
     */
    private void setWindowAlpha(float alpha) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1523748517, new Object[]{new Float(alpha)})) {
            $ledeIncementalChange.accessDispatch(this, -1523748517, new Float(alpha));
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Receives whether any item was checked, together with the checked keys in itemIds order.
     */
    interface FilterConfirmListener {
        void onFilterConfirm(boolean hasSelection, List<String> selectedKeys);
    }
}
