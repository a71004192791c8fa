/*
 * Walks the account-opening flow screen by screen under the app's test runner, building each
 * activity from the intent the previous one started, since Robolectric does not launch them
 * itself. The main test logs in and lets MainActivity load the banks into PartnerDataCache. It
 * then goes through the lead screen, identity check, bank card with a wrong and then the sent SMS
 * code, passwords, and the waiting screen that must report success. Other tests start single steps
 * with the extras their callers put: bank choice, the back-key prompt, waiting-screen text, and
 * the photo upload for an hht upgrade.
 */
package com.netease.evvilix.openaccount.leadopenaccount.view;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.openaccount.activity.AssetAmountHintActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.openaccount.activity.BindBankCardActivity;
import com.netease.evvilix.openaccount.activity.CheckIdentityActivity;
import com.netease.evvilix.openaccount.activity.OpenAccountWaitingActivity;
import com.netease.evvilix.openaccount.activity.SetPasswordActivity;
import com.netease.evvilix.openaccount.activity.UploadPhotoActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opening an account: its steps from the lead screen to the account opened, with the code sent; the
 * partner account's state decides the screen, the waiting screen's text, and upgrading an hht account with the
 * identity photos.
 */
@RunWith(AppTestRunner.class)
public class LeadOpenAccountActivityTest {

    /**
     * Both assessment flags are false for every use here; only the partner id varies.
     */
    private static Intent lead(String partnerId) {
        // as LeadOpenAccountActivity.start puts it
        return new Intent(RuntimeEnvironment.getApplication(), LeadOpenAccountActivity.class)
                .putExtra("partnerId", partnerId).putExtra("hasSgeAssess", false).putExtra("hasPmecAssess", false);
    }

    /** A tap on a control that a person can tap (an enabled one). */
    private static void tap(Activity activity, int id) {
        // Fails the test if the control is disabled, so a step with an incomplete form is caught
        // rather than clicked through.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    @Test
    public void withoutAnAccountOfThePartnerOneIsOpenedStepByStepWithTheSentCode() throws Exception {
        AppPreference.getInstance().setFirstStart(false);
        // demo has no njs account; the main screen loads the banks
        AppTestRunner.logIn("demo@example.com", "demo1234");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The bank step's list comes from PartnerDataCache, so the lead screen is opened only once
        // MainActivity has filled it.
        await(() -> PartnerDataCache.getInstance().getBanks() != null);
        Activity lead = Robolectric.buildActivity(LeadOpenAccountActivity.class, lead("njs")).setup().get();
        // peek leaves the lead screen's next intent on the queue, so getNextStartedActivity can
        // take it on the next line.
        await(() -> shadowOf(lead).peekNextStartedActivity() != null);
        Intent next = shadowOf(lead).getNextStartedActivity();
        assertEquals(CheckIdentityActivity.class.getName(), next.getComponent().getClassName());
        // name and ID number come filled from demo's account data
        Activity identity = Robolectric.buildActivity(CheckIdentityActivity.class, next).setup().get();
        // tap asserts btn_next is enabled, which relies on the name and ID fields already being
        // filled.
        tap(identity, R.id.btn_next);
        Activity bind = Robolectric.buildActivity(BindBankCardActivity.class, shadowOf(identity).getNextStartedActivity()).setup().get();
        AdapterView<?> banks = (AdapterView<?>) bind.findViewById(R.id.bank_list_view);
        // Selects the first bank by performing an item click on its row view at position 0, the
        // way AdapterView reports a user's tap.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        ((EditText) bind.findViewById(R.id.bank_number_tv)).setText("6222020200009999");
        ((EditText) bind.findViewById(R.id.phone_number_tv)).setText("13800000001");
        bind.findViewById(R.id.cb_agreement).performClick();
        // smsSent runs the tap and returns the code it sent, kept for entry after the wrong-code
        // attempt.
        String code = AppTestRunner.smsSent(() -> bind.findViewById(R.id.btn_sms).performClick());
        ((EditText) bind.findViewById(R.id.sms_verify_tv)).setText("12345"); // the codes sent have six digits
        tap(bind, R.id.btn_next);
        // A five-digit code brings the 验证码错误 dialog. No activity having been started shows the
        // flow stayed on this step.
        assertTrue(await(() -> AppTestRunner.dialogSays("验证码错误")));
        assertNull(shadowOf(bind).peekNextStartedActivity());
        ((EditText) bind.findViewById(R.id.sms_verify_tv)).setText(code);
        tap(bind, R.id.btn_next);
        assertTrue(await(() -> shadowOf(bind).peekNextStartedActivity() != null));
        // The bind step's next intent is taken only after the await, once the right code has been
        // accepted.
        Activity password = Robolectric.buildActivity(SetPasswordActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
        int[] fields = {R.id.edt_trade_psd_once, R.id.edt_trade_psd_twice, R.id.edt_fund_psd_once, R.id.edt_fund_psd_twice};
        // Fields 0 and 1 are the trade password and its repeat, set to a letters-and-digits value.
        // Fields 2 and 3 are the fund password and its repeat, set to six digits.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) password.findViewById(fields[i])).setText(i < 2 ? "abc12345" : "502817");
        }
        tap(password, R.id.btn_next);
        assertTrue(await(() -> shadowOf(password).peekNextStartedActivity() != null));
        final Activity waiting = Robolectric.buildActivity(OpenAccountWaitingActivity.class, shadowOf(password).getNextStartedActivity()).setup().get();
        // the account the stand-in made: the partner moves it on as the screen asks
        assertTrue(await(() -> textOf(waiting.getWindow().getDecorView()).contains("开户成功")));
        // The account number is checked after the success text appears, so both are read from the
        // settled screen.
        assertTrue(textOf(waiting.getWindow().getDecorView()).contains("NJS10001"));
    }

    @Test
    public void aBankTappedOnTheCardStepIsTheOneShown() throws Exception {
        AppPreference.getInstance().setFirstStart(false);
        AppTestRunner.logIn("demo@example.com", "demo1234");
        // the main screen loads the banks
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> PartnerDataCache.getInstance().getBanks() != null);
        // The bank step is started directly for pmec, with the target_partner_id extra the step is
        // given by its caller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindBankCardActivity.class).putExtra("target_partner_id", "pmec");
        Activity bind = Robolectric.buildActivity(BindBankCardActivity.class, intent).setup().get();
        AdapterView<?> banks = (AdapterView<?>) bind.findViewById(R.id.bank_list_view);
        // the data's third bank for pmec
        banks.performItemClick(banks.getAdapter().getView(2, null, banks), 2, 2);
        assertEquals("招商银行", ((TextView) bind.findViewById(R.id.bank_tv)).getText().toString());
    }

