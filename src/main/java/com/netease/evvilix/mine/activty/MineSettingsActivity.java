/*
 * Builds a settings screen with feedback and version-check entries plus a set of push-notification
 * checkboxes whose rows start hidden. For a logged-in user, init starts three server loads (switch
 * statuses, live-room config, circle config), and each callback posts a message to
 * ActivityHandler. The handler records each result in shared fields and calls refreshPushViews,
 * which fills and reveals the rows only after all three loads have succeeded. Tapping a checkbox
 * sends the new value to the server, and the handler then shows a success toast or flips the box
 * back with a failure toast. Server results reach the views only through handleMessage, which
 * drops any message that arrives while the activity is paused.
 */
package com.netease.evvilix.mine.activty;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.common.util.VersionChecker;
import com.netease.evvilix.model.SystemSwitchStatus;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMCircleGetPushResponse;
import com.netease.evvilix.service.response.NPMCircleSetPushResponse;
import com.netease.evvilix.service.response.NPMLiveRoomGetPushResponse;
import com.netease.evvilix.service.response.NPMLiveRoomSetPushResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.SystemSwitchStatusResponse;
import com.netease.evvilix.util.AlertMessage;
import com.netease.evvilix.view.CustomSettingItem;
import com.netease.silver.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MineSettingsActivity extends EVVILIXBaseActivity implements View.OnClickListener {
    /**
     * Each method declared directly in this class opens with the same check. When this static
     * field is set and isNeedPatch returns true for the method's own integer id, the call and its
     * arguments go to accessDispatch and the method body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private CustomSettingItem feedbackItem, updateItem;
    private CheckBox circlePushCheckBox, voicePushCheckBox, priceFluctuatePushCheckBox, openPushCheckBox, newsPushCheckBox, notifyPushCheckBox, livePushCheckBox;
    private TextView priceFluctuateTitle,notifyTitle, priceFluctuateContent, notifyContent, openTitle, openContent, liveContent, newsTitle, newsContent;
    private View priceFluctuateDivider;
    private LinearLayout circlePushLayout, circlePushDivider, voicePushLayout, newsPushDivider;
    private View notifyPushLayout, priceFluctuatePushLayout;
    private View openPushLayout;
    private RelativeLayout newsPushLayout, livePushLayout;

    /**
     * Starts true, is cleared in onPause and set again in onResume. ActivityHandler discards every
     * message that arrives while it is false.
     */
    private boolean isResumed = true;
    /**
     * Created in init, which runs from onCreate on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage runs there.
     */
    private ActivityHandler handler;

    /**
     * The handler sets each flag when its load succeeds. refreshPushViews does nothing until all
     * three are true, whatever order the responses arrive in.
     */
    private boolean switchStatusLoaded, livePushLoaded, circlePushLoaded;
    /**
     * Filled by the loadSwitchStatus callback by type: 2 goes to notify, 9 to price fluctuate, 3
     * to voice, 10 to open and 11 to news. A type missing from the server list leaves its field
     * null. updateSwitchStatus changes these same objects in place.
     */
    private SystemSwitchStatus notifyStatus, priceFluctuateStatus, voiceStatus, openStatus, newsStatus;
    /**
     * Kept here until the last of the three loads finishes, so refreshPushViews can apply this
     * response even when it arrived first.
     */
    private NPMCircleGetPushResponse circlePushResponse;
    private NPMLiveRoomGetPushResponse liveRoomPushResponse;
    /**
     * Cleared by the first load failure. After that the handler ignores every later load success
     * or failure message, so the push rows stay hidden and only one error toast appears. Messages
     * about set results are not affected.
     */
    private boolean isDisplayEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        // The layout must be inflated before bindViews, because findViewById returns null until
        // then.
        setContentView(R.layout.activity_mine_settings);
        initToolbar(R.string.activity_system_settings_title);

        // The order matters: setListener and init dereference the fields that bindViews assigns,
        // so calling them earlier would throw a NullPointerException.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void onPause() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797441118, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 797441118);
            return;
        }
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
            return;
        }
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        // Each cast must match the view type declared in the layout, or a ClassCastException is
        // thrown here. Fields typed as plain View accept any layout type.
        feedbackItem = (CustomSettingItem) findViewById(R.id.item_feedback);
        updateItem = (CustomSettingItem) findViewById(R.id.item_update);
        notifyPushLayout = findViewById(R.id.ll_notify_push);
		priceFluctuateDivider = findViewById(R.id.ll_price_fluctuate_push_divider);
        notifyTitle = (TextView) findViewById(R.id.tv_notify_title);
        priceFluctuateTitle = (TextView)findViewById(R.id.tv_price_fluctuate_title);
        circlePushLayout = (LinearLayout) findViewById(R.id.ll_circle_push);
        voicePushLayout = (LinearLayout) findViewById(R.id.ll_voice_push);
        circlePushDivider = (LinearLayout) findViewById(R.id.ll_circle_push_divider);
        notifyPushCheckBox = (CheckBox) findViewById(R.id.cb_notifycation_push);
        circlePushCheckBox = (CheckBox) findViewById(R.id.cb_circle_push);
		priceFluctuatePushLayout = findViewById(R.id.ll_price_fluctuate_push);
        voicePushLayout = (LinearLayout) findViewById(R.id.ll_voice_push);
        voicePushCheckBox = (CheckBox) findViewById(R.id.cb_voice_push);
		priceFluctuatePushCheckBox = (CheckBox)findViewById(R.id.cb_price_fluctuate_push);
        openPushLayout = findViewById(R.id.ll_open_push);
        openTitle = (TextView) findViewById(R.id.tv_open_title);
        openPushCheckBox = (CheckBox) findViewById(R.id.cb_open_push);
        openContent = (TextView) findViewById(R.id.tv_open_content);
        livePushLayout = (RelativeLayout) findViewById(R.id.ll_live_push);
        livePushCheckBox = (CheckBox) findViewById(R.id.cb_live_push);
        liveContent = (TextView) findViewById(R.id.tv_live_content);
		priceFluctuateContent = (TextView)findViewById(R.id.tv_price_fluctuate_content);
        notifyContent = (TextView)findViewById(R.id.tv_notify_content);
		newsPushLayout = (RelativeLayout) findViewById(R.id.ll_news_push);
        newsPushCheckBox = (CheckBox) findViewById(R.id.cb_news_push);
        newsTitle = (TextView) findViewById(R.id.tv_news_title);
        newsContent = (TextView) findViewById(R.id.tv_news_content);
        newsPushDivider = (LinearLayout) findViewById(R.id.ll_news_push_divider);
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }

        // Every clickable item and checkbox routes to onClick. A CheckBox toggles itself before
        // calling its click listener, so onClick reads the state the user just chose.
        feedbackItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);

        notifyPushCheckBox.setOnClickListener(this);
        circlePushCheckBox.setOnClickListener(this);
        voicePushCheckBox.setOnClickListener(this);
		priceFluctuatePushCheckBox.setOnClickListener(this);
        openPushCheckBox.setOnClickListener(this);
        livePushCheckBox.setOnClickListener(this);
        newsPushCheckBox.setOnClickListener(this);
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }

        // Must exist before the loads below start, because every network callback posts its result
        // through it.
        handler = new ActivityHandler(this);

        updateItem.setSubText(NPMRepository.getVersion());

        // Hides every push row and divider. They become visible only in the apply methods, so a
        // logged-out user, or one whose loads fail, never sees them.
        circlePushLayout.setVisibility(View.GONE);
        circlePushDivider.setVisibility(View.GONE);
        newsPushDivider.setVisibility(View.GONE);
        notifyPushLayout.setVisibility(View.GONE);
        priceFluctuateDivider.setVisibility(View.GONE);
        priceFluctuatePushLayout.setVisibility(View.GONE);
        voicePushLayout.setVisibility(View.GONE);
        openPushLayout.setVisibility(View.GONE);
        livePushLayout.setVisibility(View.GONE);
        newsPushLayout.setVisibility(View.GONE);

        // The three requests run at the same time and may complete in any order. The loaded flags
        // and refreshPushViews wait for all three.
        if (NPMUserService.instance().hasLogin()) {
            loadSwitchStatus();
            loadLiveRoomPushConfig();
            loadCirclePushConfig();
        }
    }

    private void loadSwitchStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -247518638, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -247518638);
            return;
        }

        // The callback casts the response to SystemSwitchStatusResponse, so the service must hand
        // back that type for this request.
        NPMUserCenterService.getInstance().fetchSystemSwitchStatus(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse resp) {
                handleSwitchStatusResponse((SystemSwitchStatusResponse) resp);
            }

            public void handleSwitchStatusResponse(SystemSwitchStatusResponse obj) {
                // On success, each entry is matched by type. If a type appears twice, the later
                // entry wins, and unknown types are ignored. A null list still posts the show
                // message, and the fields set by earlier entries stay as they are.
                if (obj.isSuccess()) {
                    List<SystemSwitchStatus> ret = obj.getRet();
                    if (ret != null){
                        for (SystemSwitchStatus status : ret) {
                            if (status.getType() == 2) {
                                notifyStatus = status;
                            }
                            if (status.getType() == 9) {
                                priceFluctuateStatus = status;
                            }
                            if (status.getType() == 3) {
                                voiceStatus = status;
                            }
                            if (status.getType() == 10) {
                                openStatus = status;
                            }
                            if (status.getType() == 11) {
                                newsStatus = status;
                            }
                        }
                    }

                    // The show message only sets switchStatusLoaded. The rows are then filled from
                    // the five fields set above.
                    Message message = handler.obtainMessage(FLAG_SHOW_SWITCH_STATUSES);
                    message.obj = obj;
                    message.sendToTarget();
                } else {
                    handler.obtainMessage(FLAG_LOAD_SWITCH_STATUSES_FAILED).sendToTarget();
                }
            }
        });
    }

    private void loadLiveRoomPushConfig() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1296249072, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1296249072);
            return;
        }
        NPMUserCenterService.getInstance().liveroomGetPushConfig(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse resp) {
                handleLiveRoomPushConfig((NPMLiveRoomGetPushResponse) resp);
            }

            public void handleLiveRoomPushConfig(NPMLiveRoomGetPushResponse obj) {
                // A null response, or a result that parses to anything other than 100, counts as
                // failure. Because the fallback is 0, an unparseable result also fails. For
                // example, "100" succeeds and "200" fails.
                if (obj == null || Tools.parseInt(obj.getResult(), 0) != 100) {
                    handler.obtainMessage(FLAG_LOAD_LIVE_ROOM_PUSH_CONFIG_FAILED).sendToTarget();
                } else {
                    Message message = handler.obtainMessage(FLAG_LOAD_LIVE_ROOM_PUSH_CONFIG_SUCCESS);
                    message.obj = obj;
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * pushStatus comes from onClick as 1 when checked and 2 when unchecked. The loading dialog
     * opened here is closed by handleMessage when the result message arrives.
     */
    private void setLiveRoomPushConfig(int pushStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1901282695, new Object[]{new Integer(pushStatus)})) {
            $ledeIncementalChange.accessDispatch(this, 1901282695, new Integer(pushStatus));
            return;
        }
        showLoadingDialog(this, R.string.set_circle_push_ing, true);
        NPMUserCenterService.getInstance().liveroomSetPushConfig(pushStatus, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse resp) {
                handleLiveRoomSetResult((NPMLiveRoomSetPushResponse) resp);
            }

            public void handleLiveRoomSetResult(NPMLiveRoomSetPushResponse response) {
                // Uses the same success test as the load: a non-null response whose result parses
                // to 100.
                if(response == null || Tools.parseInt(response.getResult(),0) !=100) {
                    handler.obtainMessage(FLAG_SET_LIVE_ROOM_PUSH_CONFIG_FAILED).sendToTarget();
                } else  {
                    handler.obtainMessage(FLAG_SET_LIVE_ROOM_PUSH_CONFIG_SUCCESS).sendToTarget();
                }
            }
        });
    }

    private void loadCirclePushConfig() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 41195417, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 41195417);
            return;
        }
        NPMUserCenterService.getInstance().circleGetPushConfig(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse resp) {
                applyCirclePushResponse((NPMCircleGetPushResponse) resp);
            }

            public void applyCirclePushResponse(NPMCircleGetPushResponse obj) {
                // The same result check as the live-room load. Only a non-null success response is
                // passed on, so applyCirclePushResponse can read it without a null check.
                if (obj == null || Tools.parseInt(obj.getResult(), 0) != 100) {
                    handler.obtainMessage(FLAG_LOAD_CIRCLE_PUSH_CONFIG_FAILED).sendToTarget();
                } else {
                    Message message = handler.obtainMessage(FLAG_LOAD_CIRCLE_PUSH_CONFIG_SUCCESS);
                    message.obj = obj;
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * status is "1" when the checkbox is checked and "0" when it is not. It is passed through
     * unchanged to circleSetPushConfig.
     */
    private void setCirclePushConfig(final String status) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1379430703, new Object[]{status})) {
            $ledeIncementalChange.accessDispatch(this, 1379430703, status);
            return;
        }

        showLoadingDialog(this, R.string.set_circle_push_ing, true);
        NPMUserCenterService.getInstance().circleSetPushConfig(status, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse resp) {
                handleCircleSetResult((NPMCircleSetPushResponse) resp);
            }

            public void handleCircleSetResult(NPMCircleSetPushResponse response) {
                if(response == null || Tools.parseInt(response.getResult(),0) !=100) {
                    handler.obtainMessage(FLAG_SET_CIRCLE_PUSH_CONFIG_FAILED).sendToTarget();
                } else  {
                    handler.obtainMessage(FLAG_SET_CIRCLE_PUSH_CONFIG_SUCCESS).sendToTarget();
                }
            }
        });
    }

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, view);
            return;
        }
        // When Monitor.onViewClick returns true, the click is closed with onViewClickEnd and not
        // handled here. Every other path also ends with onViewClickEnd.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }

        switch (view.getId()) {
            case R.id.item_feedback:
                // Opens the feedback screen through the app's UI bus by URI, with no extra
                // argument.
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://feedback?entrance=default", null);
                break;
            case R.id.item_update:
                // Shows the checking message first, then starts a VersionChecker with both flags
                // true. The checker reports its own result.
                AlertMessage.show(MineSettingsActivity.this, getString(R.string.checking_ver));
                VersionChecker checker = new VersionChecker(MineSettingsActivity.this);
                checker.checkVersion(true, true);
                break;
            case R.id.cb_circle_push:
                // The checkbox has already toggled, so a box that goes from unchecked to checked
                // sends "1". If the request fails, the handler flips it back.
                setCirclePushConfig(circlePushCheckBox.isChecked() ? "1" : "0");
                break;
            case R.id.cb_notifycation_push:
                // Switch rows send 1 or 0 together with the stored status object for that row. If
                // that object is null, updateSwitchStatus returns at once and the box keeps its
                // new state.
                updateSwitchStatus(notifyPushCheckBox.isChecked() ? 1 : 0, notifyStatus);
                break;
            case R.id.cb_voice_push:
                updateSwitchStatus(voicePushCheckBox.isChecked() ? 1 : 0, voiceStatus);
                break;
			case R.id.cb_price_fluctuate_push:
                updateSwitchStatus(priceFluctuatePushCheckBox.isChecked() ? 1 : 0, priceFluctuateStatus);
                break;
            case R.id.cb_open_push:
                updateSwitchStatus(openPushCheckBox.isChecked() ? 1 : 0, openStatus);
                break;
            case R.id.cb_news_push:
                updateSwitchStatus(newsPushCheckBox.isChecked() ? 1 : 0, newsStatus);
                break;
            case R.id.cb_live_push:
                // Unlike the other rows, live push sends 2 rather than 0 for the unchecked state.
                setLiveRoomPushConfig(livePushCheckBox.isChecked() ? 1 : 2);
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    private void updateSwitchStatus(int status, SystemSwitchStatus switchStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1515436326, new Object[]{new Integer(status), switchStatus})) {
            $ledeIncementalChange.accessDispatch(this, 1515436326, new Integer(status), switchStatus);
            return;
        }

        // With no status object for the row there is nothing to send, so no dialog opens and no
        // request is made.
        if (switchStatus == null) {
            return;
        }

        // Fills a missing description before serialization. This changes the shared field object,
        // not a copy.
        if(switchStatus.getDesc() == null){
            switchStatus.setDesc("");
        }

        showLoadingDialog(this, R.string.set_circle_push_ing, true);
        // Writes the new status into the shared object before the request is sent. That object,
        // for example notifyStatus, keeps this value whatever the server answers.
        switchStatus.setStatus(status);
        // The service takes a JSON list, so the single changed switch is wrapped in a one-element
        // list.
        List<SystemSwitchStatus> payload = new ArrayList<SystemSwitchStatus>();
        payload.add(switchStatus);
        String request = JsonSerializer.getInstance().serialize(payload);
        NPMUserCenterService.getInstance().updateSystemSwitchStatus(request, new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse resp) {
                // The switch type chooses which success or failure flag to post. The five types
                // here match those stored by loadSwitchStatus, so the handler knows which checkbox
                // to confirm or revert.
                if (resp.isSuccess()) {
                    if (switchStatus.getType() == 9) {
                        handler.obtainMessage(FLAG_SET_PRICE_FLUCTUATE_PUSH_SUCCESS).sendToTarget();
                    } else if (switchStatus.getType() == 2) {
                        handler.obtainMessage(FLAG_SET_NOTIFY_PUSH_SUCCESS).sendToTarget();
                    } else if (switchStatus.getType() == 3) {
                        handler.obtainMessage(FLAG_SET_VOICE_PUSH_SUCCESS).sendToTarget();
                    } else if (switchStatus.getType() == 10) {
                        handler.obtainMessage(FLAG_SET_OPEN_PUSH_SUCCESS).sendToTarget();
                    } else if (switchStatus.getType() == 11) {
                        handler.obtainMessage(FLAG_SET_NEWS_PUSH_SUCCESS).sendToTarget();
                    }
                } else {
                    if (switchStatus.getType() == 9) {
                        handler.obtainMessage(FLAG_SET_PRICE_FLUCTUATE_PUSH_FAILED).sendToTarget();
                    } else if (switchStatus.getType() == 2) {
                        handler.obtainMessage(FLAG_SET_NOTIFY_PUSH_FAILED).sendToTarget();
                    } else if (switchStatus.getType() == 3) {
                        handler.obtainMessage(FLAG_SET_VOICE_PUSH_FAILED).sendToTarget();
                    } else if (switchStatus.getType() == 10) {
                        handler.obtainMessage(FLAG_SET_OPEN_PUSH_FAILED).sendToTarget();
                    } else if (switchStatus.getType() == 11) {
                        handler.obtainMessage(FLAG_SET_NEWS_PUSH_FAILED).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Called only from refreshPushViews, after the circle load succeeded, so response is non-null
     * here.
     */
    private void applyCirclePushResponse(NPMCircleGetPushResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2142928653, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -2142928653, response);
            return;
        }
        //显示圈讨论推送开关
        circlePushLayout.setVisibility(View.VISIBLE);
        circlePushDivider.setVisibility(View.VISIBLE);

        // Uses 1 as the fallback, so a value of 1, or one that falls back to 1, checks the box.
        // Any other parsed number, such as 0, leaves it unchecked.
        if (Tools.parseInt(response.getPushReply(), 1) == 1) {
            circlePushCheckBox.setChecked(true);
        } else {
            circlePushCheckBox.setChecked(false);
        }
    }

    private void applyLiveRoomPushResponse(NPMLiveRoomGetPushResponse resp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -534520733, new Object[]{resp})) {
            $ledeIncementalChange.accessDispatch(this, -534520733, resp);
            return;
        }
        //显示直播推送开关
        livePushLayout.setVisibility(View.VISIBLE);

        if (resp != null) {
            // A status of 0 unchecks the box and any other value checks it. The description line
            // is hidden when the server sends none.
            livePushCheckBox.setChecked(resp.getStatus() == 0 ? false : true);

            if (resp.getDesc() == null) {
                liveContent.setVisibility(View.GONE);
            } else {
                liveContent.setVisibility(View.VISIBLE);
                liveContent.setText(resp.getDesc());
            }
        }
    }

    /**
     * Each block runs only when its status arrived from the server. Rows without a status keep the
     * GONE visibility set in init.
     */
    private void applySwitchStatuses() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -367201523, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -367201523);
            return;
        }

        // 与开闭有关的配置
        // 以下配置需每一项null检查
        if (notifyStatus != null && notifyPushCheckBox != null) {
            notifyPushLayout.setVisibility(View.VISIBLE);
            notifyTitle.setText(notifyStatus.getTitle());

            if (notifyStatus.getDesc() == null) {
                notifyContent.setVisibility(View.GONE);
            } else {
                notifyContent.setVisibility(View.VISIBLE);
                notifyContent.setText(notifyStatus.getDesc());
            }

            int intStatus = notifyStatus.getStatus();
            if (intStatus == 0) {
                notifyPushCheckBox.setChecked(false);
            } else {
                notifyPushCheckBox.setChecked(true);
            }
        }

        if (priceFluctuateStatus != null && priceFluctuatePushCheckBox != null) {
            //显示涨跌提醒开关
			circlePushDivider.setVisibility(View.VISIBLE);
            priceFluctuateTitle.setText(priceFluctuateStatus.getTitle());

            if (priceFluctuateStatus.getDesc() == null) {
                priceFluctuateContent.setVisibility(View.GONE);
            } else {
                priceFluctuateContent.setVisibility(View.VISIBLE);
                priceFluctuateContent.setText(priceFluctuateStatus.getDesc());
            }

			priceFluctuateDivider.setVisibility(View.VISIBLE);
            priceFluctuatePushLayout.setVisibility(View.VISIBLE);
            int intStatus = priceFluctuateStatus.getStatus();
            if (intStatus == 0) {
                priceFluctuatePushCheckBox.setChecked(false);
            } else {
                priceFluctuatePushCheckBox.setChecked(true);
            }
        }

        // The voice row shows only its layout and checked state. Unlike the other rows, it takes
        // no title or description from the server.
        if (voiceStatus != null && voicePushCheckBox != null) {
            //显示语音播报开关
            voicePushLayout.setVisibility(View.VISIBLE);
            int intStatus = voiceStatus.getStatus();
            if (intStatus == 0) {
                voicePushCheckBox.setChecked(false);
            } else {
                voicePushCheckBox.setChecked(true);
            }
        }

        if (openStatus != null && openPushCheckBox != null) {
            //显示开市推送开关
            openPushLayout.setVisibility(View.VISIBLE);
            openTitle.setText(openStatus.getTitle());

            if (openStatus.getDesc() == null) {
                openContent.setVisibility(View.GONE);
            } else {
                openContent.setVisibility(View.VISIBLE);
                openContent.setText(openStatus.getDesc());
            }

            int intStatus = openStatus.getStatus();
            if (intStatus == 0) {
                openPushCheckBox.setChecked(false);
            } else {
                openPushCheckBox.setChecked(true);
            }
        }

        if (newsStatus != null && newsPushCheckBox != null) {
            //显示头条推送推送开关
            newsPushDivider.setVisibility(View.VISIBLE);
            newsPushLayout.setVisibility(View.VISIBLE);
            newsTitle.setText(newsStatus.getTitle());

            if (newsStatus.getDesc() == null) {
                newsContent.setVisibility(View.GONE);
            } else {
                newsContent.setVisibility(View.VISIBLE);
                newsContent.setText(newsStatus.getDesc());
            }

            // As in every switch row, status 0 means unchecked and any other value means checked.
            int intStatus = newsStatus.getStatus();
            if (intStatus == 0) {
                newsPushCheckBox.setChecked(false);
            } else {
                newsPushCheckBox.setChecked(true);
            }
        }
    }

    /**
     * The arguments mirror the activity fields of the same names. The handler passes those fields
     * in after updating one of them.
     */
    private void refreshPushViews(boolean switchStatusLoaded, boolean livePushLoaded, boolean circlePushLoaded, NPMLiveRoomGetPushResponse liveRoomPushResponse, NPMCircleGetPushResponse circlePushResponse) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -449173496, new Object[]{new Boolean(switchStatusLoaded), new Boolean(livePushLoaded), new Boolean(circlePushLoaded), liveRoomPushResponse, circlePushResponse})) {
            $ledeIncementalChange.accessDispatch(this, -449173496, new Boolean(switchStatusLoaded), new Boolean(livePushLoaded), new Boolean(circlePushLoaded), liveRoomPushResponse, circlePushResponse);
            return;
        }

        // For example, if the live-room and circle loads have succeeded but the switch load has
        // not, nothing is shown yet. The third success then applies all three in this order.
        if (switchStatusLoaded && livePushLoaded && circlePushLoaded) {
            applySwitchStatuses();
            applyLiveRoomPushResponse(liveRoomPushResponse);
            applyCirclePushResponse(circlePushResponse);
        }
    }

    private void showResultToast(int i) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -457569619, new Object[]{new Integer(i)})) {
            $ledeIncementalChange.accessDispatch(this, -457569619, new Integer(i));
            return;
        }
        // Every set success uses the same done icon with the message id it is given.
        showCustomToast(R.drawable.toast_done_icon, i);
    }

    private void revertCheckBoxOnFailure(int errorStringId, CheckBox checkBox) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2111184809, new Object[]{new Integer(errorStringId), checkBox})) {
            $ledeIncementalChange.accessDispatch(this, 2111184809, new Integer(errorStringId), checkBox);
            return;
        }
        showCustomToast(R.drawable.toast_fail_icon, errorStringId);
        // The click has already toggled the box, so flipping it restores the state before the tap.
        // For example, a box the user checked returns to unchecked when the server rejects the
        // change.
        checkBox.setChecked(!checkBox.isChecked());
    }

    // handler related stuff

    final static int FLAG_LOAD_CIRCLE_PUSH_CONFIG_SUCCESS = 0;
    /**
     * These are the message.what codes posted by the network callbacks and matched in
     * handleMessage. They only need to be distinct from one another.
     */
    final static int FLAG_LOAD_CIRCLE_PUSH_CONFIG_FAILED = 1;
    final static int FLAG_SET_CIRCLE_PUSH_CONFIG_SUCCESS = 2;
    final static int FLAG_SET_CIRCLE_PUSH_CONFIG_FAILED = 3;
    final static int FLAG_SET_PRICE_FLUCTUATE_PUSH_SUCCESS = 5;
    final static int FLAG_SET_PRICE_FLUCTUATE_PUSH_FAILED = 6;
    final static int FLAG_SET_NOTIFY_PUSH_SUCCESS = 7;
    final static int FLAG_SET_NOTIFY_PUSH_FAILED = 8;
    final static int FLAG_SET_VOICE_PUSH_SUCCESS = 9;
    final static int FLAG_SET_VOICE_PUSH_FAILED = 10;
    final static int FLAG_LOAD_LIVE_ROOM_PUSH_CONFIG_SUCCESS = 13;
    final static int FLAG_LOAD_LIVE_ROOM_PUSH_CONFIG_FAILED = 14;
    final static int FLAG_SET_LIVE_ROOM_PUSH_CONFIG_SUCCESS = 15;
    final static int FLAG_SET_LIVE_ROOM_PUSH_CONFIG_FAILED = 16;
    final static int FLAG_SHOW_SWITCH_STATUSES = 17;
    final static int FLAG_LOAD_SWITCH_STATUSES_FAILED = 18;
    final static int FLAG_SET_OPEN_PUSH_SUCCESS = 11;
    final static int FLAG_SET_OPEN_PUSH_FAILED = 12;
    final static int FLAG_SET_NEWS_PUSH_SUCCESS = 19;
    final static int FLAG_SET_NEWS_PUSH_FAILED = 20;

    class ActivityHandler extends Handler {
        static LedeIncementalChange $ledeIncementalChange;
        /**
         * Read again for each message. If the activity has been collected, the message is dropped.
         */
        WeakReference<Activity> activityRef;

        ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 673877017, new Object[]{message})) {
                $ledeIncementalChange.accessDispatch(this, 673877017, message);
                return;
            }

            super.handleMessage(message);

            Activity activity = activityRef.get();
            // Results that arrive while the activity is paused are discarded, so no view, toast or
            // dialog change happens for them.
            if (activity == null || !isResumed) {
                return;
            }

            // Every handled message closes the loading dialog, including load results that arrive
            // when no dialog was opened.
            dismissLoadingDialog();
            switch (message.what) {
                case FLAG_LOAD_CIRCLE_PUSH_CONFIG_SUCCESS:
                    // Once a load has failed, later load successes are ignored, so the rows stay
                    // hidden.
                    if (!isDisplayEnabled) {
                        break;
                    }
                    circlePushLoaded = true;
                    circlePushResponse = (NPMCircleGetPushResponse) message.obj;
                    refreshPushViews(switchStatusLoaded, livePushLoaded, circlePushLoaded, liveRoomPushResponse, circlePushResponse);
                    break;
                case FLAG_LOAD_CIRCLE_PUSH_CONFIG_FAILED:
                    if (!isDisplayEnabled) {
                        break;
                    }
                    // Only the first load failure shows the error toast, because this flag blocks
                    // the failure cases that follow.
                    isDisplayEnabled = false;
                    Monitor.showToast(Toast.makeText(MineSettingsActivity.this, R.string.retcode_0, Toast.LENGTH_SHORT));
                    break;
                case FLAG_SET_CIRCLE_PUSH_CONFIG_SUCCESS:
                    showResultToast(R.string.set_circle_push_success);
                    break;
                case FLAG_SET_CIRCLE_PUSH_CONFIG_FAILED:
                    // The circle set failed, so this shows the failure toast and returns the
                    // checkbox to its state before the tap.
                    revertCheckBoxOnFailure(R.string.set_circle_push_fail, circlePushCheckBox);
                    break;
                case FLAG_SET_VOICE_PUSH_SUCCESS:
                    showResultToast(R.string.set_circle_push_success);
                    break;
                case FLAG_SET_VOICE_PUSH_FAILED:
                    revertCheckBoxOnFailure(R.string.set_circle_push_fail, voicePushCheckBox);
                    break;
                case FLAG_SET_PRICE_FLUCTUATE_PUSH_SUCCESS:
                    showResultToast(R.string.set_circle_push_success);
                    break;
                case FLAG_SET_PRICE_FLUCTUATE_PUSH_FAILED:
                    revertCheckBoxOnFailure(R.string.set_circle_push_fail, priceFluctuatePushCheckBox);
                    break;
                case FLAG_SET_NOTIFY_PUSH_SUCCESS:
                    showResultToast(R.string.set_circle_push_success);
                    break;
                case FLAG_SET_NOTIFY_PUSH_FAILED:
                    revertCheckBoxOnFailure(R.string.set_circle_push_fail, notifyPushCheckBox);
                    break;
                case FLAG_SET_OPEN_PUSH_SUCCESS:
                    showResultToast(R.string.set_circle_push_success);
                    break;
                case FLAG_SET_OPEN_PUSH_FAILED:
                    revertCheckBoxOnFailure(R.string.set_circle_push_fail, openPushCheckBox);
                    break;
                case FLAG_LOAD_LIVE_ROOM_PUSH_CONFIG_SUCCESS:
                    if (!isDisplayEnabled) {
                        break;
                    }

                    livePushLoaded = true;
                    // Stored for refreshPushViews. The rows appear only once the switch-status and
                    // circle loads have also succeeded.
                    liveRoomPushResponse = (NPMLiveRoomGetPushResponse) message.obj;
                    refreshPushViews(switchStatusLoaded, livePushLoaded, circlePushLoaded, liveRoomPushResponse, circlePushResponse);
                    break;
                case FLAG_LOAD_LIVE_ROOM_PUSH_CONFIG_FAILED:
                    if (!isDisplayEnabled) {
                        break;
                    }

                    isDisplayEnabled = false;
                    Monitor.showToast(Toast.makeText(MineSettingsActivity.this, R.string.retcode_0, Toast.LENGTH_SHORT));
                    break;
                case FLAG_SET_LIVE_ROOM_PUSH_CONFIG_SUCCESS:
                    showResultToast(R.string.set_circle_push_success);
                    break;
                case FLAG_SET_LIVE_ROOM_PUSH_CONFIG_FAILED:
                    revertCheckBoxOnFailure(R.string.set_circle_push_fail, livePushCheckBox);
                    break;
                case FLAG_SHOW_SWITCH_STATUSES:
                    if (!isDisplayEnabled) {
                        break;
                    }

                    // The status objects were already stored by the network callback, so only the
                    // flag needs to be set here before the combined refresh.
                    switchStatusLoaded = true;
                    refreshPushViews(switchStatusLoaded, livePushLoaded, circlePushLoaded, liveRoomPushResponse, circlePushResponse);
                    break;
                case FLAG_LOAD_SWITCH_STATUSES_FAILED:
                    if (!isDisplayEnabled) {
                        break;
                    }

                    isDisplayEnabled = false;
                    Monitor.showToast(Toast.makeText(MineSettingsActivity.this, R.string.retcode_0, Toast.LENGTH_SHORT));
                    break;
                case FLAG_SET_NEWS_PUSH_SUCCESS:
                    showResultToast(R.string.set_circle_push_success);
                    break;
                case FLAG_SET_NEWS_PUSH_FAILED:
                    // Like every set failure, this reuses the shared fail message and flips the
                    // news checkbox back.
                    revertCheckBoxOnFailure(R.string.set_circle_push_fail, newsPushCheckBox);
                    break;
            }
        }
    }
}
