/*
 * Answers app and device queries by forwarding each call to the static NPMRepository accessors or
 * to the device info held by the LDAppContext singleton, keeping no instance state of its own.
 * Every method first checks the static $ledeIncementalChange hook: when it is non-null and
 * isNeedPatch returns true, the value from accessDispatch is cast and returned instead of the
 * normal body, with the same integer passed to both calls. Only isWifiConnected needs a
 * caller-supplied Context, and it refreshes network state before reading it.
 */
package com.netease.evvilix.publicserviceimpl;

import android.content.Context;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.publicservice.AppInfoService;

/**
 * application基本信息
 */
public class AppInfoServiceImpl implements AppInfoService {
    /**
     * Shared by all instances and null unless assigned from outside this class; while it is null,
     * every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public String getProduct() {
    	// The Object array given to isNeedPatch holds the method's arguments, and it is empty here
    	// because getProduct takes none.
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 659096544, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 659096544);
        }

        // The product value is the push product id kept by NPMRepository, not a separate product
        // field.
        return NPMRepository.getPushProductId();
    }

    @Override
    public String getVersion() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 714076055);
        }

        return NPMRepository.getVersion();
    }

    @Override
    public String getVersionCode() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1851132074, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1851132074);
        }

        return NPMRepository.getVersionCode();
    }

    @Override
    public String getChannel() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1001121868, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1001121868);
        }

        return NPMRepository.getChannel();
    }

    @Override
    public String getUserAgent() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -930569675, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -930569675);
        }

        return NPMRepository.getUserAgent();
    }

    @Override
    public int getAPILevel() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1873594502, new Object[0])) {
            // The hook's result is read as a Number and narrowed with intValue, so any boxed
            // numeric type it returns is accepted.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1873594502)).intValue();
        }

        // Without the hook this is always the constant 15; it is not read from the running device.
        return 15;
    }

    @Override
    public String getModelVersion() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1820466124, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1820466124);
        }

        // Each device-info method looks up the LDAppContext singleton afresh, so it sees whatever
        // device info that context holds at call time.
        return LDAppContext.getInstance().getDeviceInfo().getModelVersion();
    }

    @Override
    public String getRealseVersion() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1696547751, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1696547751);
        }

        return LDAppContext.getInstance().getDeviceInfo().getRealseVersion();
    }

    @Override
    public String getDeviceId() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2041041362, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2041041362);
        }

        return LDAppContext.getInstance().getDeviceInfo().getDeviceId();
    }

    @Override
    public String getSdkVersion() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 128359493, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 128359493);
        }

        return LDAppContext.getInstance().getDeviceInfo().getSdkVersion();
    }

    @Override
    public String getDataCollectId() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1072800884, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1072800884);
        }

        return NPMRepository.getDataCollectId();
    }

    @Override
    public boolean isWapApn() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -474500562, new Object[0])) {
            // The result is unboxed to boolean, so a null from the hook would throw a
            // NullPointerException here rather than fall back to the body.
            return (boolean) $ledeIncementalChange.accessDispatch(this, -474500562);
        }

        return LDAppContext.getInstance().getDeviceInfo().isWapApn();
    }

    @Override
    public boolean isWifiConnected(Context context) {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -935081221, new Object[]{context})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -935081221, context);
        }

        // The caller must supply the Context. This class does not hold one; the state is read afresh through it.
        LDAppContext.getInstance().getDeviceInfo().setNetworkConnectivity(context);
        // Must follow setNetworkConnectivity, because it reads the connectivity state that call
        // just stored; called alone, it would report whatever state was stored last.
        return LDAppContext.getInstance().getDeviceInfo().isWifiConnected();
    }

    @Override
    public boolean isDebug() {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 978975572, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 978975572);
        }

        // Debug here means the repository's testing flag.
        return NPMRepository.isTesting();
    }

    @Override
    public boolean isX5Available() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1346654067, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -1346654067);
        }

        // X5 availability comes from the application context itself rather than from its device
        // info.
        return LDAppContext.getInstance().getX5Available();
    }
}
