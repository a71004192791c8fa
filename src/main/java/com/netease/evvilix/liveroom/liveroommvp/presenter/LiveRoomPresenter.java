/*
 * Runs a live-room feed screen. It reads the room from the launching intent, polls for the number
 * of new items, and pulls those items or pages in older ones through the model. The merged result
 * is kept in holders for the view to render. LiveRoomModel reports back through the
 * LiveDataCallback methods (onLiveNumber, onLiveList, onLiveListMore, onGetTop, onRoomList,
 * onNewAnswer), so each network result comes back here and updates the shared holders list,
 * topHolder and roomInfo. Two runnables are scheduled in onResume and cancelled in onPause. One
 * asks for the count of items newer than the newest non-separator item; the other asks for new
 * answers and refreshes displayed times. After each merge, date separator items of live type 1001
 * are inserted into holders, so any code that picks a reference item has to skip them.
 */
package com.netease.evvilix.liveroom.liveroommvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.http.response.GetTopResponse;
import com.netease.evvilix.http.response.LiveListResponse;
import com.netease.evvilix.http.response.LiveNumberResponse;
import com.netease.evvilix.http.response.QueryNewAnswerResponse;
import com.netease.evvilix.http.response.RoomListResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.LiveRoomContract;
import com.netease.evvilix.liveroom.liveroommvp.model.LiveRoomModel;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.util.LiveRoomBufferReporter;
import com.netease.evvilix.liveroom.util.LiveRoomDetailReporter;
import com.netease.evvilix.liveroom.util.LiveRoomLogger;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.util.LiveRoomVideoReporter;
import com.netease.evvilix.liveroom.util.RunnableScheduler;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;
import com.netease.evvilix.liveroom.util.TradeNavigator;
import com.netease.evvilix.liveroom.video.LiveVideoState;
import com.netease.evvilix.model.NoticeVo;
import com.netease.evvilix.model.RoomInfo;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.util.PluginUtils;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.silver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The model delivers its results by calling this class through the callback interface, which is
 * why the constructor registers the presenter with the model before any request can be made.
 */
public class LiveRoomPresenter extends Presenter implements LiveRoomContract.LiveDataCallbacks.LiveDataCallback {

    /**
     * Static dispatcher that every method consults first. While it is null, each method runs its
     * own body. When it is set and isNeedPatch accepts the method's hash and arguments,
     * accessDispatch runs instead and the body is skipped entirely.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Only the yyyy-MM-dd prefix is parsed. Create times that carry a trailing time of day still
     * parse, because parse(String) ignores trailing text, so two items from the same day compare
     * equal in insertDateSeparators.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Set from the intent JSON in initRoom and replaced in onRoomList by the server's entry with
     * the same id. Most handlers dereference it without a null check, so they require initRoom to
     * have parsed a room first.
     */
    private RoomInfo roomInfo;
    /**
     * Pinned item taken from onGetTop. It can be null when the server returns none. Its create
     * time is sent with every new-count request through getTopCreateTime.
     */
    private LiveHolder topHolder;
    /**
     * Newest items sit first: onLiveList inserts new items at index 0 and onRoomListLoaded appends
     * older pages at the end. getHolders returns this same instance, so every change here is
     * visible to the view without copying.
     */
    private final List<LiveHolder> holders = new ArrayList<>();

    /**
     * Its request methods answer asynchronously through this presenter's callback methods.
     */
    private LiveRoomModel liveRoomModel = new LiveRoomModel();

    /**
     * One-shot flags read from the launch intent and consumed by handlePendingIntent, which clears
     * both.
     */
    private boolean openQuestionOnResume;
    private boolean openStrategyOnResume;
    /**
     * Wraps a Handler built with the no-argument constructor, which binds to the constructing
     * thread's Looper. The constructor therefore has to run on a Looper thread, and both polling
     * runnables execute on that thread.
     */
    private RunnableScheduler handler;
    private Runnable newAnswerTask;
    private Runnable newLiveNumTask;

    /**
     * Counts successful new-count responses. When it is zero, onResume shows the empty view. The
     * first success also decides whether loadVideo gets dismiss set to true.
     */
    private int pullCount;

    /**
     * Looked up once in the constructor. It stays null when the service is not available, and each
     * use checks for that.
     */
    private EventWatcherService eventWatcher;

    /**
     * Set when more than 20 new items are reported. The next successful onLiveList then replaces
     * the whole list instead of prepending to it, and clears the flag.
     */
    private boolean refreshPending;

    /**
     * Stops loadMore from issuing a second paging request while one is in flight. onRoomListLoaded
     * clears it on both success and failure.
     */
    private boolean loadingMore;

    /**
     * Armed by startRefresh and retryLoad so that only one error message appears per user-started
     * refresh. It is cleared once a message is shown, or when a poll finds no new items.
     */
    private boolean showErrorToast;

    /**
     * Field initializers run before this body, so liveRoomModel already exists when the presenter
     * registers itself as its callback.
     */
    public LiveRoomPresenter() {
        liveRoomModel.addCallBack(this);

        handler = new RunnableScheduler(new Handler());
        newAnswerTask = new NewAnswerRunnable();
        newLiveNumTask = new NewLiveNumRunnable();

        // The service is resolved by class name, and the result may be null. eventWatcher has no
        // initializer, so this branch is taken on construction.
        if (eventWatcher == null) {
            eventWatcher = (EventWatcherService) PluginUtils.getService(EventWatcherService.class.getName());
        }
    }

