/*
 * Runs the live-room list screen: it keeps the fetched rooms, turns a tap on a room into a new
 * list request, and uses the room data in that response to either open LiveRoomActivity or show
 * refusal prompts. The presenter registers itself with RoomListModel as its callback.
 * onRoomListLoaded branches on firstLaunch: one branch refills roomList, and the other looks up
 * the room whose id selectRoom stored. Refusal prompts come from the selected room's RefuseInfo,
 * and their buttons route through handleTipsAction to model requests or UIBusService URIs. Most
 * entry points log a warning and return when no view is attached.
 */
package com.netease.evvilix.liveroom.roomlist.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.evvilix.http.response.RoomListResponse;
import com.netease.evvilix.liveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.evvilix.liveroom.roomlist.contract.RoomListContract;
import com.netease.evvilix.liveroom.roomlist.model.RoomListModel;
import com.netease.evvilix.liveroom.util.LiveRoomLogger;
import com.netease.evvilix.model.RefuseInfo;
import com.netease.evvilix.model.RoomInfo;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.PluginUtils;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间列表页Presenter
 */
public class RoomListPresenter extends Presenter<RoomListContract.RoomListView> implements RoomListContract.RoomListDataSource.RoomListCallback
{
    // 直播间列表
    private List<RoomInfo> roomList = new ArrayList<RoomInfo>();
    /**
     * Id of the last room tapped; it stays -1 until selectRoom sets it. A non-first-launch list
     * response is matched against it, so with -1 no room matches unless one really has id -1.
     */
    private int selectedRoomId = -1;
    /**
     * Room found by that id in the latest non-first-launch response. handleTipsAction reads its id
     * without a null check, which is safe only because onTipsLeftClick and onTipsRightClick check
     * it first.
     */
    private RoomInfo selectedRoom = null;
    private RoomListModel roomListModel = new RoomListModel();

    /**
     * Looked up once from the plugin services in the constructor; it may be null, so every use is
     * guarded.
     */
    private EventWatcherService eventWatcher;

    public RoomListPresenter()
    {
        super();
        // Registers this presenter as the model's callback; the overridden onRoomListLoaded,
        // onTasteApplied, onRoomChosen and onRoomApplied implement that callback interface.
        roomListModel.addCallBack(this);

        if (eventWatcher == null)
        {
            eventWatcher = (EventWatcherService) PluginUtils.getService(EventWatcherService.class.getName());
        }
    }

    @Override
    protected void attachView(RoomListContract.RoomListView view)
    {
        super.attachView(view);
    }

    /**
     * Returns the field itself, so a caller sees it cleared and refilled by the next successful
     * first-launch response.
     */
    public List<RoomInfo> getRoomList()
    {
        return roomList;
    }

    /**
     * 请求直播间列表
     */
    public void requestRoomList(boolean showLoading)
    {
        // Every refresh this presenter starts after a tap, an apply result or a 204 retry passes
        // false here.
        roomListModel.loadRooms(showLoading);
    }

