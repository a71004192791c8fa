package com.netease.evvilix.openaccount.leadopenaccount.view;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.evvilix.openaccount.activity.CheckIdentityActivity;
import com.netease.evvilix.openaccount.activity.OpenAccountWaitingActivity;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening an account (job 10): the partner account's state decides the screen, and the waiting screen's text. */
@RunWith(AppTestRunner.class)
public class LeadOpenAccountActivityTest {

    private static Intent lead(String partnerId) {
        // as LeadOpenAccountActivity.start puts it
        return new Intent(RuntimeEnvironment.getApplication(), LeadOpenAccountActivity.class)
                .putExtra("partnerId", partnerId).putExtra("hasSgeAssess", false).putExtra("hasPmecAssess", false);
    }

    @Test
    public void withoutAnAccountOfThePartnerTheFirstStepOpens() throws Exception {
        // demo has no njs account
        AppTestRunner.logIn("demo@example.com", "demo1234");
        final Activity lead = Robolectric.buildActivity(LeadOpenAccountActivity.class, lead("njs")).setup().get();
        await(() -> shadowOf(lead).peekNextStartedActivity() != null);
        Intent next = shadowOf(lead).getNextStartedActivity();
        assertEquals(CheckIdentityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theWaitingScreenOfAnOpenAccountShowsThePartnersText() throws Exception {
        AppTestRunner.logIn("trader@example.com", "trade5678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAccountWaitingActivity.class)
                .putExtra("partnerId", "pmec").putExtra("showRefreshItem", false).putExtra("needCheckPayStatus", false);
        final Activity waiting = Robolectric.buildActivity(OpenAccountWaitingActivity.class, intent).setup().get();
        // the data's openAccountTabs.pmec
        await(() -> textOf(waiting.getWindow().getDecorView()).contains("广贵中心开户后次日即可入金交易"));
        assertTrue(textOf(waiting.getWindow().getDecorView()), textOf(waiting.getWindow().getDecorView()).contains("广贵中心开户后次日即可入金交易"));
        // the trade account input is for a failed sge account only
        assertFalse(textOf(waiting.getWindow().getDecorView()).contains("输入交易账号"));
    }
}
