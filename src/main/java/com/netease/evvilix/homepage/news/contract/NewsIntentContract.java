/*
 * Declares a supplier whose single method builds an Intent on request.
 */
package com.netease.evvilix.homepage.news.contract;

import android.content.Intent;

public interface NewsIntentContract {
    interface IntentSupplier{
        public Intent createIntent();
    }
}
