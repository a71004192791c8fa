/*
 * Runs the avatar crop screen end to end. The screen asks the camera for a picture, the test hands
 * back a bitmap and confirms the crop, then waits for the broadcasts the upload sends after the
 * screen has already finished. A receiver registered in setUp records each broadcast's short
 * action name, so a test can compare the whole sequence as one string.
 */
package com.netease.evvilix.util.picturecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A new avatar: cut round from the camera's picture, uploaded, and the user centre told how it went. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleImageCropActivityTest {

    /**
     * Thread-safe, because the receiver can add entries while await polls the size.
     */
    private final List<String> broadcasts = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        AppTestRunner.logIn("demo@example.com", "demo1234");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.evvilix.action.change_avatar");
        filter.addAction("com.netease.evvilix.action.change_avata_ing");
        filter.addAction("com.netease.evvilix.action.change_avata_fail");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Keeping only the part after the shared prefix lets the expected list read as
                // short names.
                broadcasts.add(intent.getAction().replace("com.netease.evvilix.action.", ""));
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void cropAndWait(final int expectedBroadcasts) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleImageCropActivity.class).putExtra("imageMethod", 0);
        Activity activity = Robolectric.buildActivity(CircleImageCropActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Opened with imageMethod 0, the screen starts the camera for a result as soon as it is
        // set up.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.btn_crop_confirm).performClick();
        // The screen closes on confirm, before the upload reports back, hence the wait that
        // follows.
        assertTrue(activity.isFinishing());
        AppTestRunner.await(() -> broadcasts.size() >= expectedBroadcasts);
    }

    @Test
    public void theRoundAvatarIsUploadedAndTheOutcomeBroadcast() throws Exception {
        cropAndWait(2);
        assertEquals("[change_avata_ing, change_avatar]", broadcasts.toString());

        // the server can't be reached
        broadcasts.clear();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:9");
        // Running init again after changing the property makes the repository use the new server
        // address.
        NPMRepository.init(RuntimeEnvironment.getApplication());
        try {
            cropAndWait(2);
        } finally {
            // Restored in finally so that a failed wait still leaves the test server in place for
            // later tests.
            System.setProperty(NPMRepository.SERVER_PROPERTY, "http://" + AppTestRunner.startServer());
            NPMRepository.init(RuntimeEnvironment.getApplication());
        }
        assertEquals("[change_avata_ing, change_avata_fail]", broadcasts.toString());
    }
}
