package com.netease.evvilix.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.silver.R;

/**
 * Shows a message from a push or an unknown link as a dialog over whatever is on screen
 * (IntentUtils.showDialogWindow starts it from the application context). Extras: MESAAGE (the
 * message; without it the "upgrade to use this" notice), NEGATIVEBUTTONTEXT (label of the button
 * that closes it), PLAINTEXT (show the message as it is instead of as HTML); the intent's data,
 * when present, adds a button that opens it through the app's UI bus.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("MESAAGE");
        String negativeText = getIntent().getStringExtra("NEGATIVEBUTTONTEXT");
        final Uri data = getIntent().getData();
        CharSequence text = TextUtils.isEmpty(message) ? getString(R.string.authorized_dialog_update_notice)
                : getIntent().getBooleanExtra("PLAINTEXT", false) ? message : Html.fromHtml(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(text)
                .setNegativeButton(TextUtils.isEmpty(negativeText) ? getString(R.string.i_know) : negativeText, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        if (data != null) {
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LDAppContext.getInstance().getUIBusService().openUri(data, null);
                }
            });
        }
        builder.show();
    }
}
