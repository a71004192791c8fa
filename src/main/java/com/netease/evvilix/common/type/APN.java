/*
 * Plain holder for an access point's name, proxy server and type, with one getter and setter per
 * field. Every accessor first asks the static patch hook whether a patch takes over the call. If
 * so, a getter returns the patch's result cast to the field's type, and a setter returns without
 * storing anything.
 */
package com.netease.evvilix.common.type;

import com.netease.urs.net.Server;
import com.sydator.common.LedeIncementalChange;

public class APN {
    // Hotfix hook: when set, methods hand their work to the patch it asks for.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Nothing validates these fields, and a new instance has all three null until the setters run.
     */
    private String name;
    private Server proxyServer;
    private String apnType;

    /**
     * @return the name
     */
    public String getName() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
            // The dispatch result is cast straight to String, so a patch must return a String or
            // null here; any other type throws ClassCastException.
            return (String) $ledeIncementalChange.accessDispatch(this, 2081023640);
        }
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{name})) {
            // When a patch handles the call, the early return means this.name is left as it was
            // unless the patch sets it.
            $ledeIncementalChange.accessDispatch(this, -1716376354, name);
            return;
        }
        this.name = name;
    }

    public Server getProxyServer() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1927443411, new Object[0])) {
            // The same cast rule applies here with Server in place of String.
            return (Server) $ledeIncementalChange.accessDispatch(this, 1927443411);
        }
        return proxyServer;
    }

    public void setProxyServer(Server proxyServer) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1683736107, new Object[]{proxyServer})) {
            $ledeIncementalChange.accessDispatch(this, 1683736107, proxyServer);
            return;
        }
        this.proxyServer = proxyServer;
    }

    /**
     * @return the apnType
     */
    public String getApnType() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 641623318, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 641623318);
        }
        return apnType;
    }

    /**
     * @param apnType the apnType to set
     */
    public void setApnType(String apnType) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1466841464, new Object[]{apnType})) {
            $ledeIncementalChange.accessDispatch(this, -1466841464, apnType);
            return;
        }
        // Any value, including null or empty, is stored as given.
        this.apnType = apnType;
    }

}
