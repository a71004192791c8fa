/*
 * Shows a live room's question-and-answer list and the dialogs for asking a question or requesting
 * a call back, with QaPresenter doing the requests and reporting back through the public on… and
 * show… methods. Older items are paged in at the tail with historyQaUpdateTime as the cursor, and
 * newer ones are merged at the head with newQaUpdateTime. Both cursors are read from the adapter's
 * own list, which this view edits in place and redraws through refreshListView. Attaching to a
 * window runs onRefresh and schedules AutoRefreshTask with a 60000 ms delay on a
 * RunnableScheduler; detaching cancels it.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.http.response.QueryNewAnswerResponse;
import com.netease.evvilix.liveroom.liveroommvp.presenter.QaPresenter;
import com.netease.evvilix.liveroom.liveroommvp.view.adapter.QuestionAnswerAdapter;
import com.netease.evvilix.liveroom.util.RunnableScheduler;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.liveroom.view.pulltorefresh.XListView;
import com.netease.evvilix.liveroom.view.pulltorefresh.XListViewWithStatus;
import com.netease.evvilix.model.NPMGetQa;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.view.NtespmMvpLayout;
import com.netease.silver.R;

import java.util.List;

/**
 * The annotation binds QaPresenter, so every getPresenter() call in this class reaches that
 * presenter, and its results come back through onQaListLoaded, onNewQaListLoaded,
 * onNewAnswerQueried and onQueryFailed.
 */
@RequiresPresenter(QaPresenter.class)
public class QuestionAndAnswerView extends NtespmMvpLayout<QaPresenter> implements View.OnClickListener, XListView.RefreshListener {
    private TextView askQuestionView;
    private TextView callMeBackView;
    private XListViewWithStatus listView;
    private QuestionAnswerAdapter adapter;
    private RelativeLayout emptyLayout;
    private View networkErrorLayout;
    private Button refreshButton;
    private TextView noMoreDataView;
    private AskQuestionDialog askQuestionDialog;
    private CustomAlertDialog callMeBackDialog;
    private Context context;
    /**
     * This is the adapter's own list, assigned in initAdapter, so adding or removing items here
     * changes what the list shows once refreshListView calls notifyDataSetChanged.
     */
    private List<NPMGetQa> qaList;
    /**
     * historyQaUpdateTime is taken from the list's last item and newQaUpdateTime from its first;
     * both stay zero until a non-empty batch arrives.
     */
    private long historyQaUpdateTime, newQaUpdateTime;
    private int roomId;
    /**
     * Starts true, so onLoadMore requests nothing until the first history result has cleared it in
     * onQaListLoaded.
     */
    private boolean loading = true;
    private int loadedPageCount;
    private Runnable refreshTask;
    private RunnableScheduler handlerTimer;

    public AskQuestionDialog getAskQuestionDialog() {
        return this.askQuestionDialog;
    }

