/*
 * Compares the installed app version with the latest and minimum versions reported by the server,
 * then shows the matching dialog or message. A checkVersion call sends an "ANDROID" request
 * through NPMAppInfoService. On success, the callback passes the response to deal or dealBuild.
 * Those run check or checkBuild with a listener that turns the outcome into a forced-update
 * dialog, an optional-update dialog or an up-to-date message. isShowResult and
 * isFinishCurrentActivity are stored by checkVersion and read later inside the callbacks, so they
 * hold whatever the latest call on this instance set.
 */
package com.netease.evvilix.common.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.type.Version;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.service.NPMAppInfoService;
import com.netease.evvilix.service.response.CheckVersionResponse;
import com.netease.evvilix.util.APKDownloader;
import com.netease.evvilix.util.AlertMessage;
import com.netease.silver.R;

import java.io.File;

public class VersionChecker {

    /**
     * Callbacks fired by check and checkBuild, at most one per response: onForceReplace when the
     * minimum version is above the local one, otherwise onNewVersionAvaible or
     * onLocalVersionRemainNew.
     */
    public interface VersionListener {

        public void onNewVersionAvaible();

        public void onLocalVersionRemainNew();

        public void onForceReplace();

    }

    /**
     * Starts true; the constructor clears it when the manifest meta-data "Channel" equals one
     * specific value.
     */
    private boolean isNeedDialog = true;
    private boolean isFinishCurrentActivity=false;

    /**
     * Activity that supplies strings and hosts the dialogs, and that is finished on some dialog
     * paths.
     */
    private Activity mContext;
    /**
     * Decides whether a failed request or an up-to-date result is shown to the user; each
     * checkVersion call overwrites it.
     */
    private boolean isShowResult;

    //以下为通知栏报的构建
    NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private int notifycationId;
    private File downloadFile;

