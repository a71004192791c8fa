/*
 * Declares the program-list MVP contract: the screen states a presenter can switch between, and
 * the callback through which the model reports a ProgramListResponse as success or failure.
 */
package com.netease.evvilix.liveroom.programlist.contract;

import com.netease.evvilix.http.response.ProgramListResponse;
import com.netease.evvilix.model.RoomCommonProgramVo;

import java.util.List;

public interface ProgramListContract {

    interface ViewContract {
        void showLoading();

        void showPrograms(List<RoomCommonProgramVo> programs);

        void showEmpty(boolean isWeekEnd);

        void showContent();

        void showError();
    }

    interface ModelContract {
        interface ModelCallback {
            void onSuccess(ProgramListResponse rsp);

            void onFailure(ProgramListResponse rsp);
        }
    }
}
