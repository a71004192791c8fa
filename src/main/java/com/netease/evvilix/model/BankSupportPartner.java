/*
 * Holds four string fields, hht, njs, sge and pmec, each with a getter and setter and no other
 * logic. Each accessor first asks the static $ledeIncementalChange hook, using its own integer id,
 * whether to dispatch the call. Otherwise it reads or writes its field directly. All four fields
 * start null and accept any value, including null and empty text.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class BankSupportPartner {
    /**
     * While this hook is null, the guard in each accessor fails at its first test and the field is
     * accessed normally.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String hht;
    private String njs;
    private String sge;
    private String pmec;

    /**
     * The accessors are declared in a different order from the fields; each method's id, not its
     * position, is what the hook matches.
     */
    public String getNjs() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1453289112, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 1453289112);
        }
        return njs;
    }

    public void setNjs(String njs) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        // The value being set goes in the argument array, so isNeedPatch can decide based on it.
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1809532742, new Object[]{njs})) {
            ledeIncementalChange.accessDispatch(this, 1809532742, njs);
            // This return keeps the field unwritten when the hook has handled the call.
            return;
        }
        this.njs = njs;
    }

    public String getSge() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 146946174, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 146946174);
        }
        return sge;
    }

    public void setSge(String sge) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -32392672, new Object[]{sge})) {
            ledeIncementalChange.accessDispatch(this, -32392672, sge);
            return;
        }
        this.sge = sge;
    }

    public String getPmec() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        // The hook's result is cast to String before it is returned.
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -169544760, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, -169544760);
        }
        return pmec;
    }

    public void setPmec(String pmec) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1530447278, new Object[]{pmec})) {
            ledeIncementalChange.accessDispatch(this, 1530447278, pmec);
            return;
        }
        this.pmec = pmec;
    }

    public String getHht() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1622711675, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 1622711675);
        }
        return hht;
    }

    public void setHht(String hht) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1528302397, new Object[]{hht})) {
            ledeIncementalChange.accessDispatch(this, -1528302397, hht);
            return;
        }
        // A plain assignment with no trimming or null check, so callers see exactly what was
        // stored.
        this.hht = hht;
    }
}
