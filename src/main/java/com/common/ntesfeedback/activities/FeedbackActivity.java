/*
 * Shows the feedback conversation as a list and sends new text and picture messages. onCreate
 * reads the referer extra, wires the buttons, and starts loading the conversation and, when asked,
 * the FAQ. Each request answers through a listener that moves its work onto the UI thread before
 * touching the shared messages list that MessageAdapter renders. Text from the input box and
 * pictures returned by AlbumActivity through PictureUtils.selectedPaths both go through newMessage
 * and then send, and a failed message can be sent again from its own row. The diagnose button
 * hands off to NetDiagnosis with AppConfig.channel.
 */
package com.common.ntesfeedback.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.document.AppConfig;
import com.common.ntesfeedback.document.AutoReply;
import com.common.ntesfeedback.document.AutoReplyInfo;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.requests.FeedbackAutoReplyRequest;
import com.common.ntesfeedback.requests.FeedbackGetMessageRequest;
import com.common.ntesfeedback.requests.FeedbackSendMessageRequest;
import com.common.ntesfeedback.response.AutoReplyResponse;
import com.common.ntesfeedback.response.FeedbackGetMessageResponse;
import com.common.ntesfeedback.sendpicture.AlbumActivity;
import com.common.ntesfeedback.sendpicture.PictureUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import plugin.feedback.BaseRequest;
import plugin.feedback.BaseResponse;
import plugin.feedback.NetDiagnosis;
import plugin.feedback.PicassoHolder;
import plugin.feedback.StringUtils;

