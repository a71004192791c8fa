/*
 * Declares the callback through which the Q&A model reports ask and submit results, Q&A list
 * pages, new answers, and errors carrying a numeric type and a message.
 */
package com.netease.evvilix.liveroom.liveroommvp.contract;

import com.netease.evvilix.http.response.GetQaResponse;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.evvilix.http.response.QueryNewAnswerResponse;

public interface QaContract {
    public interface QaCallbacks {
        interface QaCallback {
            void onAskResult(LiveBasicResponse response);
            void onError(int errorType, String errorMsg);
            void onNewAnswerReceived(QueryNewAnswerResponse response);
            void onQaList(GetQaResponse response);
            void onQaMore(GetQaResponse response);
            void onSubmitResult(LiveBasicResponse response);
        }
    }
}
