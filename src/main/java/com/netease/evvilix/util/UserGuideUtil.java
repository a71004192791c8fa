/*
 * Shows one-time full-screen guide images in a PopupWindow and keeps track of which guides have
 * been shown, as a JSON list of UserGuideBO entries stored through AppPreference. Callers use
 * show, which picks the njs, sge or pmec path by goods code, or call showLandmineIntro. Each path
 * checks hasShowed for its key and then calls showPop and saveKey, in that order. An instance
 * holds at most one popup and its image, and both fields are cleared when the popup is dismissed.
 * Every method except the click listener first offers the call to $ledeIncementalChange through
 * isNeedPatch and accessDispatch.
 */
package com.netease.evvilix.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.BuySaleType;
import com.netease.evvilix.model.UserGuideBO;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserGuideUtil {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The popup this instance currently owns, or null; showPop will not open a second one while
     * this one is showing.
     */
    private PopupWindow popupWindow;
    private ImageView image;

    /**
     * Keys recorded by saveKey. The njs and sge paths share TRADE_BUY and TRADE_SELL, so seeing
     * one market's buy guide also hides the other market's buy guide.
     */
    public static final String TRADE_BUY = "user_guide_trade_buy_new";
    public static final String TRADE_SELL = "user_guide_trade_sell_new";
    public static final String TRADE_BUY_UPDATE = "user_guide_trade_buy_update";
    public static final String TRADE_SELL_UPDATE = "user_guide_trade_sell_update";
    public static final String TRADE_BUY_SELL_PMEC = "user_guide_trade_buy_sell_pmec";
    /**
     * Version string stored with every saved UserGuideBO entry; hasShowed matches on the key alone
     * and never reads it.
     */
    public static final String UPDATE_VERSION = "1";
    public static final String LANDMINE_INTRO = "landmine_intro";
    public static final String MA_BOLL_CHANGE = "user_guide_ma_boll_change";

    static {
        // Runs once when the class loads. When getUserGuideStrNew is empty but getUserGuideStr
        // holds data, both trade keys are recorded through saveKey.
        String userGuideStrNew = AppPreference.getInstance().getUserGuideStrNew();
        String userGuideStr = AppPreference.getInstance().getUserGuideStr();
        if (Tools.isEmpty(userGuideStrNew) && !Tools.isEmpty(userGuideStr)) {
            saveKey(TRADE_BUY);
            saveKey(TRADE_SELL);
        }
    }

    public void showPop(Context context, int drawable) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,-816053994, new Object[]{context,new Integer(drawable)})){
            $ledeIncementalChange.accessDispatch(this,-816053994, new Object[]{context,new Integer(drawable)});
            return;
        }

        // When a popup is already open, the call does nothing; the callers in this class still
        // call saveKey afterwards, so that guide's key is recorded even though its image was never
        // displayed.
        if (popupWindow != null && popupWindow.isShowing())
            return;
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.layout_custom_user_guide, null);
            image = (ImageView) view.findViewById(R.id.image);
            image.setImageResource(drawable);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true, the click ends here without
                    // dismissing. Otherwise the popup is dismissed and both fields are set to
                    // null, so isShowing reports false and a later showPop builds a new popup.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if (popupWindow != null) {
                        Monitor.dismissPopupWindow(popupWindow);
                        popupWindow = null;
                        image = null;
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
            // MATCH_PARENT in both directions makes the popup cover the window. It is anchored to
            // the activity's decor view and centered.
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The cast needs an Activity context. Any other context throws ClassCastException
            // here, after popupWindow has already been assigned, and the catch below dismisses it
            // and clears the fields.
            Monitor.showAtLocation(popupWindow, ((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Throwable t) {
            // Catching Throwable covers inflation, resource and cast failures, and resetting the
            // popup state lets a later call try again.
            t.printStackTrace();
            if (popupWindow != null) {
                Monitor.dismissPopupWindow(popupWindow);
                popupWindow = null;
                image = null;
            }
        }
    }

    public void show(String goods, Context context, BuySaleType type) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,174976020, new Object[]{goods,context,type})){
            $ledeIncementalChange.accessDispatch(this,174976020, new Object[]{goods,context,type});
            return;
        }

        // A goods code other than njs, sge or pmec, including null, shows nothing.
        if ("njs".equals(goods)) {
            showNjs(context, type);
        } else if ("sge".equals(goods)) {
            showSge(context, type);
        } else if ("pmec".equals(goods)) {
            showPmec(context , type);
        }
    }

    public void showNjs(Context context, BuySaleType buySaleType) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,706263553, new Object[]{context,buySaleType})){
            $ledeIncementalChange.accessDispatch(this,706263553, new Object[]{context,buySaleType});
            return;
        }

        String key;
        int drawable;
        // Any type other than BUY, including null, gets the sell key and the sell image.
        if (buySaleType == BuySaleType.BUY) {
            key = TRADE_BUY;
            drawable = R.drawable.user_guide_trade_buy_njs;
        } else {
            key = TRADE_SELL;
            drawable = R.drawable.user_guide_trade_sell_njs;
        }
        if (!hasShowed(key)) {
            showPop(context, drawable);
            // The key is saved right after showPop even if showPop returned early or failed, so
            // each key's guide is offered at most once.
            saveKey(key);
        }
    }

    public void showSge(Context context, BuySaleType buySaleType) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,-461233817, new Object[]{context,buySaleType})){
            $ledeIncementalChange.accessDispatch(this,-461233817, new Object[]{context,buySaleType});
            return;
        }

        String key;
        int drawable;
        if (buySaleType == BuySaleType.BUY) {
            key = TRADE_BUY;
            drawable = R.drawable.user_guide_trade_buy_sge;
        } else {
            key = TRADE_SELL;
            drawable = R.drawable.user_guide_trade_sell_sge;
        }
        if (!hasShowed(key)) {
            showPop(context, drawable);
            saveKey(key);
        }
    }

    public void showPmec(Context context, BuySaleType buySaleType) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,-1943010493, new Object[]{context,buySaleType})){
            $ledeIncementalChange.accessDispatch(this,-1943010493, new Object[]{context,buySaleType});
            return;
        }


        int drawable;
        if (buySaleType == BuySaleType.BUY) {
            drawable = R.drawable.user_guide_trade_buy_pmec;
        } else {
            drawable = R.drawable.user_guide_trade_sell_pmec;
        }
        // One key covers both buy and sell, so whichever pmec guide appears first stops the other
        // from ever showing.
        if (!hasShowed(TRADE_BUY_SELL_PMEC)) {
            showPop(context, drawable);
            saveKey(TRADE_BUY_SELL_PMEC);
        }
    }

    public void showLandmineIntro(Context context) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,-630137232, new Object[]{context})){
            $ledeIncementalChange.accessDispatch(this,-630137232, new Object[]{context});
            return;
        }

        if (!hasShowed(LANDMINE_INTRO)) {
            showPop(context, R.drawable.pic_intro_market);
            saveKey(LANDMINE_INTRO);
        }
    }

    public boolean isShowing() {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,-742181306, new Object[]{})){
            return (boolean)$ledeIncementalChange.accessDispatch(this,-742181306, new Object[]{});
        }

        // After a click dismissal popupWindow is null, so this returns false.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    private static void saveKey(String key) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,54758579, new Object[]{key})){
            $ledeIncementalChange.accessDispatch(null,54758579, new Object[]{key});
            return;
        }

        // Scans for the key in order; a duplicate returns before anything is written, so the list
        // never holds two entries with the same key.
        List<UserGuideBO> list = getUserGuides();
        int i = 0, size = list.size();
        while (i < size) {
            if (key.equals(list.get(i).getKey())) {
                return;
            }
            i++;
        }
        list.add(new UserGuideBO(key, true, UPDATE_VERSION));
        // The whole list is serialized again and written through saveUserGuideStr, replacing the
        // stored string.
        AppPreference.getInstance().saveUserGuideStr(JsonSerializer.getInstance().serialize(list));
    }

    private static List<UserGuideBO> getUserGuides() {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,596551496, new Object[]{})){
            return (List<UserGuideBO>)$ledeIncementalChange.accessDispatch(null,596551496, new Object[]{});
        }

        return getUserGuidesNew();
    }

    private static List<UserGuideBO> getUserGuidesNew() {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,741055480, new Object[]{})){
            return (List<UserGuideBO>)$ledeIncementalChange.accessDispatch(null,741055480, new Object[]{});
        }

        String s = AppPreference.getInstance().getUserGuideStrNew();
        // An empty stored string, or JSON that fails to deserialize, gives a new empty ArrayList
        // instead of an exception.
        if (Tools.isEmpty(s)) {
            return new ArrayList<>();
        }
        List<UserGuideBO> list;
        try {
            list = (List<UserGuideBO>) JsonSerializer.getInstance().deserialize(s, List.class, UserGuideBO.class);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    private boolean hasShowed(String key) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this,706577835, new Object[]{key})){
            return (boolean)$ledeIncementalChange.accessDispatch(this,706577835, new Object[]{key});
        }

        // Reads and deserializes the stored list on every call and compares only the key field.
        Iterator<UserGuideBO> it = getUserGuides().iterator();
        while (it.hasNext()) {
            if (key.equals(it.next().getKey())) {
                return true;
            }
        }
        return false;
    }
}
