/*
 * Starts a network diagnosis through LDNetDiagnoService, passing user, device identifier, carrier,
 * channel and current network type, and sends the finished log with NetworkDiagnosisRequest. A
 * static running flag is set before the run and cleared only in the finish callback. Calls made
 * while a run is in progress therefore return without effect.
 */
package plugin.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.ntesfeedback.activities.AppConfig2;
import com.common.ntesfeedback.requests.NetworkDiagnosisRequest;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

public class NetDiagnosis {
    private static boolean running = false;

    /**
     * Returns the active network's type name in lower case. It returns an empty string when there
     * is no connectivity service, no active network, or reading the name throws.
     */
    private static String getNetworkTypeName(Context context) {
        String typeName = "";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return typeName;
        }

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            return typeName;
        }

        try {
            typeName = netInfo.getTypeName().toLowerCase();
        } catch (Exception e) {
        }

        return typeName;
    }

    public static void startDiagnosis(final Context context, String channel) {
        if (running) {
            return;
        }

        running = true;
        AppConfig2 appConfig = AppConfig2.getInstance();
        String username = "";
        String userid = "";
        // A missing name, or the literal "username", is replaced with "u-" followed by the device
        // IMEI.
        if (StringUtils.isEmpty(appConfig.getUserName()) || appConfig.getUserName().equals("username")) {
            username = "u-" + DeviceInfo.getInstance().getImei(context);
        } else {
            username = appConfig.getUserName();
        }
        userid = appConfig.getUserId();

        LDNetDiagnoService diagnoService = new LDNetDiagnoService(context,
                userid, userid, getVersionName(context),
                username, DeviceInfo.getInstance().getImei(context), channel,
                DeviceInfo.getInstance().getCarrierName(context), "", "", getNetworkTypeName(context),
                new LDNetDiagnoListener() {
                    @Override
                    public void OnNetDiagnoUpdated(String log) {
                    }

                    @Override
                    public void OnNetDiagnoFinished(String log) {
                        // Clearing the flag here is what lets the next startDiagnosis call
                        // proceed. If this callback never arrives, later calls stay no-ops.
                        running = false;
                        NetworkDiagnosisRequest request = new NetworkDiagnosisRequest(context, log);
                        request.send(null);
                    }
                });

        diagnoService.setIfUseJNICTrace(true);
        diagnoService.execute();
    }

    /**
     * Returns a fixed version string and does not read the context.
     */
    private static String getVersionName(Context context) {
        return "1.3.0";
    }
}
