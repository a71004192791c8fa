/*
 * A dialog-only Activity. onCreate raises the static isShowing flag and shows an AlertDialog, each
 * exit of which finishes the activity, and onDestroy lowers the flag again. The continue button
 * sends action 1 to LittleVideoService, whose onStartCommand then calls startPlaying.
 */
package com.netease.evvilix.liveroom.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks, over the floating video window, whether to go on playing on a mobile network. Going on
 * records the consent (NetworkConnectionManager.onMobileNetwork) and plays again; either answer
 * closes it. isShowing keeps a second one from opening.
 */
public class ConnectDialogActivity extends Activity {

    /**
     * Static, so it can be read without an instance. It stays true from onCreate until the
     * activity is destroyed.
     */
    public static boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        new AlertDialog.Builder(this)
                .setMessage("当前为移动网络，继续播放将消耗流量，是否继续播放？")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before startService so the consent is already recorded when the play
                        // request is handled.
                        NetworkConnectionManager.getInstance().onMobileNetwork = true;
                        Intent intent = new Intent(ConnectDialogActivity.this, LittleVideoService.class);
                        intent.putExtra("action", 1);
                        startService(intent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back or a touch outside dismisses the dialog without a button. Finishing
                    // here keeps the empty activity from staying on screen.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in the click handlers, so it also drops when the activity is
        // destroyed any other way.
        isShowing = false;
    }
}
