package com.netease.evvilix.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.evvilix.liveroom.view.CustomTopNoticeView;
import com.netease.evvilix.model.QueryOpenAccountTabInfo;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.QueryOpenAccountTabInfoResponse;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;

/**
 * Shows, in a top notice view, the open-account tab notice the server holds for a partner.
 */
public class CustomTopNoticeUtil {

    private final CustomTopNoticeView noticeView;

    public CustomTopNoticeUtil(Context context, CustomTopNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    /**
     * Asks the server for the partner's tab notice and shows its text; a failed call, or a notice
     * with no text, leaves the view as it was.
     */
    public void queryOpenAccountTabInfo(Context context, String partnerId) {
        TabInfoService.INSTANCE.queryOpenAccountTabInfo(partnerId, new NPMService.NPMHttpServiceListener<QueryOpenAccountTabInfoResponse>() {
            @Override
            public void onServiceHttpRequestComplete(QueryOpenAccountTabInfoResponse response) {
                if (response == null || !response.isSuccess() || noticeView == null) {
                    return;
                }
                QueryOpenAccountTabInfo info = response.getRet();
                if (info != null && !TextUtils.isEmpty(info.getDesc())) {
                    noticeView.showNotice(info.getDesc());
                }
            }
        });
    }

    /** The server call (it belongs with the open-account calls of NPMOpenAccountService). */
    static class TabInfoService extends NPMService {
        static final TabInfoService INSTANCE = new TabInfoService();

        void queryOpenAccountTabInfo(String partnerId, NPMHttpServiceListener listener) {
            NPMRequest request = newRequest("openAccount/queryOpenAccountTabInfo.do", LDHttpMethod.GET,
                    QueryOpenAccountTabInfoResponse.class);
            request.addGetParam("partnerId", partnerId);
            request.start(listener);
        }
    }
}
