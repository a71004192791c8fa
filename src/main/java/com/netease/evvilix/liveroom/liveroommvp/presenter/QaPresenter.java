/*
 * Connects the question-and-answer view to QuestionAndAnswerModel. Public methods pass room ids,
 * timestamps and question text to the model, which reports back through the QaCallback methods
 * registered in the constructor. Every callback first checks for an attached view and otherwise
 * drops the result. Successful asks and submissions show a toast and close their dialog, while
 * failures go to onQueryFailed.
 */
package com.netease.evvilix.liveroom.liveroommvp.presenter;

import com.netease.evvilix.http.response.GetQaResponse;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.evvilix.http.response.QueryNewAnswerResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.QaContract;
import com.netease.evvilix.liveroom.liveroommvp.model.QuestionAndAnswerModel;
import com.netease.evvilix.liveroom.liveroommvp.view.QuestionAndAnswerView;
import com.netease.evvilix.model.NPMGetQa;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.List;

public class QaPresenter extends Presenter<QuestionAndAnswerView> implements QaContract.QaCallbacks.QaCallback {

    private QuestionAndAnswerModel model;

    /**
     * The presenter registers as the model's callback before any view is attached, so each
     * callback guards against a missing view.
     */
    public QaPresenter() {
        model = new QuestionAndAnswerModel();
        model.addCallBack(this);
    }

    public void loadHistoryQa(int roomId, long newQaUpdateTime) {
        model.getHistoryQa(roomId, newQaUpdateTime);
    }

    public void loadNewQa(int roomId, long newQaUpdateTime) {
        model.getNewQa(roomId, newQaUpdateTime);
    }

    public void queryNewAnswer(int roomId) {
        model.queryNewAnswer(roomId);
    }

    public void sendQuestion(String content, int roomId) {
        model.sendNewQuestion(content, roomId);
    }

    /**
     * Opens the ask-question dialog on the attached view, and does nothing when none is attached.
     */
    public void showLoading() {
        if (getView() != null) {
            this.getView().showAskQuestionDialog();
        }
    }

    public void hideLoading() {
        if (getView() != null) {
            this.getView().showCallMeBackDialog();
        }
    }

    public void applyCallMeBack(int roomId) {
        model.applyCallMeBack(roomId);
    }

    @Override
    public void onQaList(GetQaResponse response) {
        if (getView() != null) {
            List<NPMGetQa> qaList = response.getQaList();
            getView().onQaListLoaded(qaList);
        }
    }

    @Override
    public void onQaMore(GetQaResponse response) {
        if (getView() != null) {
            List<NPMGetQa> newQaList = response.getQaList();
            getView().onNewQaListLoaded(newQaList);
        }
    }

    @Override
    public void onNewAnswerReceived(QueryNewAnswerResponse response) {
        if (getView() != null) {
            getView().onNewAnswerQueried(response);
        }
    }

    /**
     * On success, reloads the newest Q&A with the room id and update time read from the view so
     * the new question can appear, then shows a toast and closes the ask dialog. On failure, the
     * result code and description go to onQueryFailed and the dialog stays open.
     */
    @Override
    public void onAskResult(LiveBasicResponse response) {
        if (getView() != null) {
            if (response.isSuccess()) {
                loadNewQa(getView().getRoomId(), getView().getNewQaUpdateTime());
                getView().showSuccessToast("提问成功");
                getView().dismissAskQuestionDialog();
            } else {
                getView().onQueryFailed(response.getResult(), response.getResultDesc());
            }
        }
    }

    @Override
    public void onSubmitResult(LiveBasicResponse response) {
        if (getView() != null) {
            if (response.isSuccess()) {
                getView().showSuccessToast("提交成功");
                getView().dismissCallMeBackDialog();
            } else {
                getView().onQueryFailed(response.getResult(), response.getResultDesc());
            }
        }
    }

    /**
     * Reports the code and message and also switches the view to its network-error state, unlike
     * failed responses, which only call onQueryFailed.
     */
    @Override
    public void onError(int errorType, String errorMsg) {
        if (getView() != null) {
            getView().onQueryFailed(errorType, errorMsg);
            getView().showNetworkErrorView();
        }
    }
}
