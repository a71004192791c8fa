/*
 * Drives the program-list screen. refresh shows loading and then either shows the weekend empty
 * state directly or asks the model to load programs for the stored roomIds. The presenter
 * registers itself as the model's callback when constructed and maps each result to a view state.
 * setRoomIds must run before refresh; otherwise the null field is passed to loadPrograms.
 */
package com.netease.evvilix.liveroom.programlist.presenter;

import com.netease.evvilix.http.response.ProgramListResponse;
import com.netease.evvilix.liveroom.programlist.contract.ProgramListContract;
import com.netease.evvilix.liveroom.programlist.model.ProgramListModel;
import com.netease.evvilix.model.RoomCommonProgramVo;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.Calendar;

public class ProgramListPresenter extends Presenter<ProgramListContract.ViewContract> implements ProgramListContract.ModelContract.ModelCallback {

    private ProgramListModel model;

    private String roomIds;


    public ProgramListPresenter() {
        model = new ProgramListModel();
        model.addCallBack(this);
    }

    public void refresh() {
        if (getView() != null) {
            getView().showLoading();
        }
        // 0 is Sunday and 6 is Saturday: no programs on weekends
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0 || day == 6) {
            if (getView() != null) {
                // Calling showContent before showEmpty leaves the empty layout as the one visible
                // at the end.
                getView().showContent();
                getView().showEmpty(true);
            }
        } else {
            model.loadPrograms(roomIds);
        }
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    @Override
    public void onSuccess(ProgramListResponse rsp) {
        if (getView() != null) {
            getView().showContent();
            // Programs are shown if at least one room has a non-empty forecast list. Example:
            // forecast sizes 0 and 3 set hasForecast, and both rooms are passed to the view. All
            // empty or null lists lead to the weekday empty message.
            boolean hasForecast = false;
            for (RoomCommonProgramVo room : rsp.getPrograms()) {
                if (room.getForecastList() != null && room.getForecastList().size() > 0) {
                    hasForecast = true;
                }
            }
            if (hasForecast) {
                getView().showPrograms(rsp.getPrograms());
            } else {
                getView().showEmpty(false);
            }
        }

    }

    @Override
    public void onFailure(ProgramListResponse rsp) {
        if (getView() != null) {
            // showError runs last, so the error layout ends up visible.
            getView().showContent();
            getView().showError();
        }

    }
}
