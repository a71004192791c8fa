/*
 * Implements AppInfoService, so other code can read product, version, channel, user agent, device
 * and network facts through one interface. Instances keep no fields of their own. The static hook
 * is shared by every instance, so setting it changes all of them at once. Only the Wi-Fi check
 * takes an argument and calls an Android system service directly, getAPILevel returns a constant,
 * and the other methods forward to NPMRepository or ServiceRegistry.
 */
package com.netease.evvilix.multiprocess.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.multiprocess.ServiceRegistry;
import com.netease.evvilix.publicservice.AppInfoService;

/**
 * Each method first checks the static hook: when it is set and reports a patch for that method's
 * id, the call and its arguments go to the hook and its result is returned. Otherwise the body
 * below runs. Most values come straight from NPMRepository or its device info.
 */
public class AppInfoServiceImpl implements AppInfoService {
    /**
     * When this is null every guard below stops at the null check, and isNeedPatch is never
     * called.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public String getProduct() {
        // The same id goes to isNeedPatch and accessDispatch, and the hook's result is cast to
        // String, so a patch for this method must return a String or null.
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 659096544, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 659096544, new Object[0]);
        }
        // Returns the push product id, so callers that ask for the product get that id.
        return NPMRepository.getPushProductId();
    }

    @Override
    public String getVersion() {
        // Forwards NPMRepository.getVersion() on each call and caches nothing here.
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 714076055, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 714076055, new Object[0]);
        }
        return NPMRepository.getVersion();
    }

    @Override
    public String getVersionCode() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 1851132074, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 1851132074, new Object[0]);
        }
        // The version code comes back as a String, not an int, exactly as NPMRepository gives it.
        return NPMRepository.getVersionCode();
    }

    @Override
    public String getChannel() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 1001121868, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 1001121868, new Object[0]);
        }
        // The channel string is passed through unchanged, including a null.
        return NPMRepository.getChannel();
    }

    @Override
    public String getUserAgent() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -930569675, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -930569675, new Object[0]);
        }
        // The user agent comes from NPMRepository and is not built or extended here.
        return NPMRepository.getUserAgent();
    }

    /**
     * The unpatched answer is always the constant 15; nothing is read from the running device.
     */
    @Override
    public int getAPILevel() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -1873594502, new Object[0])) {
            // A patched result is read as a Number and narrowed with intValue, so the hook may
            // return any numeric box, but not null.
            return ((Number)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -1873594502, new Object[0])).intValue();
        }
        return 15;
    }

    @Override
    public String getModelVersion() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -1820466124, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -1820466124, new Object[0]);
        }
        // Device-info values call NPMRepository.getDeviceInfo() on every request, so each answer
        // follows whatever object that call returns at the time.
        return NPMRepository.getDeviceInfo().getModelVersion();
    }

    @Override
    public String getRealseVersion() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 1696547751, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 1696547751, new Object[0]);
        }
        return NPMRepository.getDeviceInfo().getRealseVersion();
    }

    @Override
    public String getDeviceId() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 2041041362, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 2041041362, new Object[0]);
        }
        // The device id is read from the same device info as the model and release versions.
        return NPMRepository.getDeviceInfo().getDeviceId();
    }

    @Override
    public String getSdkVersion() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 128359493, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 128359493, new Object[0]);
        }
        // The SDK version is returned as a String from device info and is separate from the
        // constant given by getAPILevel.
        return NPMRepository.getDeviceInfo().getSdkVersion();
    }

    @Override
    public String getDataCollectId() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 1072800884, new Object[0])) {
            return (String)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 1072800884, new Object[0]);
        }
        // Unlike the device-info getters, the data collect id comes from NPMRepository itself.
        return NPMRepository.getDataCollectId();
    }

    @Override
    public boolean isWapApn() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -474500562, new Object[0])) {
            // The hook's result is unboxed to boolean, so a patch for this method must return a
            // non-null Boolean.
            return (boolean)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -474500562, new Object[0]);
        }
        // The WAP APN flag is whatever device info reports; nothing here queries the network.
        return NPMRepository.getDeviceInfo().isWapApn();
    }

    /**
     * Only the private helper decides the answer, so a patch for either id can change the result.
     */
    @Override
    public boolean isWifiConnected(final Context context) {
        // The context is passed to the hook as the single entry of the argument array.
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -935081221, new Object[] { context })) {
            return (boolean)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -935081221, new Object[] { context });
        }
        return this.checkWifiConnected(context);
    }

    /**
     * A null context gives false rather than throwing. A Wi-Fi network that is still connecting
     * already counts as connected.
     */
    private boolean checkWifiConnected(final Context context) {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -1554394306, new Object[] { context })) {
            return (boolean)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -1554394306, new Object[] { context });
        }
        // Stays false when no Wi-Fi NetworkInfo is returned or its state is anything other than
        // CONNECTED or CONNECTING.
        boolean b = false;
        if (context != null) {
            // "connectivity" is the literal value of Context.CONNECTIVITY_SERVICE, and only the
            // Wi-Fi network's info is queried; mobile and other networks are ignored.
            final NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Example: Wi-Fi info in state SUSPENDED or DISCONNECTED leaves b false even though
            // the info exists.
            if (networkInfo != null && (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * The debug flag mirrors NPMRepository.isTesting().
     */
    @Override
    public boolean isDebug() {
        // A patch can override the debug answer like any other method here.
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 978975572, new Object[0])) {
            return (boolean)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 978975572, new Object[0]);
        }
        return NPMRepository.isTesting();
    }

    /**
     * The X5 state is read from the ServiceRegistry singleton, not from NPMRepository.
     */
    @Override
    public boolean isX5Available() {
        if (AppInfoServiceImpl.$ledeIncementalChange != null && AppInfoServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -1346654067, new Object[0])) {
            return (boolean)AppInfoServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -1346654067, new Object[0]);
        }
        // ServiceRegistry.getInstance() is called on every request, so the answer follows the
        // registry's current X5 flag.
        return ServiceRegistry.getInstance().isX5Enabled();
    }
}