    /**
     * Only forwards to the superclass unless a patch claims the call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Binding goes through initRoom, which is protected and itself performs the superclass binding
     * before reading the intent.
     */
    @Override
    protected void bindViewObject(Object view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1997566254, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 1997566254, view);
        } else {
            initRoom((LiveRoomContract.LiveRoomView) view);
        }
    }

    /**
     * Forwards to the superclass onNewIntent. _access$super maps this method's hash to
     * super.newIntent so that patch code can reach it.
     */
    @Override
    public void newIntent(Intent newIntent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -949495392, new Object[]{newIntent})) {
            $ledeIncementalChange.accessDispatch(this, -949495392, newIntent);
        } else {
            super.onNewIntent(newIntent);
        }
    }

    /**
     * Returns the live list itself, not a copy, so the caller sees later merges and must not
     * assume a snapshot.
     */
    public List<LiveHolder> getHolders() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 360528443, new Object[]{})) {
            return (List<LiveHolder>) $ledeIncementalChange.accessDispatch(this, 360528443, new Object[]{});
        } else {
            return holders;
        }
    }

    /**
     * Reads the room and the pending-action flags from the intent provided by the view, then tells
     * the view whether a usable room exists. Reporters receive the room id only when a room is
     * accepted.
     */
    protected void initRoom(LiveRoomContract.LiveRoomView view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -846199079, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -846199079, view);
        } else {
            // The superclass binding must come first. The getView() checks and the view calls that
            // follow depend on a bound view.
            super.bindViewObject(view);

            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            Intent intent = ((LiveRoomContract.LiveRoomView) getView()).createShareIntent();

            String roomInfoJson = intent.getStringExtra("init_room_info_key");
            // Both extras default to false when absent, so a plain launch schedules no pending
            // action.
            openQuestionOnResume = intent.getBooleanExtra("intent_is_to_question", false);
            openStrategyOnResume = intent.getBooleanExtra("intent_is_to_strategy", false);

            // With no room JSON in the intent the view gets false and null, and roomInfo stays
            // unset.
            if (roomInfoJson == null) {
                ((LiveRoomContract.LiveRoomView) getView()).updateRoomInfo(false, null);
            } else {
                roomInfo = JsonSerializer.getInstance().deserialize(roomInfoJson, RoomInfo.class);
                // A room is accepted only when it parsed and its allowed value is not 2. When
                // allowed is 2, the view is told there is no room even though roomInfo still holds
                // the parsed object.
                if (roomInfo != null && roomInfo.getAllowed() != 2) {
                    ((LiveRoomContract.LiveRoomView) getView()).updateRoomInfo(true, roomInfo);
                    // Reporter setup is skipped when the service lookup returns null. The allowed
                    // value is passed as its decimal string, for example 1 becomes "1".
                    EVVILIXService ntesService = (EVVILIXService) PluginUtils.getService(EVVILIXService.class.getName());
                    if (ntesService != null) {
                        String userName = ntesService.getUserInfo().getUrsMainUserName();
                        String allowed = roomInfo.getAllowed() + "";
                        LiveRoomDetailReporter.setRoomInfo(roomInfo.getRoomId(), userName, allowed);
                        LiveRoomVideoReporter.setRoomInfo(roomInfo.getRoomId(), userName, allowed);
                        LiveRoomBufferReporter.setRoomInfo(roomInfo.getRoomId(), userName);
                    }
                } else {
                    ((LiveRoomContract.LiveRoomView) getView()).updateRoomInfo(false, null);
                }
            }
        }
    }

    /**
     * Stops detail reporting and cancels both polling tasks so that no requests go out while
     * paused, then disables comments.
     */
    @Override
    protected void onPause() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797441118, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 797441118, new Object[]{});
        } else {
            super.onPause();

            LiveRoomDetailReporter.stopReporting();

            // Cancelling happens before the view check, so the tasks stop even when the view is
            // already gone.
            handler.cancel(newLiveNumTask);
            handler.cancel(newAnswerTask);

            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            ((LiveRoomContract.LiveRoomView) getView()).setCommentsEnabled(false);
        }
    }

    /**
     * Only forwards. Polling was already cancelled in onPause.
     */
    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -648633286, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -648633286, new Object[]{});
        } else {
            super.onDestroy();
        }
    }

    /**
     * Mirrors onPause: it restarts reporting, enables comments and schedules both polling tasks
     * again.
     */
    @Override
    protected void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1512649357, new Object[]{});
        } else {
            super.onResume();

            // Reporting restarts before the view check, so it resumes even when the method returns
            // early.
            LiveRoomDetailReporter.startReporting();

            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            ((LiveRoomContract.LiveRoomView) getView()).setCommentsEnabled(true);

            // The count task gets a 5000 ms delay with the run-first flag. The answer task gets a
            // plain 60000 ms delay without that flag.
            handler.postDelayedRunFirst(newLiveNumTask, 5000L, true);
            handler.postDelayed(newAnswerTask, 60000L);
            // A zero count means no poll has succeeded yet, so the empty view stays visible until
            // onLiveNumber has data.
            if (pullCount == 0) {
                ((LiveRoomContract.LiveRoomView) getView()).setEmptyVisible(true);
            }
        }
    }

    /**
     * Records an analytics event only. Any navigation is handled elsewhere.
     */
    public void onBottomTradeClick() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -715571545, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -715571545, new Object[]{});
        } else {
            if(eventWatcher != null){
                eventWatcher.addEvent("LIVE_ROOM_TAB", "直播间详情页-底部行情按钮");
            }
        }
    }

    /**
     * Applies the action requested by the launch intent once. When both flags are set, the
     * question branch wins and the strategy branch is skipped. Clearing the flags afterwards makes
     * a second call a no-op. Either branch requires roomInfo to be set.
     */
    public void handlePendingIntent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626033557, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1626033557, new Object[]{});
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (openQuestionOnResume) {
                ((LiveRoomContract.LiveRoomView) getView()).setTopBarVisible(false);
                ((LiveRoomContract.LiveRoomView) getView()).removeLiveItem(roomInfo.getRoomId());
            }else if(openStrategyOnResume){
                ((LiveRoomContract.LiveRoomView) getView()).scrollToTab(roomInfo.getRoomId());
            }
            openQuestionOnResume = false;
            openStrategyOnResume = false;
        }
    }

    /**
     * Shows the top bar only for a successful response with a positive ret. Nothing in this method
     * hides it again; onQuestionClick and handlePendingIntent do that.
     */
    @Override
    public void onNewAnswer(QueryNewAnswerResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 76176905, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 76176905, response);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (response.isSuccess() && response.getRet() > 0) {
                ((LiveRoomContract.LiveRoomView) getView()).setTopBarVisible(true);
            }
        }
    }

    /**
     * Gives the count request a timestamp even when there is no pinned item. Without a topHolder,
     * or with an empty create time, the fixed fallback string is returned; otherwise the pinned
     * item's own create time is passed through unchanged.
     */
    private String getTopCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1220021842, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1220021842, new Object[]{});
        } else {
            String createTime = "2000-01-01 00:00:00";
            if (topHolder != null) {
                if (!TextUtils.isEmpty(topHolder.getCreateTime())) {
                    createTime = topHolder.getCreateTime();
                }
            }
            return createTime;
        }
    }

    /**
     * Arms the one-time error message, then reschedules both polling tasks with the run-first
     * flag, which also gives the answer task that flag, unlike in onResume.
     */
    public void startRefresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1337440992, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1337440992, new Object[]{});
        } else {
            showErrorToast = true;
            handler.postDelayedRunFirst(newLiveNumTask, 5000L, true);
            if (newAnswerTask != null) {
                handler.postDelayedRunFirst(newAnswerTask, 60000L, true);
            }
        }
    }

    /**
     * Handles the result of a new-count poll. On success it records the refresh time, syncs the
     * live status, marks invalidated strategy items, updates video state and the pinned item, and
     * then either requests the new items or settles the empty view. On failure it shows at most
     * one error message.
     */
    @Override
    public void onLiveNumber(final LiveNumberResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 403718437, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 403718437, response);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            ((LiveRoomContract.LiveRoomView) getView()).hideProgress();

            if (response.isSuccess()) {
                Long refreshTime = System.currentTimeMillis();
                ((LiveRoomContract.LiveRoomView) getView()).setRefreshTime(refreshTime);
                // The same timestamp is shown and persisted, so the view and the stored value
                // agree.
                AppPreference.getInstance().saveLiveRoomLastRefreshTime(refreshTime);
                if (roomInfo.getLiveStatus() != response.getLiveStatus()) {
                    roomInfo.setLiveStatus(response.getLiveStatus());
                }

                // type 1 notices list strategy content ids that have become invalid
                boolean isMarked = false;
                // Each type 1 notice holds comma-separated ids. For example, content "12,,15"
                // splits into "12", "" and "15". The empty part is skipped, and 12 and 15 are
                // matched against holders of live type 2 whose status is not yet 2. A part that is
                // not numeric throws NumberFormatException, which is caught, so only that id is
                // skipped.
                if (response.getNotice() != null) {
                    for (NoticeVo notice : response.getNotice()) {
                        if (notice.getType() == 1) {
                            for (String contentId : notice.getContent().split(",")) {
                                if (!TextUtils.isEmpty(contentId)) {
                                    try {
                                        int id = Integer.parseInt(contentId);
                                        for (LiveHolder holder : holders) {
                                            if (holder.getLiveType() == 2
                                                    && holder.getContentId() == id
                                                    && holder.getStrategyVo().getStatus() != 2) {
                                                holder.getStrategyVo().setStatus(2);
                                                isMarked = true;

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

                // Labels are rebound and the view refreshed only when at least one holder changed
                // status.
                if (isMarked) {
                    StrategyItemBinder.markQuickTradeLabels(holders);
                    updateEmptyView();
                    ((LiveRoomContract.LiveRoomView) getView()).showNetworkError();
                }

                // Incremented on every successful response, before the video decision that reads
                // it.
                pullCount++;

                // no video playback on MIPS devices
                String cpuInfo = System.getProperty("os.arch");
                // On mips or mips64, the video status is forced to 0, which sends loadVideo down
                // its no-video branch.
                if ("mips".equals(cpuInfo) || "mips64".equals(cpuInfo)) {
                    response.setVideoStatus(0);
                }
                // Only the first successful poll with status 1 passes dismiss as true. For
                // example, pullCount 1 with status 1 calls loadVideo(1, true), while pullCount 2
                // with status 1 calls loadVideo(1, false).
                if (pullCount == 1 && response.getVideoStatus() == 1) {
                    loadVideo(response.getVideoStatus(), true);
                } else {
                    loadVideo(response.getVideoStatus(), false);
                }
                // A top-content value of 1 triggers a fetch of the pinned item, which comes back
                // in onGetTop.
                if (response.getTopContent() == 1) {
                    liveRoomModel.getTop(roomInfo.getRoomId());
                }

                long newCount = response.getRet();

                // With no new items, no list request is made. The error flag is cleared because
                // this refresh has finished.
                if (newCount < 1) {
                    showErrorToast = false;
                    updateEmptyView();
                } else {
                    // Both anchors and the count stay 0 for an empty list, and also when more than
                    // 20 items are new, so the request then starts from scratch.
                    int lastContentId = 0;
                    int lastType = 0;

                    int count = 0;
                    if (holders.size() > 0) {
                        // The anchor is the first non-separator item from the top. For example,
                        // with holders [separator, id 88 type 2, ...] the loop stops at index 1
                        // and sends 88 and 2. If every item were a separator, the last one would
                        // become the anchor.
                        if (newCount <= 20) {
                            count = (int) newCount;
                            int i = 0;
                            while (i <= holders.size() - 1) {
                                lastContentId = holders.get(i).getContentId();
                                lastType = holders.get(i).getLiveType();
                                if (lastType != 1001) {
                                    break;
                                }
                                ++i;
                            }
                        } else {
                            // too many new items: reload the whole list
                            refreshPending = true;
                        }

                    }
                    // The reply arrives in onLiveList, which either prepends to holders or
                    // replaces it, depending on refreshPending.
                    liveRoomModel.requestPullLiveList(roomInfo.getRoomId(), 0, lastContentId, lastType, count, 1, 0);
                }
            } else {
                // On failure, the loading state appears only when there is nothing to show.
                if(holders.size()==0){
                    ((LiveRoomContract.LiveRoomView) getView()).setLoading(true);
                }
                if (showErrorToast) {
                    // A 404 puts the server's description in the title; any other failure shows
                    // the network error string. The flag is cleared afterwards, so repeated poll
                    // failures show one message.
                    if (response.getResult() == 404) {
                        ((LiveRoomContract.LiveRoomView) getView()).hideProgress();
                        ((LiveRoomContract.LiveRoomView) getView()).showTitle(response.getResultDesc());
                    } else {
                        ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.toast_network_error);
                    }
                    showErrorToast = false;
                }
            }
        }
    }

    /**
     * Merges the items requested by onLiveNumber into holders. It either replaces the list when
     * refreshPending is set or inserts the new items at the top, then rebuilds separators, times
     * and labels over the whole list.
     */
    @Override
    public void onLiveList(final LiveListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -174185888, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -174185888, response);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (response.isSuccess()) {
                List<LiveHolder> roomLiveList = response.getRoomLiveList();
                // The server list is filtered and its time fields initialized before merging, so
                // dropped items never reach holders.
                StrategyItemBinder.removeInvalidHolders(roomLiveList);
                StrategyItemBinder.initTimeFields(roomLiveList);
                if (roomLiveList != null) {
                    // A full reload replaces the list and re-enables refresh on the view.
                    if (refreshPending) {
                        holders.clear();
                        ((LiveRoomContract.LiveRoomView) getView()).setRefreshEnabled(true);
                        holders.addAll(roomLiveList);
                        refreshPending = false;
                    } else {
                        // Walking the server list backwards while inserting at index 0 keeps the
                        // server's order at the top. For example, [A, B, C] merged into [D] gives
                        // C D, then B C D, then A B C D.
                        for (int i = roomLiveList.size() - 1; i >= 0; i--) {
                            // An incoming item with a referVo updates earlier holders before it is
                            // inserted. A holder whose id equals handleId gets status 0 and the
                            // scan continues. The first holder whose id equals contentId gets
                            // status 0 when the new op type is 3, or status 3 plus the memo when
                            // it is 4, and the scan stops there.
                            if (roomLiveList.get(i).getReferVo() != null) {
                                int contentId = roomLiveList.get(i).getReferVo().getContentId();
                                int handleId = roomLiveList.get(i).getReferVo().getHandleId();
                                for (int j = 0; j < holders.size(); j++) {
                                    if (holders.get(j).getContentId() == handleId) {
                                        LiveHolder holder = holders.get(j);
                                        if (holder.getStrategyVo() != null) {
                                            holder.getStrategyVo().setStatus(0);
                                        }
                                    } else if (holders.get(j).getContentId() == contentId) {
                                        LiveHolder holder = holders.get(j);
                                        if (holder.getStrategyVo() != null) {
                                            if (roomLiveList.get(i).getStrategyVo().getOpType() == 3) {
                                                holder.getStrategyVo().setStatus(0);
                                                break;
                                            } else if (roomLiveList.get(i).getStrategyVo().getOpType() == 4) {
                                                holder.getStrategyVo().setStatus(3);
                                                holder.setMemo(roomLiveList.get(i).getReferVo().getMemo());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            holders.add(0, roomLiveList.get(i));
                        }
                    }
                    // Separators are inserted before times and labels are refreshed, so the pass
                    // covers the freshly merged list.
                    insertDateSeparators();
                    StrategyItemBinder.refreshDisplayTimes(holders);
                    StrategyItemBinder.markQuickTradeLabels(holders);
                    updateEmptyView();
                    ((LiveRoomContract.LiveRoomView) getView()).showNetworkError();
                }
            } else {
                // On failure, an armed error message wins. Otherwise the loading state is shown
                // only for an empty list.
                if (showErrorToast) {
                    ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.toast_network_error);
                    showErrorToast = false;
                } else {
                    if (holders.size() == 0) {
                        ((LiveRoomContract.LiveRoomView) getView()).setLoading(true);
                    }
                }
            }
        }
    }

    /**
     * Inserts a date separator item (live type 1001) before each item whose date differs
     * from the previous one, and before the first item if it is not from today.
     */
    private void insertDateSeparators() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1054573070, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1054573070, new Object[]{});
        } else {
            // An empty list needs no separators.
            if (holders.size() == 0) {
                return;
            }
            // The walk goes from the end to the start, so an insert at index i shifts only
            // elements already visited while i - 1 still points at the unvisited neighbour. For
            // example, with [X from day 2, Y from day 1]: at i = 1 the days differ, giving [X,
            // separator, Y]; at i = 0, if X is not from today, the result is [separator, X,
            // separator, Y].
            for (int i = holders.size() - 1; i >= 0; i--) {
                if (i == 0) {
                    if (holders.get(i).getLiveType() != 1001) {
                        Date date;
                        try {
                            // A create time that does not parse ends the whole pass. Separators
                            // already added at higher indexes remain.
                            date = dateFormat.parse(holders.get(i).getCreateTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        // isToday compares against the device's current day. A first item from
                        // today gets no leading separator.
                        if (!DateUtils.isToday(date.getTime())) {
                            LiveHolder separator = new LiveHolder();
                            separator.setLiveType(1001);
                            // The separator carries the create time of the item it precedes.
                            separator.setCreateTime(holders.get(i).getCreateTime());
                            holders.add(i, separator);
                        }
                    }
                } else {
                    // Pairs that include a separator are skipped, so running the pass again over
                    // an already separated list adds no duplicates between existing pairs.
                    if (holders.get(i).getLiveType() != 1001
                            && holders.get(i - 1).getLiveType() != 1001) {
                        Date date1;
                        Date date2;
                        try {
                            date1 = dateFormat.parse(holders.get(i - 1).getCreateTime());
                            date2 = dateFormat.parse(holders.get(i).getCreateTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The parsed values hold only the day, so any difference means a day
                        // boundary, and the separator is inserted above the older item at index i.
                        if (date1.compareTo(date2) != 0) {
                            LiveHolder separator = new LiveHolder();
                            separator.setLiveType(1001);
                            separator.setCreateTime(holders.get(i).getCreateTime());
                            holders.add(i, separator);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the result of a loadMore paging request and shares all of its handling with
     * onRoomListLoaded.
     */
    @Override
    public void onLiveListMore(final LiveListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -845538827, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -845538827, response);
        } else {
            onRoomListLoaded(response.getRoomLiveList(), response.isSuccess());
        }
    }

    /**
     * Appends an older page to the end of holders. It then rebuilds separators, labels and times,
     * and tells the view whether the page was empty.
     */
    private void onRoomListLoaded(List<LiveHolder> list, boolean isOk) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2076761288, new Object[]{list, isOk})) {
            $ledeIncementalChange.accessDispatch(this, 2076761288, list, isOk);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            // Cleared before the outcome is checked, so a failed page can be retried by the next
            // loadMore.
            loadingMore = false;

            if (!isOk) {
                ((LiveRoomContract.LiveRoomView) getView()).refreshLayout();
                ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.toast_network_error);

            } else if (list != null) {
                StrategyItemBinder.removeInvalidHolders(list);
                StrategyItemBinder.initTimeFields(list);
                // Items are appended in the order received, after the same filtering and time
                // setup used for new items.
                for (int i = 0; i < list.size(); i++) {
                    holders.add(list.get(i));
                }

                insertDateSeparators();
                StrategyItemBinder.markQuickTradeLabels(holders);
                StrategyItemBinder.refreshDisplayTimes(holders);

                // An empty page goes to showEmpty, which lets the view treat the list as
                // exhausted.
                if (list.size() < 1) {
                    ((LiveRoomContract.LiveRoomView) getView()).showEmpty();
                } else {
                    ((LiveRoomContract.LiveRoomView) getView()).refreshLayout();
                }

                updateEmptyView();
                ((LiveRoomContract.LiveRoomView) getView()).showNetworkError();
            }
        }
    }

    /**
     * Requests the page that follows the last item in holders. Duplicate calls are ignored while a
     * page is in flight, and an empty list shows the empty view instead of making a request.
     */
    public void loadMore() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1648540444, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1648540444, new Object[]{});
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (loadingMore) {
                return;
            }
            if (holders.size() > 0) {
                // The anchor is the very last item, even when it is a separator of live type 1001.
                // The separator skipping in NewLiveNumRunnable is not applied here.
                int lastId = holders.get(holders.size() - 1).getContentId();
                int lastType = holders.get(holders.size() - 1).getLiveType();
                loadingMore = true;
                liveRoomModel.requestPushLiveList(roomInfo.getRoomId(), lastId, 0, lastType, 0, 1, 0);
            }else{
                ((LiveRoomContract.LiveRoomView) getView()).showEmpty();
                loadingMore = false;
            }
        }
    }

    /**
     * A non-empty list hides the empty view. An empty list only hides progress and leaves the
     * empty view's visibility untouched.
     */
    private void updateEmptyView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1842758008, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1842758008, new Object[]{});
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (holders.size() > 0) {
                ((LiveRoomContract.LiveRoomView) getView()).hideEmpty();
            } else {
                ((LiveRoomContract.LiveRoomView) getView()).hideProgress();
            }
        }
    }

    /**
     * Dispatches a tap on a list item by the status code that StrategyItemBinder derives from it.
     * Codes 1 to 4 log events and open a link, re-render the item, pass the tap to the view, or
     * open a trade. Codes 1001 to 1003 show an explanatory string, and any other code does
     * nothing. All of this requires the UI bus service to exist.
     */
    public void onHolderAction(LiveHolder holder, View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1879209109, new Object[]{holder, view})) {
            $ledeIncementalChange.accessDispatch(this, 1879209109, holder, view);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            UIBusService uiUrlService = (UIBusService) PluginUtils.getService(UIBusService.class.getName());
            if (uiUrlService == null) {
                return;
            }

            switch (StrategyItemBinder.getHolderStatusCode(holder)) {
                case 1:
                    uiUrlService.openUri(holder.getLiveVo().getRedirectUrl(), null);
                    break;
                case 2:
                    // Case 2 picks the buy label for op type 1 and the sell label for every other
                    // op type, logging the matching event.
                    Galaxy.doEvent("LIVE_ROOM","策略"+roomInfo.getRoomName());
                    String opName = "卖出";
                    if (holder.getStrategyVo().getOpType() == 1) {
                        opName = "买入";
                        Galaxy.doEvent("LIVE_ROOM","买入"+roomInfo.getRoomName());
                    } else {
                        Galaxy.doEvent("LIVE_ROOM","卖出"+roomInfo.getRoomName());
                    }
                    if(eventWatcher != null){
                        eventWatcher.addEvent("LIVE_ROOM_POST_STRATEGY_OP","帖子界面，策略-" + opName);
                    }
                    // The matched index goes straight into holders.get, so the tapped holder has
                    // to be found in holders.
                    int index = StrategyItemBinder.findMatchingIndex(holders, holder);
                    ((LiveRoomContract.LiveRoomView) getView()).updateLiveItem(index, holders.get(index));
                    break;
                case 3:
                    Galaxy.doEvent("LIVE_ROOM","策略"+roomInfo.getRoomName());
                    String opTip = "卖出";
                    if (holder.getStrategyVo().getOpType() == 1) {
                        opTip = "买入";
                        Galaxy.doEvent("LIVE_ROOM","买入"+roomInfo.getRoomName());
                        Galaxy.doEvent("LIVE_ROOM_TAB","快速买入");
                    } else {
                        Galaxy.doEvent("LIVE_ROOM","卖出"+roomInfo.getRoomName());
                        Galaxy.doEvent("LIVE_ROOM_TAB","快速卖出");
                    }
                    if(eventWatcher != null){
                        eventWatcher.addEvent("LIVE_ROOM_POST_STRATEGY_OP","帖子界面，策略-" + opTip);
                    }
                    ((LiveRoomContract.LiveRoomView) getView()).onLiveItemClick(holder, view);
                    break;
                case 4:
                    Galaxy.doEvent("LIVE_ROOM","策略"+roomInfo.getRoomName());
                    String oTip = "平仓";
                    // In case 4, op type 4 picks the reduce label and every other op type picks
                    // the close label.
                    if (holder.getStrategyVo().getOpType() == 4) {
                        oTip = "减仓";
                        Galaxy.doEvent("LIVE_ROOM","减仓"+roomInfo.getRoomName());
                    } else {
                        Galaxy.doEvent("LIVE_ROOM","平仓"+roomInfo.getRoomName());
                    }
                    if(eventWatcher != null){
                        eventWatcher.addEvent("LIVE_ROOM_POST_STRATEGY_OP","帖子界面，策略-" + oTip);
                    }
                    TradeNavigator.openTrade(uiUrlService, holder.getStrategyVo());
                    break;
                case 1001:
                    // The partner id "hht" selects a different explanatory string. Comparing on
                    // the literal keeps a null partner id on the default string.
                    if ("hht".equals(holder.getStrategyVo().getPartnerId())) {
                        ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_covered_desc_hht);
                    } else {
                        ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_covered_desc);
                    }
                    break;
                case 1003:
                    if ("hht".equals(holder.getStrategyVo().getPartnerId())) {
                        ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_reduced_desc_hht);
                    } else {
                        ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_reduced_desc);
                    }
                    break;
                case 1002:
                    ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_invalidate_desc);
                    break;
            }
        }
    }

    /**
     * Accepts the pinned item when the response succeeds and the item is either null or visible. A
     * null item clears topHolder and is still passed to openLiveRoom. A rejected response leaves
     * the previous pinned item in place.
     */
    @Override
    public void onGetTop(final GetTopResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 656919465, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 656919465, response);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (response.isSuccess()
                    && (response.getRet() == null
                    || (response.getRet() != null && StrategyItemBinder.isVisibleHolder(response.getRet())))) {
                topHolder = response.getRet();
                if (topHolder != null) {
                    // The pinned item is given quick-trade label 1 and a relative display time
                    // before the view sees it.
                    topHolder.setQuickTradeLabel(1);
                    topHolder.setDisplayTime(LiveRoomUtils.formatRelativeTime(topHolder.getCreateTime()));
                }
                ((LiveRoomContract.LiveRoomView) getView()).openLiveRoom(topHolder);
            }
        }
    }

    /**
     * Handles a tap on the pinned item with the same status codes as onHolderAction. There is no
     * case 2 and no partner-specific string, and per-case events are logged only for code 3. The
     * pin event at the end is recorded for every code, including unmatched ones, but not when an
     * early return fires.
     */
    public void onSetTopClick() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1170540948, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1170540948, new Object[]{});
        } else {
            if (topHolder == null) {
                return;
            }

            UIBusService uiBusService = (UIBusService) PluginUtils.getService(UIBusService.class.getName());
            if (uiBusService == null) {
                return;
            }
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }
            switch (StrategyItemBinder.getHolderStatusCode(topHolder)) {
                case 1:
                    uiBusService.openUri(topHolder.getLiveVo().getRedirectUrl(), null);
                    break;
                case 3:
                    if (topHolder.getStrategyVo().getOpType() == 1) {
                        Galaxy.doEvent("LIVE_ROOM_TAB","快速买入");
                    } else {
                        Galaxy.doEvent("LIVE_ROOM_TAB","快速卖出");
                    }
                    ((LiveRoomContract.LiveRoomView) getView()).onLiveItemClick(topHolder, null);
                    break;
                case 4:
                    TradeNavigator.openTrade(uiBusService, topHolder.getStrategyVo());
                    break;
                case 1001:
                    ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_covered_desc);
                    break;
                case 1003:
                    ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_reduced_desc);
                    break;
                case 1002:
                    ((LiveRoomContract.LiveRoomView) getView()).setCurrentTab(R.string.strategy_operation_invalidate_desc);
                    break;
            }
            Galaxy.doEvent("LIVE_ROOM","置顶");
        }
    }

    /**
     * Passes the status to removeTab and unmutes for any non-zero status; a status of 0 mutes.
     */
    public void onVideoStatus(int videoStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1626773046, new Object[]{videoStatus})) {
            $ledeIncementalChange.accessDispatch(this, -1626773046, videoStatus);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }
            ((LiveRoomContract.LiveRoomView) getView()).removeTab(videoStatus);
            if (videoStatus != 0) {
                ((LiveRoomContract.LiveRoomView) getView()).setMuted(false);
            } else {
                ((LiveRoomContract.LiveRoomView) getView()).setMuted(true);
            }
        }
    }

    /**
     * With status 0, it shows the no-video dialog and clears the stored URL, so a later non-zero
     * status fetches it again. With a non-zero status and no URL, it requests the room list and
     * returns. With a URL present, it shows the dialog only when nothing is playing already.
     */
    private void loadVideo(int videoStatus, boolean dismiss) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -604339158, new Object[]{videoStatus, dismiss})) {
            $ledeIncementalChange.accessDispatch(this, -604339158, videoStatus, dismiss);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (videoStatus == 0) {
                ((LiveRoomContract.LiveRoomView) getView()).showMessageDialog(videoStatus, null, dismiss);
                roomInfo.setVideoUrl(null);
            } else if (TextUtils.isEmpty(roomInfo.getVideoUrl())) {
                // the video url comes with the room list; fetch it first
                liveRoomModel.requestRoomListForVideoUrl();
            } else {
                if (!LiveVideoState.isPlaying()) {
                    ((LiveRoomContract.LiveRoomView) getView()).showMessageDialog(videoStatus, roomInfo.getVideoUrl(), dismiss);
                }
            }
        }
    }

    /**
     * Replaces roomInfo with the server's entry for the same room id, which brings in its video
     * URL. When a URL is present, the count poll is rescheduled, and its next success calls
     * loadVideo again, now taking the URL branch.
     */
    @Override
    public void onRoomList(RoomListResponse roomListResponse) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1050248544, new Object[]{roomListResponse})) {
            $ledeIncementalChange.accessDispatch(this, -1050248544, roomListResponse);
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            if (!roomListResponse.isSuccess()) {
                return;
            }
            List<RoomInfo> rooms = new ArrayList<>();
            if (roomListResponse.getRooms() != null
                    && roomListResponse.getRooms().size() > 0) {
                rooms.addAll(roomListResponse.getRooms());
            }
            // With no matching id, roomInfo stays as it was. An empty URL then skips the
            // reschedule, which keeps loadVideo and this handler from requesting each other
            // repeatedly.
            for (RoomInfo room : rooms) {
                if (room.getRoomId() == roomInfo.getRoomId()) {
                    roomInfo = room;
                    break;
                }
            }
            if (!TextUtils.isEmpty(roomInfo.getVideoUrl())) {
                handler.postDelayedRunFirst(newLiveNumTask, 5000L, true);
            }
        }
    }

    /**
     * Each run requests new answers, refreshes the pinned item's relative time and shows it
     * through showTip, and refreshes the display times of the whole list. The request is sent even
     * when the view is gone; only the view updates are guarded.
     */
    private class NewAnswerRunnable implements Runnable {

        /**
         * The inner class has its own static dispatcher, separate from the outer class's one, so
         * patches for run() are registered on this class.
         */
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void run() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[]{})) {
                $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[]{});
            } else {
                liveRoomModel.requestNewAnswer(roomInfo.getRoomId());
                if (topHolder != null && !TextUtils.isEmpty(topHolder.getCreateTime()) && getView() != null) {
                    String displayTime = LiveRoomUtils.formatRelativeTime(topHolder.getCreateTime());
                    topHolder.setDisplayTime(displayTime);
                    ((LiveRoomContract.LiveRoomView) getView()).showTip(displayTime);
                }
                if (getView() != null) {
                    StrategyItemBinder.refreshDisplayTimes(holders);
                    ((LiveRoomContract.LiveRoomView) getView()).showNetworkError();
                }
            }
        }
    }

    /**
     * Each run requests the count of items newer than the newest non-separator item, along with
     * the pinned item's create time. Results come back in onLiveNumber.
     */
    private class NewLiveNumRunnable implements Runnable {

        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void run() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[]{})) {
                $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[]{});
            } else {
                if (getView() == null) {
                    LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                    return;
                }

                // newest item that is not a date separator
                int lastPushId = 0;
                int lastPushType = 0;
                // An empty list leaves both anchors at 0. Otherwise the same first-non-separator
                // scan as in onLiveNumber picks the anchor.
                if (holders.size() != 0) {
                    for (int i = 0; i <= holders.size() - 1; i++) {
                        lastPushId = holders.get(i).getContentId();
                        lastPushType = holders.get(i).getLiveType();
                        if (lastPushType != 1001) {
                            break;
                        }
                    }
                }
                liveRoomModel.requestNewLiveNum(roomInfo.getRoomId(), lastPushId, lastPushType, 1, getTopCreateTime());
            }
        }
    }

    /**
     * Exposes the number of successful count polls; a value of 0 means none has succeeded yet.
     */
    public int getPullCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -875420115, new Object[]{})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -875420115, new Object[]{})).intValue();
        } else {
            return pullCount;
        }
    }

    /**
     * Returns an empty string when no room was parsed. Otherwise it serializes the current
     * roomInfo, which reflects later live-status updates and any replacement made in onRoomList.
     */
    public String getRoomInfoJson() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1653641767, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1653641767, new Object[]{});
        } else {
            String json = "";
            if (roomInfo != null) {
                json = JsonSerializer.getInstance().serialize(roomInfo);
            }
            return json;
        }
    }

    /**
     * Logs two events, scrolls the view for this room, then records the watcher event when the
     * watcher exists.
     */
    public void onStrategyButtonClick() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2045619991, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 2045619991, new Object[]{});
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            Galaxy.doEvent("LIVE_ROOM_TAB","策略");
            Galaxy.doEvent("LIVE_ROOM","策略按钮");
            ((LiveRoomContract.LiveRoomView) getView()).scrollToTab(roomInfo.getRoomId());
            if(eventWatcher != null){
                eventWatcher.addEvent("LIVE_ROOM_TAB", "直播间详情页-策略按钮");
            }
        }
    }

    /**
     * Performs the same two view actions as the question branch of handlePendingIntent, after
     * logging the tap.
     */
    public void onQuestionClick() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -450308598, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -450308598, new Object[]{});
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            Galaxy.doEvent("LIVE_ROOM_TAB","提问");
            Galaxy.doEvent("LIVE_ROOM","提问"+roomInfo.getRoomName());
            if(eventWatcher != null){
                eventWatcher.addEvent("LIVE_ROOM_TAB", "直播间详情页-提问按钮");
            }
            ((LiveRoomContract.LiveRoomView) getView()).setTopBarVisible(false);
            ((LiveRoomContract.LiveRoomView) getView()).removeLiveItem(roomInfo.getRoomId());
        }
    }

    /**
     * Passes the room id and its about URL to the view's showError, after logging the tap.
     */
    public void onAboutClick() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -33968617, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -33968617, new Object[]{});
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }

            Galaxy.doEvent("LIVE_ROOM_TAB","关于");
            ((LiveRoomContract.LiveRoomView) getView()).showError(roomInfo.getRoomId(), roomInfo.getRoomAboutUrl());
            if(eventWatcher != null){
                eventWatcher.addEvent("LIVE_ROOM_TAB", "直播间详情页-更多按钮");
            }
        }
    }

    /**
     * Shows progress, arms the one-time error message and reschedules only the count poll. Unlike
     * startRefresh, it leaves the answer poll alone.
     */
    public void retryLoad() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 403681701, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 403681701, new Object[]{});
        } else {
            if (getView() == null) {
                LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
                return;
            }
            ((LiveRoomContract.LiveRoomView) getView()).showProgress();
            showErrorToast = true;
            handler.postDelayedRunFirst(newLiveNumTask, 5000L, true);
        }

    }

    // Lets patch code call superclass implementations.
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // Only the hash used by newIntent is recognised. Any other hash returns null without
        // calling anything.
        if (methodHash == -949495392) {
            super.newIntent((Intent) args[0]);
        }
        return null;
    }
}