    /**
     * 直播间列表数据返回
     */
    @Override
    public void onRoomListLoaded(RoomListResponse response, final boolean firstLaunch)
    {
        // With no attached view none of the branches can report anything, so the response is
        // dropped after logging.
        if (getView() == null)
        {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        // A first-launch response only refreshes the list on screen; it never opens a room and
        // ignores selectedRoomId.
        if (firstLaunch)
        {
            if (response.isSuccess())
            {
                // The list is cleared only on success, so a failed load keeps the rooms already
                // shown; a null or empty room list from the response leaves roomList empty rather
                // than null.
                roomList.clear();
                List<RoomInfo> freshRooms = new ArrayList<RoomInfo>();
                if (response.getRooms() != null && response.getRooms().size() > 0)
                {
                    freshRooms.addAll(response.getRooms());
                }

                roomList.addAll(freshRooms);

                // Tips are shown only for the string flag "1"; calling equals on the literal also
                // copes with a null flag.
                if ("1".equals(response.getShowTips()))
                {
                    getView().showErrorTip(response.getTips());
                }

                getView().showLoading();
            }
            else
            {
                // Refreshing is switched off only when the list is empty; with rooms already
                // listed it is left as it is.
                if (roomList.size() == 0)
                {
                    getView().setRefreshing(false);
                }

                /**
                 * 处理登录态失效的状态
                 */
                if (response.getResult() == 204)
                {
                    // Result code 204 means an expired login. On first launch the user only gets a
                    // toast, while the branch further down also schedules a new request.
                    Toast toast = Toast.makeText(getView().getActivity2(), "登陆状态失效，请重新登录", Toast.LENGTH_SHORT);
                    Monitor.showToast(toast);
                }
            }

            return;
        }

        // Every non-first-launch response, success or failure, tells the view to finish the page
        // before the selected room is looked up.
        getView().finishPage();

        if (response.isSuccess())
        {
            List<RoomInfo> freshRooms = new ArrayList<RoomInfo>();
            if (response.getRooms() != null && response.getRooms().size() > 0)
            {
                freshRooms.addAll(response.getRooms());
            }

            // Linear search where the first room with a matching id wins, e.g. ids [3, 7, 7] with
            // selectedRoomId 7 pick the first 7. If the tapped room is missing from the response,
            // the page is reloaded instead.
            RoomInfo result = null;
            for (RoomInfo room : freshRooms)
            {
                if (room.getRoomId() == selectedRoomId)
                {
                    result = room;
                    break;
                }
            }

            if (result == null)
            {
                getView().reloadPage();
            }
            else
            {
                // 配置初始化信息
                selectedRoom = result;

                // An allowed value of 2 means entry is refused; any other value opens the room.
                if (selectedRoom.getAllowed() != 2)
                {
                    // 允许进入、打开直播间
                    Intent it = new Intent();
                    // The room is passed as a serialized string under "init_room_info_key"; the
                    // receiving activity must read the same key to get it back.
                    it.putExtra("init_room_info_key", JsonSerializer.getInstance().serialize(selectedRoom));

                    // When the view has no activity, the intent is built but never started, and no
                    // analytics event is sent.
                    if (getView().getActivity2() != null)
                    {
                        it.setClass(getView().getActivity2(), LiveRoomActivity.class);
                        getView().getActivity2().startActivity(it);

                        Galaxy.doEvent("LIVE_ROOM_LIST", selectedRoom.getRoomName());

                        if (eventWatcher != null)
                        {
                            eventWatcher.addEvent("LIVE_ROOM_LIST", "直播间列表页-" + selectedRoom.getRoomName());
                        }
                    }
                }
                else
                {
                    // 不允许进入、展示提示
                    showRefuseTips();
                }
            }
        }
        else
        {
            getView().reloadPage();

            /**
             * 处理登录态失效的状态以及重新登录的过程，让列表重新拉数据
             */
            if (response.getResult() == 204)
            {
                // The retry is posted instead of run inline, and the runnable checks the view
                // again before running. It then requests the list with showLoading false, so the
                // room lookup runs again.
                getView().postRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (getView() != null)
                        {
                            getView().hideLoading();
                            requestRoomList(false);
                        }
                    }
                });
            }
        }
    }

    public void showRefuseTips()
    {
        // This needs both a view and a room picked by a successful lookup; a room with no
        // RefuseInfo shows nothing.
        if (getView() == null || selectedRoom == null)
        {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        RefuseInfo refuseInfo = selectedRoom.getTips();
        if (refuseInfo == null)
        {
            return;
        }

        // 所有的弹框均有文案展示
        String tips = refuseInfo.getTips();
        // Type 1 shows a one-button dialog, 2 a two-button dialog labelled from RefuseInfo, and 3
        // opens a custom URL. Any other value shows the update notice.
        int displayType = refuseInfo.getType();
        if (displayType == 1)
        {
            // 展示一个按钮的弹框
            getView().showDialog("提示", tips);
        }
        else if (displayType == 2)
        {
            // 展示两个按钮的弹框
            getView().showConfirmDialog(tips, refuseInfo.getLbDesc(), refuseInfo.getRbDesc());
        }
        else if (displayType == 3)
        {
            if (!TextUtils.isEmpty(refuseInfo.getCustomUrl())){
                //在自定义链接后追加roomId参数
                String customUrl=refuseInfo.getCustomUrl();
                // The room id is added as a query parameter. With room 7, "page?x=1" gets
                // "&roomId=7", "page?x=1&" gets just "roomId=7", and "page" gets "?roomId=7". An
                // empty or null custom URL does nothing for type 3.
                if(customUrl.contains("?")){
                    if(!customUrl.endsWith("&")){
                        customUrl=customUrl+"&";
                    }
                    customUrl = customUrl + "roomId="+selectedRoom.getRoomId();
                }else{
                    customUrl = customUrl+"?roomId="+selectedRoom.getRoomId();
                }

                // If the UI bus service is unavailable, the URI is simply not opened.
                UIBusService service=(UIBusService) PluginUtils.getService(UIBusService.class.getName());
                if(service!=null){
                    service.openUri(customUrl,null);
                }
            }
        }
        else
        {
            // 未知类型、提示更新
            getView().showDialog("提示", LDAppContext.getInstance().getContext().getResources().getString(R.string.authorized_dialog_update_notice));
        }
    }

    /**
     * 提示的左边按钮被点击
     */
    public void onTipsLeftClick()
    {
        if (selectedRoom != null)
        {
            RefuseInfo refuseInfo = selectedRoom.getTips();
            if (refuseInfo != null)
            {
                handleTipsAction(refuseInfo.getLbType(), refuseInfo.getLbUrl());
            }
        }
    }

    /**
     * 提示的右边按钮被点击
     */
    public void onTipsRightClick()
    {
        if (selectedRoom != null)
        {
            RefuseInfo refuseInfo = selectedRoom.getTips();
            if (refuseInfo != null)
            {
                handleTipsAction(refuseInfo.getRbType(), refuseInfo.getRbUrl());
            }
        }
    }

    /**
     * buttonType comes from the left or right button type in RefuseInfo; customUrl is only used by
     * type 6.
     */
    private void handleTipsAction(int buttonType, String customUrl)
    {
        if (getView() == null)
        {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        // Types 0, 3 and 5 do nothing. Types 2, 4 and 7 send a taste, choose or apply request for
        // the selected room. Types 1, 6 and 9 open fixed app URIs. Anything else, including 8,
        // shows the update notice.
        switch (buttonType)
        {
            case 0:
            {
                // 什么都不做
                break;
            }
            case 1:
            {
                // 资金转入操作
                UIBusService service=(UIBusService) PluginUtils.getService(UIBusService.class.getName());
                if(service!=null){
                    Bundle bundle = new Bundle();
                    // The transfer URI gets a bundle with the single extra "Transfer_Money".
                    bundle.putString("Transfer_Money", "transfer_money");
                    service.openUri("ntesfa://transfer", bundle);
                }
                break;
            }
            case 2:
            {
                getView().hideLoading();
                // 申请试用操作
                roomListModel.applyTasteRoom(selectedRoom.getRoomId());
                break;
            }
            case 3:
            {
                break;
            }
            case 4:
            {
                // 体验用户选房操作
                getView().hideLoading();
                roomListModel.chooseRoom(selectedRoom.getRoomId());
                break;
            }
            case 5:
            {
                break;
            }
            case 6:
            {
                // 开通账户操作
                UIBusService service=(UIBusService) PluginUtils.getService(UIBusService.class.getName());
                if(service!=null) {
                    if(customUrl!=null){
                        // customUrl is split on ":" and the first two parts become one query pair,
                        // e.g. "source:list" appends "?source=list"; a null customUrl opens the
                        // page with no query.
                        String[] urls=customUrl.split(":");
                        //customUrl 格式为 key:value
                        service.openUri("ntesfa://openAccount?"+urls[0]+"="+urls[1],null);
                    }else{
                        service.openUri("ntesfa://openAccount",null);
                    }

                }
                break;
            }
            case 7:
            {
                // 申请进入操作
                getView().hideLoading();
                roomListModel.applyRoom(selectedRoom.getRoomId());
                break;
            }
            case 9:
            {
                // 打开意见反馈
                UIBusService service=(UIBusService) PluginUtils.getService(UIBusService.class.getName());
                if(service!=null){
                    service.openUri("ntesfa://feedback", null);
                }
                break;
            }
            default:
            {
                // 未知类型、提示更新
                getView().showDialog("提示", LDAppContext.getInstance().getContext().getResources().getString(R.string.authorized_dialog_update_notice));
                break;
            }
        }
    }

    /**
     * 体验用户申请试看的结果
     */
    @Override
    public void onTasteApplied(LiveBasicResponse response)
    {
        handleBasicResponse(response);
    }

    /**
     * 体验用户选房的结果
     */
    @Override
    public void onRoomChosen(LiveBasicResponse response)
    {
        handleBasicResponse(response);
    }

    /**
     * 用户申请进入房间的结果
     */
    @Override
    public void onRoomApplied(LiveBasicResponse response)
    {
        handleBasicResponse(response);
    }

    /**
     * Shared by the three apply-style results. On success the list is requested again, so
     * onRoomListLoaded can decide with the same selectedRoomId whether the room can now be
     * entered.
     */
    private void handleBasicResponse(LiveBasicResponse response)
    {
        if (getView() == null)
        {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        if (response.isSuccess())
        {
            requestRoomList(false);
        }
        else
        {
            // On failure the view finishes and reloads the page, and no retry is made.
            getView().finishPage();
            getView().reloadPage();
        }
    }

    /**
     * 点击了房间的事件
     */
    public void clickRoom(final int index)
    {
        if (getView() == null)
        {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        // When no user is logged in, the selection is posted to the view to run later instead of
        // at once; both paths end in selectRoom with the same index.
        if (!NPMUserService.instance().hasLogin())
        {
            getView().postRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    selectRoom(index);
                }
            });
        }
        else
        {
            selectRoom(index);
        }
    }

    /**
     * 点击了日程表
     */
    public void showSchedule()
    {
        if (getView() == null)
        {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        Galaxy.doEvent("LIVE_ROOM_SCHEDULE", "公共节目表");

        if (eventWatcher != null)
        {
            eventWatcher.addEvent("LIVE_ROOM_LIST", "直播间列表页-公共节目表");
        }

        // The ids of the listed rooms, joined with commas, tell the view which programmes to show.
        String roomIds = getRoomIds();

        getView().showProgramList(roomIds);
    }

    private String getRoomIds()
    {
        StringBuilder sb = new StringBuilder();
        if (roomList != null && roomList.size() > 0)
        {
            // Every id but the last is followed by a comma, and the last is appended bare, e.g.
            // ids 5, 8, 12 give "5,8,12"; an empty list gives an empty string.
            for (int i = 0; i < roomList.size() - 1; i++)
            {
                sb.append(roomList.get(i).getRoomId() + ",");
            }

            sb.append(roomList.get(roomList.size() - 1).getRoomId());
        }
        return sb.toString();
    }

    private void selectRoom(int index)
    {


        if (getView() == null)
        {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        // An index outside the current list, or a null entry, is ignored without any message.
        if (index >= 0 && roomList.size() > index && roomList.get(index) != null)
        {
            // Only the id is kept; the room is picked out of the next response, so entry decisions
            // use that response's data rather than the listed copy.
            selectedRoomId = roomList.get(index).getRoomId();
            getView().hideLoading();
            requestRoomList(false);
        }
    }


}