    public VersionChecker(Activity context) {
        mContext = context;
        try {
            // A missing package name throws NameNotFoundException. If the manifest has no
            // meta-data, metaData is null and getString throws NullPointerException. Both are
            // caught and logged, which leaves isNeedDialog true.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && "samsung".equals(appInfo.metaData.getString("Channel"))) {
                isNeedDialog = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with isCompareBuild false, so the plain compareVersion ordering is used.
     * isFinishCurrentActivity keeps whatever value an earlier three-argument call left.
     */
    public void checkVersion(final boolean isShowResult) {
        checkVersion(isShowResult, false);
    }

    public void checkVersion(final boolean isShowResult, final boolean isCompareBuild) {
        this.isShowResult = isShowResult;
        // The request runs asynchronously, so the listener reads isShowResult only when the reply
        // arrives. A success goes to dealBuild or deal with isInBackground false, which lets an
        // up-to-date result reach the listener. A failure shows an error only when isShowResult is
        // set.
        new NPMAppInfoService().checkVersion("ANDROID", new LDHttpService.LDHttpServiceListener<CheckVersionResponse>() {
            @Override
            public void onServiceHttpRequestComplete(CheckVersionResponse response, LDHttpError error) {
                if (response.isSuccess()) {
                    if (isCompareBuild) {
                        dealBuild(response, false);
                    } else {
                        deal(response, false);
                    }
                } else {
                    if (isShowResult) {
                        String errorInfo = getString(R.string.error_fail_to_get_version);
                        AlertMessage.show(mContext, errorInfo);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the two-argument overload. It also records isFinishCurrentActivity, which makes
     * dealBuild and showUpdateDialog finish the activity once the user has answered.
     */
    public void checkVersion(final boolean isShowResult, final boolean isCompareBuild, final boolean isFinishCurrentActivity) {
        this.isShowResult = isShowResult;
        this.isFinishCurrentActivity =  isFinishCurrentActivity;
        new NPMAppInfoService().checkVersion("ANDROID", new LDHttpService.LDHttpServiceListener<CheckVersionResponse>() {
            @Override
            public void onServiceHttpRequestComplete(CheckVersionResponse response, LDHttpError error) {
                if (response.isSuccess()) {
                    if (isCompareBuild) {
                        dealBuild(response, false);
                    } else {
                        deal(response, false);
                    }
                } else {
                    if (isShowResult) {
                        String errorInfo = getString(R.string.error_fail_to_get_version);
                        AlertMessage.show(mContext, errorInfo);
                    }
                }
            }
        });
    }

    /**
     * All three versions are built before any comparison. The minimum-version test runs first and
     * returns early, so a forced update always wins over an optional one. Example: the server
     * reports minimum 2.0 and latest 3.0, and compareVersion ranks them numerically. A local 1.5
     * fires only onForceReplace; a local 2.5 fires onNewVersionAvaible; a local 3.0 fires
     * onLocalVersionRemainNew unless isInBackground. A null response fires nothing.
     */
    public void check(CheckVersionResponse response, VersionListener listener, boolean isInBackground) {
        if (response != null) {

            Version miniVersion = new Version(response.getMinorVer());
            Version newVersion = new Version(response.getVersion());
            Version localVersion = new Version(NPMRepository.getVersion());

            if ((miniVersion != null) && (Version.compareVersion(miniVersion, localVersion) > 0)) {
                if (listener != null) {
                    listener.onForceReplace();
                }
                return;
            }

            if (Version.compareVersion(newVersion, localVersion) > 0) {
                if (listener != null) {
                    listener.onNewVersionAvaible();
                }
            } else if (Version.compareVersion(newVersion, localVersion) <= 0) {
                if (listener != null && !isInBackground) {
                    listener.onLocalVersionRemainNew();
                }
            }
        }
    }

    /**
     * Same decision order as check, but every comparison goes through Version.compareVersionBuild.
     * It is chosen when checkVersion gets isCompareBuild true.
     */
    public void checkBuild(CheckVersionResponse response, VersionListener listener, boolean isInBackground) {
        if (response != null) {

            Version miniVersion = new Version(response.getMinorVer());
            Version newVersion = new Version(response.getVersion());
            Version localVersion = new Version(NPMRepository.getVersion());

            if ((miniVersion != null) && (Version.compareVersionBuild(miniVersion, localVersion) > 0)) {
                if (listener != null) {
                    listener.onForceReplace();
                }
                return;
            }

            if (Version.compareVersionBuild(newVersion, localVersion) > 0) {
                if (listener != null) {
                    listener.onNewVersionAvaible();
                }
            } else if (Version.compareVersionBuild(newVersion, localVersion) <= 0) {
                if (listener != null && !isInBackground) {
                    listener.onLocalVersionRemainNew();
                }
            }
        }
    }

    /**
     * Maps outcomes to UI. A new version opens the optional update dialog, a forced one opens the
     * non-cancelable dialog, and up to date shows a message only when the user asked for the
     * result.
     */
    public void deal(final CheckVersionResponse response, boolean isInBackground) {
        check(response, new VersionListener() {
            @Override
            public void onNewVersionAvaible() {
                showUpdateDialog(response);
            }

            @Override
            public void onLocalVersionRemainNew() {
                if (isShowResult) {
                    AlertMessage.show(mContext, getString(R.string.no_new_version));
                }
            }

            @Override
            public void onForceReplace() {
                forceReplace(response);
            }
        }, isInBackground);
    }

    /**
     * Differs from deal only in the up-to-date case. With isFinishCurrentActivity set, it shows a
     * fixed notice and closes the activity whatever isShowResult says; otherwise it behaves like
     * deal.
     */
    public void dealBuild(final CheckVersionResponse response, boolean isInBackground) {
        checkBuild(response, new VersionListener() {
            @Override
            public void onNewVersionAvaible() {
                showUpdateDialog(response);
            }

            @Override
            public void onLocalVersionRemainNew() {
                if (isFinishCurrentActivity) {
                    // The application context is passed because mContext is finished on the very
                    // next line.
                    AlertMessage.show(mContext.getApplicationContext(), "当前是最新版本，请把问题反馈给客服");
                    mContext.finish();
                } else if (isShowResult) {
                    AlertMessage.show(mContext, getString(R.string.no_new_version));
                }
            }

            @Override
            public void onForceReplace() {
                forceReplace(response);
            }
        }, isInBackground);
    }

    /**
     * Skips everything when there is no activity. The default text is the find_new_build string
     * plus the server version, for example "…3.0。"; a non-empty server description replaces it
     * entirely.
     */
    private void showUpdateDialog(final CheckVersionResponse response) {
        String message;
        if (mContext != null) {
            message = getString(R.string.find_new_build) + response.getVersion() + "。";
            if (!Tools.isEmpty(response.getDesc())) {
                message = response.getDesc();
            }
            // In finish mode every way out of the dialog closes the activity: the cancel listener,
            // the cancel button and the download button. Download hands the application context to
            // APKDownloader because the activity finishes right after the download starts.
            if (this.isFinishCurrentActivity){
                Monitor.showDialog(new CustomAlertDialog.Builder(mContext).setTitle2(R.string.check_ver)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setOnCancelListener(new DialogInterface.OnCancelListener(){
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mContext.finish();
                            }
                        })
                        .setMessage(message)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int which) {
                                mContext.finish();
                            }
                        })
                        .setPositiveButton(getString(R.string.download),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        new APKDownloader(mContext.getApplicationContext(), response.getWapUrl()).okdownload();
                                        mContext.finish();
                                    }
                                }).create());

            }else {

                // Normal mode: cancel only dismisses the dialog, and download starts APKDownloader
                // with the activity itself as context.
                Monitor.showDialog(new CustomAlertDialog.Builder(mContext).setTitle2(R.string.check_ver)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setMessage(message)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(getString(R.string.download),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        new APKDownloader(mContext, response.getWapUrl()).okdownload();
                                    }
                                }).create());
            }
        }
    }

    /**
     * setCancelable(false) stops back or an outside tap from dismissing the dialog, leaving
     * download or exit. The message appends the force_update_hint string on a new line after the
     * version.
     */
    private void forceReplace(final CheckVersionResponse response) {
        String message = getString(R.string.find_new_build) + response.getVersion() + "。\n" + getString(R.string.force_update_hint);
        Monitor.showDialog(new CustomAlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle2(R.string.find_new_build)
                .setIcon(R.drawable.alert_dialog_icon)
                .setMessage(message)
                .setPositiveButton(getString(R.string.download),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                new APKDownloader(mContext, response.getWapUrl()).okdownload();
                            }
                        })
                .setNegativeButton(R.string.exit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Exit finishes only when the host is MainActivity; from any other
                                // activity the button just dismisses, and the app stays open.
                                if (mContext instanceof MainActivity) {
                                    mContext.finish();
                                }
                            }
                        }).create());
    }

    /**
     * Resolves through the activity, so it needs a non-null mContext, unlike the guarded path in
     * showUpdateDialog.
     */
    private String getString(int resId) {
        return mContext.getString(resId);
    }
}
