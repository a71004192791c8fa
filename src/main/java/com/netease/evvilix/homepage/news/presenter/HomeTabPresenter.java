/*
 * Maps the "tab" extra of an intent to a tab index, falling back to an intent built by the
 * attached view when none is given.
 */
package com.netease.evvilix.homepage.news.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.homepage.news.contract.NewsIntentContract;
import com.netease.ntespmmvp.presenter.Presenter;

public class HomeTabPresenter extends Presenter<NewsIntentContract.IntentSupplier> {

    static LedeIncementalChange $ledeIncementalChange;

    public int resolveTabIndex(Intent intent) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -373816265, new Object[]{intent})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -373816265, intent)).intValue();
        } else if (intent == null && getView() != null) {
            intent = getView().createIntent();
        }
        int tabIndex = 0;
        // A missing intent, missing extras or an empty "tab" value all give 0.
        if (!(intent == null || intent.getExtras() == null || TextUtils.isEmpty(intent.getExtras().getString("tab")))) {
            String tabName = intent.getExtras().getString("tab");
            // Matching is exact and case-sensitive: "News" gives 2, "Calender" gives 1, and any
            // other name gives 0.
            if ("News".equals(tabName)) {
                tabIndex = 2;
            } else if ("Calender".equals(tabName)) {
                tabIndex = 1;
            }
        }
        return tabIndex;
    }
}
