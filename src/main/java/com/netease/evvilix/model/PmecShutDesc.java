/*
 * Groups nine strings into three sets of switch, description and URL, named for open-account,
 * buy-sell and transfer, as a bean with no JSON annotations. Every getter and setter checks the
 * shared static $ledeIncementalChange hook with its own integer id, and hands the call to
 * accessDispatch when the hook accepts it. Otherwise the method reads or writes its field. Nothing
 * here interprets the switch values or ties the three strings of a set together, so callers decide
 * how a switch relates to its description and URL.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 内容配置
 */
public class PmecShutDesc {
    /**
     * Shared by all instances and the only static state in the class; while it is null, every
     * dispatch check below falls through to the field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The switch is a String rather than a boolean, so any value reaches callers unchanged,
     * including null when it is unset.
     */
    private String pmecShutOpenAccountSwitch;
    private String pmecShutOpenAccountDesc;
    private String pmecShutOpenAccountUrl;

    /**
     * The buy-sell set follows the same switch, description and URL layout as the set above.
     */
    private String pmecShutBuySellSwitch;
    private String pmecShutBuySellDesc;
    private String pmecShutBuySellUrl;

    /**
     * The transfer set completes the third group; each of its fields has its own ids, separate
     * from the other two sets.
     */
    private String pmecShutTransferSwitch;
    private String pmecShutTransferDesc;
    private String pmecShutTransferUrl;

    /**
     * Getters pass no arguments to isNeedPatch and cast the dispatched result to String, so a
     * non-String result throws ClassCastException.
     */
    public String getPmecShutOpenAccountSwitch() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1370855751, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 1370855751) : pmecShutOpenAccountSwitch;
    }

    /**
     * Setters wrap the new value in a one-element array for the check, then pass the same value to
     * accessDispatch. On dispatch the field keeps its old value here.
     */
    public void setPmecShutOpenAccountSwitch(String pmecShutOpenAccountSwitch) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -575544457, new Object[]{pmecShutOpenAccountSwitch})) {
            $ledeIncementalChange.accessDispatch(this, -575544457, pmecShutOpenAccountSwitch);
        } else {
            this.pmecShutOpenAccountSwitch = pmecShutOpenAccountSwitch;
        }
    }

    public String getPmecShutOpenAccountDesc() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1518348662, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -1518348662) : pmecShutOpenAccountDesc;
    }

    public void setPmecShutOpenAccountDesc(String pmecShutOpenAccountDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1689983892, new Object[]{pmecShutOpenAccountDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1689983892, pmecShutOpenAccountDesc);
        } else {
            this.pmecShutOpenAccountDesc = pmecShutOpenAccountDesc;
        }
    }

    /**
     * The URL is stored as any string; it is not validated or parsed here.
     */
    public String getPmecShutOpenAccountUrl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -186971352, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -186971352) : pmecShutOpenAccountUrl;
    }

    public void setPmecShutOpenAccountUrl(String pmecShutOpenAccountUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -855593138, new Object[]{pmecShutOpenAccountUrl})) {
            $ledeIncementalChange.accessDispatch(this, -855593138, pmecShutOpenAccountUrl);
        } else {
            this.pmecShutOpenAccountUrl = pmecShutOpenAccountUrl;
        }
    }

    /**
     * Read and write ids differ for each field (761423922 to read, -716846100 to write), so the
     * hook can take over one direction only.
     */
    public String getPmecShutBuySellSwitch() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 761423922, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 761423922) : pmecShutBuySellSwitch;
    }

    public void setPmecShutBuySellSwitch(String pmecShutBuySellSwitch) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -716846100, new Object[]{pmecShutBuySellSwitch})) {
            $ledeIncementalChange.accessDispatch(this, -716846100, pmecShutBuySellSwitch);
        } else {
            this.pmecShutBuySellSwitch = pmecShutBuySellSwitch;
        }
    }

    /**
     * Description text is returned as stored, with no default supplied when it is null.
     */
    public String getPmecShutBuySellDesc() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 291071029, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 291071029) : pmecShutBuySellDesc;
    }

    public void setPmecShutBuySellDesc(String pmecShutBuySellDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -509043383, new Object[]{pmecShutBuySellDesc})) {
            $ledeIncementalChange.accessDispatch(this, -509043383, pmecShutBuySellDesc);
        } else {
            this.pmecShutBuySellDesc = pmecShutBuySellDesc;
        }
    }

    public String getPmecShutBuySellUrl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -267150307, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -267150307) : pmecShutBuySellUrl;
    }

    /**
     * Passing null clears the URL on the plain path.
     */
    public void setPmecShutBuySellUrl(String pmecShutBuySellUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1982964473, new Object[]{pmecShutBuySellUrl})) {
            $ledeIncementalChange.accessDispatch(this, 1982964473, pmecShutBuySellUrl);
        } else {
            this.pmecShutBuySellUrl = pmecShutBuySellUrl;
        }
    }

    /**
     * Changing how one set is handled does not affect the others, since each accessor checks its
     * own id.
     */
    public String getPmecShutTransferSwitch() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1920652299, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -1920652299) : pmecShutTransferSwitch;
    }

    public void setPmecShutTransferSwitch(String pmecShutTransferSwitch) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1234872353, new Object[]{pmecShutTransferSwitch})) {
            $ledeIncementalChange.accessDispatch(this, 1234872353, pmecShutTransferSwitch);
        } else {
            this.pmecShutTransferSwitch = pmecShutTransferSwitch;
        }
    }

    /**
     * Returns the transfer description exactly as last set on the plain path.
     */
    public String getPmecShutTransferDesc() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 869285048, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 869285048) : pmecShutTransferDesc;
    }

    public void setPmecShutTransferDesc(String pmecShutTransferDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 713097918, new Object[]{pmecShutTransferDesc})) {
            $ledeIncementalChange.accessDispatch(this, 713097918, pmecShutTransferDesc);
        } else {
            this.pmecShutTransferDesc = pmecShutTransferDesc;
        }
    }

    public String getPmecShutTransferUrl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -387045574, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -387045574) : pmecShutTransferUrl;
    }

    /**
     * On dispatch the assignment below is skipped, so this method alone does not change the field.
     */
    public void setPmecShutTransferUrl(String pmecShutTransferUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -55821596, new Object[]{pmecShutTransferUrl})) {
            $ledeIncementalChange.accessDispatch(this, -55821596, pmecShutTransferUrl);
        } else {
            this.pmecShutTransferUrl = pmecShutTransferUrl;
        }
    }
}
