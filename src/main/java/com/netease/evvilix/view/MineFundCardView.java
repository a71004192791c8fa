/*
 * Shows one partner's fund card, with the partner's name, a background chosen for that partner,
 * and a status line whose text depends on login state and the partner's account status. The
 * constructor inflates the layout and caches the two text views. setParnerId then stores the id,
 * fills in the name and picks the background. refreshStatus later reads that stored id to choose
 * the status text. Each method except the constructor first offers its call to the patch hook and
 * runs its own body only when no patch takes it.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.silver.R;

import java.util.HashMap;
import java.util.Map;

public class MineFundCardView extends RelativeLayout {
    // Hot-patch hook, set by the patch framework; when present, calls are dispatched to the patch.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Kept so setTextAndColor can resolve colour resources through ContextCompat.
     */
    private Context                  context;
    /**
     * Set only by setParnerId, and only for an id that is not empty; it stays null until then, and
     * refreshStatus reads it.
     */
    private String partnerId;

    private TextView nameView;
    private TextView statusView;

    /**
     * Maps a partner id to its card background drawable. An instance initializer in an anonymous
     * HashMap subclass fills it once for each view.
     */
    private Map<String, Integer> backgroundResIds = new HashMap<String, Integer>(){
        {
            put("njs", R.drawable.bg_njs_fund);
            put("pmec", R.drawable.bg_pmec_fund);
            put("sge", R.drawable.bg_sge_fund);
            put("hht", R.drawable.bg_hht_fund);
        }
    };

    public MineFundCardView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        // The integer key names this method to the hook, and isNeedPatch decides on each call. On
        // true, the patch receives the same arguments and the body below is skipped.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, context);
            return;
        }
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_mine_fund_card, this);

        // These lookups must follow the inflate call, because only then are the layout's children
        // attached to this view.
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.statusView = (TextView) findViewById(R.id.account_status);
    }

    public void setParnerId(String parnerId){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1098907160, new Object[]{parnerId})) {
            $ledeIncementalChange.accessDispatch(this, -1098907160, parnerId);
            return;
        }
        // When LiveRoomUtils.isEmpty reports the id empty, the earlier id, name and background all
        // stay as they were.
        if(LiveRoomUtils.isEmpty(parnerId))return;
        this.partnerId = parnerId;
        nameView.setText(NPMPartnerService.instance().getPartnerNameByID(parnerId));
        // For example, "sge" gives R.drawable.bg_sge_fund as the card background.
        setBackgroundResource(backgroundResIds.get(parnerId));
    }

    public void refreshStatus(boolean isLoggedIn){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1273348574, new Object[]{new Boolean(isLoggedIn)})) {
            $ledeIncementalChange.accessDispatch(this, 1273348574, new Boolean(isLoggedIn));
            return;
        }
        // Uses the id from the last accepted setParnerId call and the status view cached at
        // construction.
        applyStatusText(isLoggedIn, partnerId, statusView);
    }

    private void applyStatusText(boolean isLoggedIn, String partnerId, TextView statusView) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -110194479, new Object[]{new Boolean(isLoggedIn), partnerId, statusView})) {
            $ledeIncementalChange.accessDispatch(this, -110194479, new Boolean(isLoggedIn), partnerId, statusView);
            return;
        }
        // When logged out, the account status is not queried and the holdings text is shown:
        // hold_details_hht for "hht", asset_details for any other partner.
        if (isLoggedIn) {
            // Codes -999 and -2 share one text. Codes 3 and 4 make the same per-partner choice as
            // the logged-out path. Any other code leaves the view's earlier text and colour
            // unchanged.
            int status = NPMAccountStatusUtil.getInstance().getPartnerAccountStatusByPartnerId(partnerId);
            switch (status) {
                case -999:
                case -2:
                    setTextAndColor(statusView, R.string.click_open_account, R.color.text_color_gray_mine);
                    break;
                case -1:
                    setTextAndColor(statusView, R.string.operate_reopen_account, R.color.text_color_gray_mine);
                    break;
                case 0:
                    setTextAndColor(statusView, R.string.operate_check_result, R.color.text_color_gray_mine);
                    break;
                case 1:
                    // Status 1 splits on OpenAccountState: an active account shows
                    // operate_bind_card, and otherwise it shows the same operate_check_result text
                    // as status 0.
                    if (OpenAccountState.getInstance().isPartnerAccountActive(partnerId)) {
                        setTextAndColor(statusView, R.string.operate_bind_card, R.color.text_color_gray_mine);
                    } else {
                        setTextAndColor(statusView, R.string.operate_check_result, R.color.text_color_gray_mine);
                    }
                    break;
                case 2:
                    setTextAndColor(statusView, R.string.gold_trading, R.color.text_color_gray_mine);
                    break;
                case 3:
                case 4:
                    if("hht".equals(partnerId)) {
                        setTextAndColor(statusView, R.string.hold_details_hht, R.color.text_color_gray_mine);
                    }else{
                        setTextAndColor(statusView, R.string.asset_details, R.color.text_color_gray_mine);
                    }
                    break;

                default:
                    break;
            }
        } else {
            if("hht".equals(partnerId)) {
                setTextAndColor(statusView, R.string.hold_details_hht, R.color.text_color_gray_mine);
            }else{
                setTextAndColor(statusView, R.string.asset_details, R.color.text_color_gray_mine);
            }
        }
    }

    /**
     * setText accepts a string resource id directly. setTextColor needs a colour value rather than
     * a resource id, so ContextCompat.getColor resolves it first. Every caller here passes
     * text_color_gray_mine.
     */
    private void setTextAndColor(TextView view, @StringRes int string1, @ColorRes int color1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1900355019, new Object[]{view, new Integer(string1), new Integer(color1)})) {
            $ledeIncementalChange.accessDispatch(this, -1900355019, view, new Integer(string1), new Integer(color1));
            return;
        }
        view.setText(string1);
        view.setTextColor(ContextCompat.getColor(context, color1));
    }


}