/**
 * 反馈插件的主界面：用户的反馈会话（客服回复和自动回复），extra data_show_faq 为 true 时的常见问题，
 * 发送文字和图片（带上 extra data_referer），发送失败后重发，以及网络诊断。
 * 插件框架打开插件主界面（startPlugin(..., true, extras)）或插件注册的 ntesfa://feedback 路由打开它。
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_REFERER = "data_referer";
    public static final String EXTRA_SHOW_FAQ = "data_show_faq";
    /**
     * Request code for AlbumActivity; onActivityResult acts only when this code comes back with
     * RESULT_OK.
     */
    private static final int REQUEST_PICTURE = 1;

    /**
     * Rows in display order: the server conversation first, then messages sent here and auto
     * replies appended as responses arrive. It is changed only on the UI thread, inside
     * runOnUiThread or click handlers.
     */
    private final List<FeedbackMessage> messages = new ArrayList<FeedbackMessage>();
    private MessageAdapter adapter;
    private EditText input;
    private TextView faqView;
    /**
     * Read once from the launch intent and passed with every message sent; it is null when the
     * extra is absent.
     */
    private String referer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        // Runs before the buttons and requests below are set up, so whatever it puts into
        // AppConfig is in place before onClick reads AppConfig.channel.
        AppConfig.initMetaData(this);
        referer = getIntent().getStringExtra(EXTRA_REFERER);
        input = (EditText) findViewById(R.id.feedback_input);
        faqView = (TextView) findViewById(R.id.feedback_faq);
        // Lets a long FAQ text scroll inside its own TextView.
        faqView.setMovementMethod(new ScrollingMovementMethod());
        adapter = new MessageAdapter();
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
        findViewById(R.id.feedback_back).setOnClickListener(this);
        findViewById(R.id.feedback_diagnose).setOnClickListener(this);
        findViewById(R.id.feedback_picture).setOnClickListener(this);
        findViewById(R.id.feedback_send).setOnClickListener(this);

        // The conversation always loads; the FAQ loads only when EXTRA_SHOW_FAQ is true, and the
        // extra defaults to false when absent.
        loadConversation();
        if (getIntent().getBooleanExtra(EXTRA_SHOW_FAQ, false)) {
            loadFaq();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.feedback_back) {
            finish();
        } else if (id == R.id.feedback_diagnose) {
            // The diagnosis gets the application context rather than this activity; the toast only
            // reports that it started.
            NetDiagnosis.startDiagnosis(getApplicationContext(), AppConfig.channel);
            Toast.makeText(this, R.string.feedback_diagnose_started, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.feedback_picture) {
            startActivityForResult(new Intent(this, AlbumActivity.class), REQUEST_PICTURE);
        } else if (id == R.id.feedback_send) {
            // Trimmed, so input made only of spaces counts as empty and shows the hint instead of
            // sending; otherwise the box is cleared before the request starts.
            String text = input.getText().toString().trim();
            if (text.length() == 0) {
                Toast.makeText(this, R.string.feedback_input_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            FeedbackMessage message = newMessage();
            message.setMessage(text);
            input.setText("");
            send(message);
        }
    }

    /** The pictures chosen in the album (PictureUtils.selectedPaths), each sent as a message. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            // selectedPaths is a static list filled by AlbumActivity. Each path is decoded here on
            // the UI thread into its own message, and paths that decode to null are skipped
            // without notice.
            for (String path : PictureUtils.selectedPaths) {
                Bitmap picture = PictureUtils.decodeSampledFile(path);
                if (picture != null) {
                    FeedbackMessage message = newMessage();
                    message.setSendPic(true);
                    message.setImage(picture);
                    // Picture messages carry an empty text, so the request still has a message
                    // value and the row's text view is hidden.
                    message.setMessage("");
                    send(message);
                }
            }
            // Cleared after sending; AlbumActivity also clears it when it opens.
            PictureUtils.selectedPaths.clear();
        }
    }

    private void loadConversation() {
        new FeedbackGetMessageRequest(this).send(new BaseRequest.ResponseListener() {
            @Override
            public void onResponse(final BaseResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Anything other than a FeedbackGetMessageResponse, or one with a null
                        // list, counts as a failure and only shows a toast.
                        FeedbackMessage[] list = response instanceof FeedbackGetMessageResponse
                                ? ((FeedbackGetMessageResponse) response).getMsgList() : null;
                        if (list == null) {
                            Toast.makeText(FeedbackActivity.this, R.string.feedback_load_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // messages sent before the conversation came stay after it
                        messages.addAll(0, Arrays.asList(list));
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void loadFaq() {
        new FeedbackAutoReplyRequest(this).send(new BaseRequest.ResponseListener() {
            @Override
            public void onResponse(final BaseResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AutoReplyInfo info = response instanceof AutoReplyResponse
                                ? ((AutoReplyResponse) response).getAutoReplyInfo() : null;
                        // The FAQ view appears only when at least one question came back; on an
                        // empty list or any other response it keeps the layout's visibility.
                        if (info != null && info.getQuestions() != null && info.getQuestions().length > 0) {
                            // Example: with one question the text is the FAQ title, then a line
                            // with the question, then a line with its answer.
                            faqView.setText(getString(R.string.feedback_faq) + questionsText(info.getQuestions()));
                            faqView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private FeedbackMessage newMessage() {
        FeedbackMessage message = new FeedbackMessage();
        message.setIsUser(true);
        // Stamped with the device's current local time in the yyyy-MM-dd HH:mm:ss pattern; the
        // user flag places the row on the right.
        message.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return message;
    }

    /**
     * Sends the message (again, when isReSend): SENDING until the server answers, then SEND_SUCCESS with the
     * server's auto reply after it, or SEND_FAILED.
     */
    private void send(final FeedbackMessage message) {
        message.setSendStatus(FeedbackMessage.SENDING);
        // A resend reuses the object already in the list, so it is not added twice; its row just
        // turns back to SENDING.
        if (!message.isReSend()) {
            messages.add(message);
        }
        adapter.notifyDataSetChanged();
        new FeedbackSendMessageRequest(this, message, referer).send(new BaseRequest.ResponseListener() {
            @Override
            public void onResponse(final BaseResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure means any response that is not an AutoReplyResponse or whose
                        // retcode is not 200. The message stays in the list marked SEND_FAILED, so
                        // its row offers resend.
                        if (!(response instanceof AutoReplyResponse) || response.getRetcode() != 200) {
                            message.setSendStatus(FeedbackMessage.SEND_FAILED);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        message.setSendStatus(FeedbackMessage.SEND_SUCCESS);
                        AutoReplyInfo info = ((AutoReplyResponse) response).getAutoReplyInfo();
                        if (info != null) {
                            // The server's id for the sent message is stored on it and also
                            // becomes the auto reply's target id.
                            message.setMsgId(info.getMsgId());
                            if (StringUtils.isNotEmpty(info.getMessage())) {
                                FeedbackMessage reply = new FeedbackMessage();
                                reply.setAutoResponse(true);
                                reply.setMessage(info.getMessage());
                                reply.setAutoResponseQuestions(info.getQuestions());
                                reply.setTargetMessageId(info.getMsgId());
                                // The reply is created only when its text is non-empty. It is
                                // appended at the end of the list, after anything added since this
                                // message was sent, so with several sends in flight replies follow
                                // the order in which responses arrive.
                                messages.add(reply);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Builds one block per question, each starting with a line break, so the result can follow a
     * title or message text directly; an empty array gives an empty string.
     */
    private static String questionsText(AutoReply[] questions) {
        StringBuilder text = new StringBuilder();
        for (AutoReply question : questions) {
            text.append("\n问：").append(question.getQuestion()).append("\n答：").append(question.getAnswer());
        }
        return text.toString();
    }

    /**
     * Renders the messages list directly, using positions as item ids. Rows are recycled, so
     * getView resets every part of a row for its current message.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only a missing row is inflated; a recycled row is reused as is, and every field
                // below is overwritten so nothing from its previous message shows.
                convertView = View.inflate(FeedbackActivity.this, R.layout.feedback_item_message, null);
            }
            final FeedbackMessage message = messages.get(position);
            boolean mine = message.getIsUser();
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);

            TextView name = (TextView) convertView.findViewById(R.id.feedback_item_name);
            // The label is me, auto reply or service, followed by a space and the creation time
            // when one exists.
            int who = mine ? R.string.feedback_me : message.isAutoResponse() ? R.string.feedback_auto_reply : R.string.feedback_service;
            name.setText(getString(who) + (message.getCreateTime() == null ? "" : " " + message.getCreateTime()));

            TextView text = (TextView) convertView.findViewById(R.id.feedback_item_text);
            String body = message.getMessage() == null ? "" : message.getMessage();
            // Auto replies show their question list under the text. The text view is hidden when
            // the combined body is empty, as it is for picture messages.
            if (message.getAutoResponseQuestions() != null) {
                body += questionsText(message.getAutoResponseQuestions());
            }
            text.setText(body);
            text.setBackgroundColor(mine ? 0xFFCDE4FF : 0xFFFFFFFF);
            text.setVisibility(body.length() > 0 ? View.VISIBLE : View.GONE);

            ImageView image = (ImageView) convertView.findViewById(R.id.feedback_item_image);
            Picasso picasso = PicassoHolder.getPicasso(FeedbackActivity.this);
            // Cancels any Picasso load still aimed at this recycled view, then sets the local
            // bitmap, or clears it with null; a URL is loaded only when there is no local bitmap.
            picasso.cancelRequest(image);
            image.setImageBitmap(message.getImage());
            if (message.getImage() == null && StringUtils.isNotEmpty(message.getImageUrl())) {
                picasso.load(message.getImageUrl()).into(image);
            }
            image.setVisibility(message.getImage() != null || StringUtils.isNotEmpty(message.getImageUrl()) ? View.VISIBLE : View.GONE);

            TextView status = (TextView) convertView.findViewById(R.id.feedback_item_status);
            View resend = convertView.findViewById(R.id.feedback_item_resend);
            int sendStatus = message.getSendStatus();
            // SENDING shows the sending text and any other status shows the failed text. The line
            // is hidden for SEND_SUCCESS, and resend appears only for SEND_FAILED.
            status.setText(sendStatus == FeedbackMessage.SENDING ? R.string.feedback_sending : R.string.feedback_send_failed);
            status.setVisibility(sendStatus == FeedbackMessage.SEND_SUCCESS ? View.GONE : View.VISIBLE);
            resend.setVisibility(sendStatus == FeedbackMessage.SEND_FAILED ? View.VISIBLE : View.GONE);
            // Set again on every bind so it points at this row's current message; marking it
            // isReSend makes send leave the list unchanged.
            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    message.setReSend(true);
                    send(message);
                }
            });
            return convertView;
        }
    }
}
