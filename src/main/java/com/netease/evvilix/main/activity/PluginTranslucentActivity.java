/*
 * Hosts a single plugin dialog built from intent extras and finishes itself whenever that dialog
 * is dismissed or cancelled. If no bundle manager service is available, it finishes before showing
 * anything. The negative button starts a remote install of the plugin bundle and turns the dialog
 * into a progress view. The positive button either cancels a running download or, when
 * forceOpenActivity is set, opens the plugin through its URI or by package name. The download
 * handle and the last shown percentage are static, so they are shared by every instance; the
 * install's finish callback clears the handle.
 */
package com.netease.evvilix.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.util.PluginUtils;
import com.netease.silver.R;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;

public class PluginTranslucentActivity extends Activity {
    private Dialog progressDialog;
    /**
     * Set when an install starts and cleared in onFinish; the positive button cancels through it
     * while a download runs.
     */
    private static Cancelable downloadTask;
    /**
     * Percentage last written to the text view; it throttles text updates and is reset to 0 at the
     * start of each download.
     */
    private static int lastProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String packageName = intent.getStringExtra("packageName");
        // Defaults to true, so the plugin is opened on the positive button unless the caller
        // passes false.
        boolean forceOpenActivity = intent.getBooleanExtra("forceOpenActivity", true);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String size = intent.getStringExtra("size");
        // A missing or empty uri extra gives null, which makes the positive button start the
        // plugin by package name instead.
        Uri uri = Tools.isEmpty(intent.getStringExtra("uri")) ? null : Uri.parse(intent.getStringExtra("uri"));

        showPluginDialog(packageName, this, title, content, size, forceOpenActivity, uri);
    }

    private void showPluginDialog(final String packageName, final Activity activity, String title, String content, final String size, final boolean forceOpenActivity, final Uri uri) {
        final BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        if (bundleManagerService == null) {
            finish();
            return;
        }
        // Looked up once here and passed to the install call when the negative button is pressed.
        final org.osgi.framework.Bundle bundleInfo = bundleManagerService.getBundleInfo(packageName);
        View linearLayout = View.inflate(activity, R.layout.plugin_dialog, null);
        View titlePanel = linearLayout.findViewById(R.id.title_panel);
        final TextView titleView = (TextView) titlePanel.findViewById(R.id.title);
        final TextView contentView = (TextView) linearLayout.findViewById(R.id.textView1);
        final ProgressBar progressBar = (ProgressBar) linearLayout.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        // The max of 100 matches the percentage computed in onProgress; the bar stays hidden until
        // a download begins.
        progressBar.setMax(100);

        contentView.setText(content);
        if (!Tools.isEmpty(title)) {
            titlePanel.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titlePanel.setVisibility(View.GONE);
        }
        progressDialog = new CustomAlertDialog.Builder(activity).setView(linearLayout).create();
        progressDialog.setContentView(linearLayout);
        final Button positiveButton = (Button) linearLayout.findViewById(R.id.positiveButton);
        final Button negativeButton = (Button) linearLayout.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a hidden negative button means a download is running: cancel it
                if (negativeButton.getVisibility() == View.GONE) {
                    downloadTask.cancel();
                } else {
                    if (forceOpenActivity) {
                        if (uri != null) {
                            Bundle bundle = new Bundle();
                            // Passed with the URI so the UI bus opens it with plugin-status
                            // checking turned off.
                            bundle.putBoolean("isCheckPluginStatus", false);
                            LDAppContext.getInstance().getUIBusService().openUri(uri, bundle);
                        } else {
                            PluginUtils.startPlugin(packageName, false);
                        }
                    }
                }
                // Dismissing in every branch triggers the dismiss listener, which finishes the
                // activity.
                progressDialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to download mode: show the bar at 1, reset the throttle, and hide the
                // negative button (the positive button reads this as "download running"). The
                // dialog is also made non-cancelable so the back key cannot close it mid-download.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(1);
                lastProgress = 0;
                negativeButton.setVisibility(View.GONE);
                progressDialog.setCancelable(false);
                contentView.setText(R.string.pre_download);
                downloadTask = bundleManagerService.installRemoteBundlePackage(bundleInfo, new AsyncEventListener() {

                    @Override
                    public void onFinish(int status) {
                        // Every outcome closes the dialog and therefore the activity; a status
                        // other than the four below shows no toast.
                        progressDialog.dismiss();
                        if (status == -3) {
                            Toast.makeText(activity, R.string.download_cancel, Toast.LENGTH_SHORT).show();
                        } else if (status == 1) {
                            Toast.makeText(activity, R.string.install_success, Toast.LENGTH_SHORT).show();
                        } else if (status == -1) {
                            Toast.makeText(activity, R.string.dowload_error, Toast.LENGTH_SHORT).show();
                        } else if (status == -2) {
                            Toast.makeText(activity, R.string.install_error, Toast.LENGTH_SHORT).show();
                        }

                        downloadTask = null;
                    }

                    @Override
                    public void onProgress(int downloadPos, int totalSize) {
                        // Equal values mean the download is complete, so the text switches to
                        // installing and the bar is left as it is.
                        if (downloadPos == totalSize) {
                            contentView.setText(R.string.installing);
                        } else {
                            // Multiplying as long avoids int overflow: 30,000,000 bytes times 100
                            // would exceed the int range; for 3,000,000 of 10,000,000 the result
                            // is 30.
                            int progress = (int) ((long) downloadPos * 100 / totalSize);
                            progressBar.setProgress(progress);
                            // Text changes only after a jump of more than 5 points: starting from
                            // 0, 6 updates the text, 10 does not (4 points), and 12 does.
                            if (progress - lastProgress > 5) {
                                // Fills the download_percent format with the size extra and the
                                // current percentage.
                                String s = String.format(activity.getString(R.string.download_percent), size, progress);
                                contentView.setText(s);
                                lastProgress = progress;
                            }
                        }
                    }
                });
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Cancelling, possible only before a download starts, also finishes the activity.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        progressDialog.show();
    }
}
