/*
 * Covers the account flows under AppTestRunner. It waits for the sign-in client to be ready,
 * refuses a wrong password, then logs in, renames the user in the user centre and logs out. A
 * second test steps through the forgotten trade password screens, where a wrong code or a wrong id
 * number stops the flow. Work runs off the main thread, so results are awaited with
 * AppTestRunner.await instead of a single idle of the looper.
 */
package com.netease.evvilix.mine.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.view.CustomSettingItem;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;
import com.netease.urs.auth.URSAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account: the sign-in client set up at the app's start, a login with the data file's
 * account over https, a refused password, the nickname changed in the user centre, logout, and the forgotten
 * trade password's steps, which take only the code sent and the user's own id number.
 */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /**
     * Fills in the demo account's email and the given password, then taps login.
     */
    private static void login(Activity login, String password) {
        ((EditText) login.findViewById(R.id.edt_user)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginRenameAndLogout() throws Exception {
        // No login is tried until the sign-in client holds a cached id.
        assertTrue(AppTestRunner.await(() -> !URSAuth.getInstance().getCachedID().isEmpty())); // initMobApp at the app's start
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();

        login(login, "wrong");
        // A wrong password shows the refusal toast and leaves the user logged out.
        assertTrue(AppTestRunner.await(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(NPMUserService.instance().hasLogin());

        login(login, "demo1234");
        // A successful login finishes the screen, marks the user logged in and caches a token.
        assertTrue(AppTestRunner.await(login::isFinishing));
        assertTrue(NPMUserService.instance().hasLogin());
        assertFalse(URSAuth.getInstance().getCachedToken().isEmpty());

        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class).setup();
        CustomSettingItem nick = (CustomSettingItem) centre.get().findViewById(R.id.item_nick_name);
        // The nickname shown comes from the logged-in account.
        assertEquals("演示用户", nick.getSubText());
        nick.performClick();
        Intent rename = shadowOf(centre.get()).getNextStartedActivity();
        Activity change = Robolectric.buildActivity(ChangeNickNameActivity.class, rename).setup().get();
        ((EditText) change.findViewById(R.id.edt_nick_name)).setText("金先生");
        change.findViewById(R.id.menu_save).performClick();
        assertTrue(AppTestRunner.await(change::isFinishing));
        // Pausing and resuming the centre makes it show the saved nickname again.
        centre.pause().resume();
        assertEquals("金先生", nick.getSubText());

        centre.get().findViewById(R.id.activity_mine_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out asks for confirmation, and only the dialog's positive button goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(AppTestRunner.await(centre.get()::isFinishing));
        assertFalse(NPMUserService.instance().hasLogin());
        // After logout the cached token is the empty string.
        assertEquals("", URSAuth.getInstance().getCachedToken());
    }

    @Test
    public void aForgottenTradePasswordStepsOnOnlyWithTheSentCodeAndTheOwnIdNumber() throws Exception {
        AppTestRunner.logIn("demo@example.com", "demo1234");
        // Opening the URI starts the first step on the application, so its intent is read from the
        // application's shadow.
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://forgetpwd?partnerId=sge", null);
        Activity sms = Robolectric.buildActivity(ForgotPasswordActivity1.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // smsSent returns the code that the tap on the send button caused to be sent.
        String code = AppTestRunner.smsSent(() -> sms.findViewById(R.id.btn_sms).performClick());
        ((EditText) sms.findViewById(R.id.sms_verify_tv)).setText("12345"); // the codes sent have six digits
        sms.findViewById(R.id.btn_next).performClick();
        assertTrue(AppTestRunner.await(() -> AppTestRunner.dialogSays("验证码错误")));
        // A wrong code starts no next step.
        assertNull(shadowOf(sms).peekNextStartedActivity());
        ((EditText) sms.findViewById(R.id.sms_verify_tv)).setText(code);
        sms.findViewById(R.id.btn_next).performClick();
        // With the right code, the next step starts once the check returns.
        assertTrue(AppTestRunner.await(() -> shadowOf(sms).peekNextStartedActivity() != null));
        Activity identity = Robolectric.buildActivity(ForgotPasswordActivity2.class, shadowOf(sms).getNextStartedActivity()).setup().get();
        ((EditText) identity.findViewById(R.id.identity_number)).setText("110101199001011245"); // well formed, not demo's
        identity.findViewById(R.id.btn_next).performClick();
        assertTrue(AppTestRunner.await(() -> AppTestRunner.dialogSays("姓名或身份证号不正确")));
        ((EditText) identity.findViewById(R.id.identity_number)).setText("110101199001011237");
        identity.findViewById(R.id.btn_next).performClick();
        assertTrue(AppTestRunner.await(() -> shadowOf(identity).peekNextStartedActivity() != null));
        assertEquals(ForgotPasswordActivity3.class.getName(), shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
    }
}