    @Test
    public void backOnThePasswordStepAsksBeforeLeaving() {
        // BACK on the password step (started as BindBankCardActivity starts it) asks first and closes nothing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("target_partner_id", "njs");
        Activity password = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        // BACK is sent as a down and then an up event, the pair a device key press delivers.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(AppTestRunner.dialogSays("开户尚未完成，确定要退出吗？"));
        // While the confirmation dialog is up, the activity must not be finishing.
        assertFalse(password.isFinishing());
    }

    @Test
    public void thePendingAccountsWaitingScreenShowsItsMessage() throws Exception {
        // demo's pmec account is still being opened
        AppTestRunner.logIn("demo@example.com", "demo1234");
        // Same extras as the open-account waiting test below, where only the logged-in account
        // differs, so the text shown follows that account's pmec state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAccountWaitingActivity.class)
                .putExtra("partnerId", "pmec").putExtra("showRefreshItem", false).putExtra("needCheckPayStatus", false);
        final Activity waiting = Robolectric.buildActivity(OpenAccountWaitingActivity.class, intent).setup().get();
        // the account's message from the data, under the waiting title
        assertTrue(await(() -> textOf(waiting.getWindow().getDecorView()).contains("开户资料已提交，请等待交易所审核")));
        // The pending title is checked after the message has appeared, so both come from the
        // loaded screen.
        assertTrue(textOf(waiting.getWindow().getDecorView()).contains("开户审核中"));
    }

    @Test
    public void theWaitingScreenOfAnOpenAccountShowsThePartnersText() throws Exception {
        AppTestRunner.logIn("trader@example.com", "trade5678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAccountWaitingActivity.class)
                .putExtra("partnerId", "pmec").putExtra("showRefreshItem", false).putExtra("needCheckPayStatus", false);
        final Activity waiting = Robolectric.buildActivity(OpenAccountWaitingActivity.class, intent).setup().get();
        // the data's openAccountTabs.pmec
        await(() -> textOf(waiting.getWindow().getDecorView()).contains("广贵中心开户后次日即可入金交易"));
        // The await result above is ignored; this assertion repeats the check and prints the whole
        // screen text if it fails.
        assertTrue(textOf(waiting.getWindow().getDecorView()), textOf(waiting.getWindow().getDecorView()).contains("广贵中心开户后次日即可入金交易"));
        // the trade account input is for a failed sge account only
        assertFalse(textOf(waiting.getWindow().getDecorView()).contains("输入交易账号"));
    }

    @Test
    public void anHhtAccountIsUpgradedWithTheIdentityPhotos() throws Exception {
        // trader has an open hht account
        AppTestRunner.logIn("trader@example.com", "trade5678");
        // The link starts the upload step from the application context, so its intent is taken
        // from the application's shadow.
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=hht&hhtUpgrade=yes", null);
        final Activity upload = Robolectric.buildActivity(UploadPhotoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Side 0 is the front photo and side 1 the back. For each, a small file is written to the
        // cache directory and its path is returned as the photo result.
        for (int side = 0; side < 2; side++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "side" + side + ".jpg");
            // try-with-resources closes the stream, so the file is complete before its path
            // reaches the screen.
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write("JPEG-BYTES".getBytes("iso-8859-1"));
            }
            upload.findViewById(side == 0 ? R.id.layout_photo_front : R.id.layout_photo_back).performClick();
            // Tapping a photo area opens a popup; its photograph button starts the capture
            // activity answered on the next line.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.btn_photograph).performClick();
            // receiveResult answers that started intent with RESULT_OK, the file path and the side
            // index under photo_request_type_key.
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("file_path_key", photo.getPath()).putExtra("photo_request_type_key", side));
        }
        upload.findViewById(R.id.btn_next).performClick();
        // the photos go up, then the upgrade
        assertTrue(await(() -> shadowOf(upload).peekNextStartedActivity() != null));
        // With both photos sent, the step reached next is AssetAmountHintActivity.
        assertEquals(AssetAmountHintActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
    }
}