    /**
     * The context must be an Activity, because showAskQuestionDialog casts it to one to measure
     * the screen.
     */
    public QuestionAndAnswerView(Context context, int roomId) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        initViews();
    }

    private void initViews() {
        // The order matters: the layout has to be inflated before findViews, and setListeners and
        // initAdapter dereference the views that findViews stores.
        inflate(context, R.layout.question_and_answer_popup_window_layout, this);
        findViews();
        setListeners();
        initAdapter();

        // Created once here, so the null checks in the attach and detach callbacks pass for every
        // constructed view.
        refreshTask = new AutoRefreshTask();
        handlerTimer = new RunnableScheduler(new Handler());
    }

    private void findViews() {
        listView = (XListViewWithStatus) findViewById(R.id.refresh_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
        TextView emptyTextView = (TextView) emptyLayout.findViewById(R.id.tv_empty_desc);
        emptyTextView.setText(R.string.empty_list);
        ImageView emptyImg = (ImageView) emptyLayout.findViewById(R.id.iv_empty_icon);
        emptyImg.setImageResource(R.drawable.live_content_empty);
        askQuestionView = (TextView) findViewById(R.id.tv_ask_question);
        callMeBackView = (TextView) findViewById(R.id.tv_call_me_back);
        networkErrorLayout = findViewById(R.id.layout_common_network_error);
        refreshButton = (Button) findViewById(R.id.click_to_refresh);
    }

    private void setListeners() {
        askQuestionView.setOnClickListener(this);
        callMeBackView.setOnClickListener(this);
        listView.setXListViewListener(this);
        refreshButton.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new QuestionAnswerAdapter(context);
        View view = inflate(context, R.layout.item_no_more_data, null);
        noMoreDataView = (TextView) view.findViewById(R.id.tv_no_more_data);
        noMoreDataView.setVisibility(GONE);
        // Pull-up loading drives onLoadMore, while pull-down refresh is off, so onRefresh runs
        // only from attach and from the retry button.
        listView.setAutoLoadEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        qaList = adapter.getQaList();
    }

    @Override
    public void onRefresh() {
        // With items present, only a check for new answers is made (its reply lands in
        // onNewAnswerQueried); with an empty list, the first history page is requested using
        // historyQaUpdateTime, which is still zero if nothing has loaded.
        if (adapter.getCount() != 0) {
            getPresenter().queryNewAnswer(roomId);
        } else {
            loading = true;
            listView.setLoadingNow(true);
            getPresenter().loadHistoryQa(roomId, historyQaUpdateTime);
        }
    }

    @Override
    public void onLoadMore() {
        // The loading indicator is switched on even when the request is skipped because a load is
        // already in flight; onQaListLoaded switches it off.
        listView.setLoadingNow(true);
        if (!loading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = true;
                    getPresenter().loadHistoryQa(roomId, historyQaUpdateTime);
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_question:
                Galaxy.doEvent("LIVE_ROOM_TAB", "我要提问");
                getPresenter().showLoading();
                break;
            case R.id.tv_call_me_back:
                Galaxy.doEvent("LIVE_ROOM_TAB", "给我回电");
                getPresenter().hideLoading();
                break;
            case R.id.click_to_refresh:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onRefresh();
        if (refreshTask != null) {
            // The first refresh happens at once through onRefresh; the scheduled task repeats the
            // new-answer check later and is cancelled on detach, so the presenter is not called
            // for a view that has left the window.
            handlerTimer.postDelayedRunFirst(refreshTask, 60000L, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshTask != null) {
            handlerTimer.cancel(refreshTask);
        }
    }

    /**
     * Appends an older page at the tail, then re-reads both cursors; for example, a first batch
     * with update times 30, 20, 10 leaves historyQaUpdateTime at 10 and newQaUpdateTime at 30.
     */
    public void onQaListLoaded(List<NPMGetQa> qaList) {
        if (qaList != null && qaList.size() > 0) {
            loadedPageCount = qaList.size();
            for (NPMGetQa qa : qaList) {
                this.qaList.add(qa);
            }
            historyQaUpdateTime = this.qaList.get(this.qaList.size() - 1).getUpdateTime();
            newQaUpdateTime = this.qaList.get(0).getUpdateTime();
        }
        refreshListView();

        noMoreDataView.setVisibility(GONE);
        // A batch shorter than 20 counts as the last page: a batch of 7 shows the footer text and
        // calls showNoMoreData, while a batch of exactly 20 does neither. A null batch shows the
        // footer only if the list already holds items, and it skips showNoMoreData, which needs a
        // non-null batch.
        if ((qaList == null || qaList.size() < 20) &&
                this.qaList != null && this.qaList.size() != 0) {
            noMoreDataView.setVisibility(VISIBLE);
            loadedPageCount++;
        }
        if (qaList != null && qaList.size() <= 20) {
        }
        if (qaList != null && qaList.size() < 20) {
            listView.showNoMoreData();
        }
        // Cleared last, so the next onLoadMore can request the following page only after this one
        // has been drawn.
        loading = false;
        listView.setLoadingNow(false);
    }

    /**
     * Merges a newer batch at the head. Items are inserted from the last to the first, so the
     * batch keeps its order: [A, B] goes in as B, then A, giving [A, B, …]. After each insert, the
     * list is scanned from the tail down to index 1, and the first item with the same qaId is
     * removed. For example, [X, Y] plus batch [Y'] becomes [Y', X, Y] and then [Y', X]. Only one
     * older copy is removed for each inserted item.
     */
    public void onNewQaListLoaded(List<NPMGetQa> qaList) {
        if (qaList != null && qaList.size() > 0) {
            int newQaCount = qaList.size();
            int oldQaCount = this.qaList.size();
            // add new qa to the list head
            for (int i = newQaCount - 1; i >= 0; i--) {
                this.qaList.add(0, qaList.get(i));
                // remove an older duplicate, skipping the head
                for (int j = this.qaList.size() - 1; j > 0; j--) {
                    if (this.qaList.get(j).getQaId() == qaList.get(i).getQaId()) {
                        this.qaList.remove(j);
                        // when removed, break
                        break;
                    }
                }
            }
            // The cursors are recomputed after the merge, because both the head and the tail may
            // have changed.
            historyQaUpdateTime = this.qaList.get(this.qaList.size() - 1).getUpdateTime();
            newQaUpdateTime = this.qaList.get(0).getUpdateTime();
            refreshListView();
        }
        // Scrolls to the top even when the batch was empty or null.
        listView.setSelection(0);
    }

    public void onNewAnswerQueried(QueryNewAnswerResponse response) {
        // A ret of 1 leads to a fetch of items newer than newQaUpdateTime; any other value only
        // redraws the current list.
        if (response.getRet() == 1) {
            getPresenter().loadNewQa(roomId, newQaUpdateTime);
        } else {
            refreshListView();
        }
    }

    public void showAskQuestionDialog() {
        // A new dialog is built on each call and replaces the field, so dismissAskQuestionDialog
        // acts on the latest one.
        askQuestionDialog = new AskQuestionDialog(context);
        final EditText inputEditText = askQuestionDialog.getInputEditText();
        askQuestionDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input after trimming is rejected first. The length limit is then checked
                // on the untrimmed text, so 401 characters made of 399 letters plus two spaces are
                // refused, even though only the trimmed text would be sent.
                if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    showToastById(R.string.empty_input);
                } else if (inputEditText.getText().toString().length() > 400) {
                    showToastById(R.string.question_too_long);
                } else {
                    String question = inputEditText.getText().toString().trim();
                    getPresenter().sendQuestion(question, roomId);
                }
            }
        });
        askQuestionDialog.getWindow().setWindowAnimations(R.style.popwin_anim_style);
        Monitor.showDialog(askQuestionDialog);
        WindowManager.LayoutParams layoutParams = askQuestionDialog.getWindow().getAttributes();
        // The width is applied after the dialog is shown, which makes it span the screen; the cast
        // needs an Activity context.
        layoutParams.width = getScreenWidth((Activity) context);
        askQuestionDialog.getWindow().setAttributes(layoutParams);
        // The 200 ms delay gives the newly shown dialog time before its field is focused and the
        // keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                askQuestionDialog.showInputMethod();
            }
        }, 200);
    }

    public void dismissAskQuestionDialog() {
        if (askQuestionDialog != null && askQuestionDialog.isShowing()) {
            Monitor.dismissDialog(askQuestionDialog);
        }
    }

    /**
     * Submitting only calls applyCallMeBack, and the close area dismisses the dialog; submitting
     * does not close it here.
     */
    public void showCallMeBackDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        View view = inflate(context, R.layout.dialog_call_me_back_layout, null);
        Button button = (Button) view.findViewById(R.id.btn_sure_to_submit);
        RelativeLayout closeLayout = (RelativeLayout) view.findViewById(R.id.close_dialog_layout);
        builder.setView(view);
        callMeBackDialog = builder.create();
        Monitor.showDialog(callMeBackDialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().applyCallMeBack(roomId);
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCallMeBackDialog();
            }
        });
    }

    public void dismissCallMeBackDialog() {
        if (callMeBackDialog != null && callMeBackDialog.isShowing()) {
            Monitor.dismissDialog(callMeBackDialog);
        }
    }

    public void showToast(String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        Monitor.showToast(toast);
    }

    public void showToastById(int id) {
        // The resource id is resolved to text first, then shown as a short toast.
        Toast toast = Toast.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT);
        Monitor.showToast(toast);
    }

    /**
     * The toast uses a custom layout and is centred vertically, unlike the plain toasts above.
     */
    public void showSuccessToast(String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_success_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast_message);
        textView.setText(content);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        Monitor.showToast(toast);
    }

    /**
     * The network-error view, the list and the empty view are shown one at a time; showEmptyView,
     * refreshListView and showNetworkErrorView each make one visible and hide the other two.
     */
    public void showEmptyView() {
        networkErrorLayout.setVisibility(GONE);
        listView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
    }

    /**
     * An empty qaList shows the empty view; otherwise the list is shown and the adapter is
     * notified, which is the only place these edits reach the screen.
     */
    public void refreshListView() {
        if (qaList.size() == 0) {
            showEmptyView();
        } else {
            networkErrorLayout.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
            emptyLayout.setVisibility(GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void showNetworkErrorView() {
        networkErrorLayout.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
    }

    public long getHistoryQaUpdateTime() {
        return historyQaUpdateTime;
    }

    public long getNewQaUpdateTime() {
        return newQaUpdateTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void onQueryFailed(int errorCode, String errorMsg) {
        // Error code -100 gets a fixed string resource, and any other code shows the message
        // passed in.
        if (errorCode == -100) {
            showToastById(R.string.retcode_0);
        } else {
            showToast(errorMsg);
        }
    }

    /**
     * An inner class, so it can read the outer view's context to load its two limit strings.
     */
    public class AskQuestionDialog extends Dialog {
        EditText inputEditText;
        Button positiveButton;
        TextView normalLimitView;
        TextView errorLimitView;
        String normalLimitText;
        String errorLimitText;

        public AskQuestionDialog(Context context) {
            super(context, R.style.AskQuestionDialogStyle);
            setContentView(R.layout.dialog_ask_question_layout);
            inputEditText = (EditText) findViewById(R.id.et_input_question);
            positiveButton = (Button) findViewById(R.id.btn_positive);
            normalLimitView = (TextView) findViewById(R.id.tv_input_limit_desc_normal);
            errorLimitView = (TextView) findViewById(R.id.tv_input_limit_desc_error);
            normalLimitText = QuestionAndAnswerView.this.context.getResources().getString(R.string.input_limit_desc_normal);
            errorLimitText = QuestionAndAnswerView.this.context.getResources().getString(R.string.input_limit_desc_error);
            // The limit shown to the user is formatted with 400, the same number the send button
            // checks in showAskQuestionDialog.
            normalLimitView.setText(String.format(normalLimitText, 400));
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // Bottom gravity here, together with the full screen width set in
            // showAskQuestionDialog, lays the dialog along the bottom edge.
            getWindow().setGravity(Gravity.BOTTOM);
        }

        @Override
        public void dismiss() {
            // The keyboard is hidden before super.dismiss() while the field still has a window
            // token; once the window is gone there would be no token to hide it from.
            hideInputMethod();
            super.dismiss();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back dismisses the dialog through Monitor and is then still passed on to the default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Monitor.dismissDialog(this);
            }
            return super.onKeyDown(keyCode, event);
        }

        public EditText getInputEditText() {
            return inputEditText;
        }

        public Button getPositiveButton() {
            return positiveButton;
        }

        /**
         * The field is made focusable and given focus before showSoftInput, which acts on the view
         * that has focus.
         */
        public void showInputMethod() {
            if (inputEditText != null) {
                inputEditText.setFocusable(true);
                inputEditText.setFocusableInTouchMode(true);
                inputEditText.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputEditText, 0);
            }
        }

        public void hideInputMethod() {
            if (inputEditText != null) {
                InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the display width in pixels: Display.getSize from HONEYCOMB_MR2 on, and
     * Display.getWidth below it.
     */
    private int getScreenWidth(Activity context) {
        int statusBarHeight1 = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display d = context.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            d.getSize(point);
            statusBarHeight1 = point.x;
        } else {
            Display d = context.getWindowManager().getDefaultDisplay();
            statusBarHeight1 = d.getWidth();
        }
        return statusBarHeight1;
    }

    /**
     * Runs the same new-answer check that onRefresh makes when the list has items; it never
     * requests a history page.
     */
    class AutoRefreshTask implements Runnable {
        @Override
        public void run() {
            getPresenter().queryNewAnswer(roomId);
        }
    }
}
