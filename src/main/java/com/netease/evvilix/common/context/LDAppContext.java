/*
 * Holds process-wide shared objects behind a single instance created when the class loads and
 * returned by getInstance. It keeps the application Context, an analysis event watcher, device
 * info read once at construction, the UI bus and an X5 availability flag. It also looks up two
 * trade services from the plugin system on first request and caches them. The UI bus is null until
 * initUIBus runs, and the context is null until setContext runs, so callers must not read them
 * earlier. Each method first offers its call to an installed patch object, which can supply the
 * result instead.
 */
package com.netease.evvilix.common.context;

import android.content.Context;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.type.DeviceInfo;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicserviceimpl.UIBusServiceImpl;
import com.netease.evvilix.utils.AnalysisEventWatcher;
import com.netease.evvilix.util.PluginUtils;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.TradeGestureService;

/**
 * LD可访问的全局对象
 */
public class LDAppContext {

    /**
     * Patch hook; when set and it claims a method id, that method returns whatever the patch
     * object produces.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Built with the singleton and handed out to each caller of getEventWatcher; the patch
     * listeners capture it at construction, so all their events go to this one watcher.
     */
    private final AnalysisEventWatcher eventWatcher = new AnalysisEventWatcher();

    /**
     * Read from NPMRepository once, while the singleton is constructed; no shown code reassigns
     * it.
     */
    private DeviceInfo deviceInfo = NPMRepository.getDeviceInfo();

    /**
     * Created eagerly in the static initializer, so getInstance needs no locking or null check.
     */
    private static LDAppContext instance = new LDAppContext();

    private Context context;

    private String userFundPasswordString;

    private long userFundPasswordTime;

    private NPMTradePublicService mNPMTradePublicService;

    private TradeGestureService mTradeGestureService;

    private UIBusServiceImpl uiBus;

    /**
     * Stays false until setX5Available is called.
     */
    private boolean isX5Available = false;

    /**
     * Private, so the static instance is the only one this class creates.
     */
    private LDAppContext() {

    }

    public static LDAppContext getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1631370155, new Object[]{})) {
            return (LDAppContext) $ledeIncementalChange.accessDispatch(null, -1631370155, new Object[]{});
        }
        return instance;
    }

    public void initUIBus(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 675958373, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 675958373, new Object[]{context});
            return;
        }

        // Only the first call builds the bus; later calls keep it and ignore their context
        // argument.
        if (uiBus == null) {
            uiBus = new UIBusServiceImpl(context);
        }

    }

    public UIBusService getUIBusService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1486276929, new Object[]{})) {
            return (UIBusService) $ledeIncementalChange.accessDispatch(this, -1486276929, new Object[]{});
        }
        // Null if initUIBus has not been called yet.
        return uiBus;
    }

    /**
     * 获取交易服务接口
     */
    public NPMTradePublicService getNPMTradePublicService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 789864445, new Object[]{})) {
            return (NPMTradePublicService) $ledeIncementalChange.accessDispatch(this, 789864445, new Object[]{});
        }
        // Cached after the first successful lookup; if PluginUtils yields null, the field stays
        // null and the next call looks it up again.
        if (mNPMTradePublicService == null) {
            mNPMTradePublicService = (NPMTradePublicService) PluginUtils.getService(NPMTradePublicService.class.getName());
        }
        return mNPMTradePublicService;
    }

    public TradeGestureService getTradeGestureService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 27136067, new Object[]{})) {
            return (TradeGestureService) $ledeIncementalChange.accessDispatch(this, 27136067, new Object[]{});
        }
        // Same caching rule as the trade service: a null lookup result is retried on the next
        // call.
        if (mTradeGestureService == null) {
            mTradeGestureService = (TradeGestureService) PluginUtils.getService(TradeGestureService.class.getName());
        }
        return mTradeGestureService;
    }

    public Context getContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -512593800, new Object[]{})) {
            return (Context) $ledeIncementalChange.accessDispatch(this, -512593800, new Object[]{});
        }
        return context;
    }

    public Context setContext(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 998827084,
                new Object[]{context})) {
            return (Context) $ledeIncementalChange.accessDispatch(this, 998827084,
                    new Object[]{context});
        }
        this.context = context;
        // Returns the value just stored, which is the argument itself.
        return this.context;
    }

    public AnalysisEventWatcher getEventWatcher() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 686824284, new Object[]{})) {
            return (AnalysisEventWatcher) $ledeIncementalChange.accessDispatch(this, 686824284, new Object[]{});
        }
        return eventWatcher;
    }

    public DeviceInfo getDeviceInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1251375441, new Object[]{})) {
            return (DeviceInfo) $ledeIncementalChange.accessDispatch(this, 1251375441, new Object[]{});
        }
        // The object captured at construction, not a fresh read from NPMRepository.
        return deviceInfo;
    }

    public boolean getX5Available() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1700270305, new Object[]{})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1700270305, new Object[]{});
        }
        return isX5Available;
    }

    public void setX5Available(boolean X5Available) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -374910301, new Object[]{X5Available})) {
            $ledeIncementalChange.accessDispatch(this, -374910301, new Object[]{X5Available});
            return;
        }
        isX5Available = X5Available;
    }
}
