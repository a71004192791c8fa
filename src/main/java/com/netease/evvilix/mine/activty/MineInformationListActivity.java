/*
 * Loads one kind of notice from the server and shows it in a list. onCreate reads the kind from
 * the intent, defaulting to trade, and titles the toolbar from it. It then binds the list view
 * before init attaches the adapter over the shared notifications list and starts the request. The
 * nested service picks the endpoint and response type by kind. The listener copies the returned
 * notices into that same list and tells the adapter, or hands the error code and text to
 * handleErrorRetCode.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.widget.ListView;

import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.mine.riskalertinformation.view.notification.NotificationAdapter;
import com.netease.evvilix.model.NPMNotification;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.AccountNotificationResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.RiskNotificationResponse;
import com.netease.silver.R;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the user's notices of one kind, read from "mine_information_notice_type": 1 for trade
 * (risk) notices, 2 for system (account) notices. Rows are drawn by NotificationAdapter.
 */
public class MineInformationListActivity extends EVVILIXBaseActivity {

    /**
     * Senders put an int here where 1 means trade; any other value gives the system kind.
     */
    public static final String EXTRA_NOTICE_TYPE = "mine_information_notice_type";

    public static final int TYPE_TRADE = 1;

    private ListView listView;

    /**
     * The adapter reads this same list, so results are written into it in place rather than
     * replacing it.
     */
    private final List<NPMNotification> notifications = new ArrayList<NPMNotification>();

    private NotificationAdapter adapter;

    private int noticeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_info);
        // A missing extra falls back to trade, and any value other than 1 is treated as system,
        // both for the title and for the request.
        noticeType = getIntent().getIntExtra(EXTRA_NOTICE_TYPE, TYPE_TRADE);
        initToolbar(noticeType == TYPE_TRADE ? R.string.mine_information_trade : R.string.mine_information_system);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        adapter = new NotificationAdapter(this, notifications);
        listView.setAdapter(adapter);
        NPMService.NPMHttpServiceListener listener = new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // A response that arrives while the screen is finishing is dropped without
                // touching any views.
                if (isFinishing()) {
                    return;
                }
                List<NPMNotification> ret = null;
                if (response.isSuccess()) {
                    // Any response that is not the risk type is cast to the account type, which
                    // holds because NoticeService asks only for these two response classes.
                    ret = response instanceof RiskNotificationResponse ? ((RiskNotificationResponse) response).getRet()
                            : ((AccountNotificationResponse) response).getRet();
                }
                // Covers both a failed response and a successful one without a notice list; the
                // rows already shown stay as they are.
                if (ret == null) {
                    handleErrorRetCode(response.getRetCode(), response.getRetDesc());
                    return;
                }
                // Cleared and refilled so the adapter keeps working on the same list object.
                notifications.clear();
                notifications.addAll(ret);
                adapter.notifyDataSetChanged();
            }
        };
        // A new service object is made for each load; the listener above runs when the request
        // completes.
        new NoticeService().load(noticeType, listener);
    }

    /**
     * The two notice lists, asked of the app's server the way NPMUserCenterService asks for the
     * user's red notices.
     */
    private static class NoticeService extends NPMService {

        /**
         * Type 1 requests the risk notices endpoint and any other value the account notices
         * endpoint, each with GET and its own response class.
         */
        void load(int type, NPMHttpServiceListener listener) {
            if (type == TYPE_TRADE) {
                newRequest("user/getRiskNotification.do", LDHttpMethod.GET, RiskNotificationResponse.class).start(listener);
            } else {
                newRequest("user/getAccountNotification.do", LDHttpMethod.GET, AccountNotificationResponse.class).start(listener);
            }
        }
    }
}
