/*
 * Returns "HOMEPAGE_DEPOSITED" when the user is logged in and either has a payment partner or has
 * transferred according to AppPreference; otherwise returns "HOMEPAGE_UNDEPOSITED".
 */
package com.netease.evvilix.homepage.status;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.NPMAccountStatusUtil;

public class HomepageStatus {
    public static String getHomepageStatus() {
        boolean equalsIgnoreCase = NPMUserService.instance().hasLogin() && (NPMAccountStatusUtil.getInstance().hasPaymentPartner() || AppPreference.getInstance().hasTransferred());
        return equalsIgnoreCase ? "HOMEPAGE_DEPOSITED" : "HOMEPAGE_UNDEPOSITED";
    }
}
