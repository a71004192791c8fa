package im.yixin.sdk.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Stand-in for the Yixin SDK's API factory under its obfuscated name (i). The handle tells whether
 * the Yixin app is installed; sharing into it cannot be done from here, so a request is logged and
 * reported as not sent.
 */
public class i {

    static final String YIXIN_PACKAGE = "im.yixin";

    public static d a(final Context context, final String appId) {
        return new d() {
            @Override
            public boolean a() {
                Log.d("Yixin", "register " + appId);
                return true;
            }

            @Override
            public boolean b() {
                try {
                    context.getPackageManager().getPackageInfo(YIXIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean a(g.a_2 request) {
                Log.d("Yixin", "share not sent (scene " + request.c + ", transaction " + request.a + ", title "
                        + (request.b == null ? null : request.b.title) + ")");
                return false;
            }
        };
    }
}
