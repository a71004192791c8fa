/*
 * Logs the demo user in, opens live room 1 as the room list does, and opens the Q&A popup from the
 * room's question button. Once the room's answers appear, a question is typed into the ask dialog
 * and sent. The test then waits until the same popup content lists that question.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Q&A of a live room: the room's answers, and a question asked shows on top. */
@RunWith(AppTestRunner.class)
public class QuestionAndAnswerViewTest {

    @Test
    public void theRoomsAnswersShowAndAQuestionAskedIsListed() throws Exception {
        // logged in before the room is built.
        AppTestRunner.logIn("demo@example.com", "demo1234");
        // as the room list starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("init_room_info_key", "{\"roomId\":1,\"roomName\":\"金银早知道\",\"allowed\":1}");
        Activity live = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        live.findViewById(R.id.btn_to_question).performClick();
        // the popup can exist before its answers load, so the wait checks for an answer text and
        // not only for the popup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && textOf(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("目前约为合约价值的9%"));
        // kept and read again below: the new question is expected in this same content view, not
        // in a new popup.
        final View qa = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(textOf(qa).contains("白银现在能追多吗？"));

        qa.findViewById(R.id.tv_ask_question).performClick();
        // the ask button opens a dialog, and the latest dialog is taken to be that one.
        QuestionAndAnswerView.AskQuestionDialog ask = (QuestionAndAnswerView.AskQuestionDialog) ShadowDialog.getLatestDialog();
        ask.getInputEditText().setText("下周金价怎么看？");
        ask.getPositiveButton().performClick();
        await(() -> textOf(qa).contains("下周金价怎么看？"));
        assertTrue(textOf(qa), textOf(qa).contains("下周金价怎么看？"));
    }
}
