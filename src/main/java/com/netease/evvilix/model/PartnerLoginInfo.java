/*
 * Holds a set of account values read from JSON. Each value has a getter, and a setter whose
 * @JsonProperty name matches the upper-case field name. Every accessor first checks the shared
 * static $ledeIncementalChange hook. When the hook is set and its isNeedPatch accepts this object,
 * the method's own integer id and its arguments, the call goes to accessDispatch instead of the
 * field. When the hook is null, each method simply reads or writes its field. toString uses the
 * same check, and _access$super lets dispatched code reach Object.toString through that same id.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.hht.HHTGoodsUserLevelInfo;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public class PartnerLoginInfo {
    /**
     * Static, so one hook serves every instance. It starts null, and while it stays null no
     * accessor calls out. Because it is package-private, same-package code can assign it and
     * reroute every method whose id it accepts.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The protocol, assessment, trade and upload values are kept as raw strings; nothing in this
     * class parses or checks them.
     */
    private String SETPROTOCOL;
    private String SGEASSESSMENT;
    private String PMECTRADE;
    private String PMECASSESSMENT;
    private String PMECUPLOADSTATUS;
    /**
     * The only primitive field, so it stays 0 rather than null when its setter is never called.
     */
    private int PMECOPENPOSITIONTIMES;
    private String HHT_CUSTOMER_LEVEL;
    private String HHT_MARGIN_RATE;
    /**
     * On the plain path the setter stores the caller's map reference as given, so later changes to
     * that map show through the getter.
     */
    private Map<String,HHTGoodsUserLevelInfo> HHT_GOODS_INFO_MAP;

    /**
     * Each getter passes an empty argument array to isNeedPatch and casts whatever accessDispatch
     * returns to the declared type. A dispatched result of another type would raise
     * ClassCastException.
     */
    public Map<String, HHTGoodsUserLevelInfo> getHHT_GOODS_INFO_MAP() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1723662961, new Object[0])
                ? (Map) $ledeIncementalChange.accessDispatch(this, 1723662961) : HHT_GOODS_INFO_MAP;
    }
    /**
     * Jackson binds the JSON key HHT_GOODS_INFO_MAP to this setter when reading.
     */
    @JsonProperty("HHT_GOODS_INFO_MAP")
    public void setHHT_GOODS_INFO_MAP(Map<String, HHTGoodsUserLevelInfo> HHT_GOODS_INFO_MAP) {
        // A setter's id differs from its getter's (2114731325 here against 1723662961), so the
        // hook can take over reads and writes separately. When the call is dispatched, the field
        // is left untouched here.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2114731325, new Object[]{HHT_GOODS_INFO_MAP})) {
            $ledeIncementalChange.accessDispatch(this, 2114731325, HHT_GOODS_INFO_MAP);
        } else {
            this.HHT_GOODS_INFO_MAP = HHT_GOODS_INFO_MAP;
        }
    }

    /**
     * The margin rate is kept as a string, so callers parse it themselves. It is null if the
     * setter was never called.
     */
    public String getHHT_MARGIN_RATE() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -154915159, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -154915159) : HHT_MARGIN_RATE;
    }
    @JsonProperty("HHT_MARGIN_RATE")
    public void setHHT_MARGIN_RATE(String HHT_MARGIN_RATE) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1679197355, new Object[]{HHT_MARGIN_RATE})) {
            $ledeIncementalChange.accessDispatch(this, -1679197355, HHT_MARGIN_RATE);
        } else {
            this.HHT_MARGIN_RATE = HHT_MARGIN_RATE;
        }
    }

    public String getHHT_CUSTOMER_LEVER() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -176757937, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -176757937) : HHT_CUSTOMER_LEVEL;
    }
    @JsonProperty("HHT_CUSTOMER_LEVEL")
    public void setHHT_CUSTOMER_LEVER(String HHT_CUSTOMER_LEVEL) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 490160647, new Object[]{HHT_CUSTOMER_LEVEL})) {
            $ledeIncementalChange.accessDispatch(this, 490160647, HHT_CUSTOMER_LEVEL);
        } else {
            this.HHT_CUSTOMER_LEVEL = HHT_CUSTOMER_LEVEL;
        }
    }

    public String getPMECTRADE() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -7554906, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -7554906) : PMECTRADE;
    }
    @JsonProperty("PMECTRADE")
    public void setPMECTRADE(String PMECTRADE) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1950881784, new Object[]{PMECTRADE})) {
            $ledeIncementalChange.accessDispatch(this, 1950881784, PMECTRADE);
        } else {
            this.PMECTRADE = PMECTRADE;
        }
    }

    public String getPMECASSESSMENT() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -730331226, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -730331226) : PMECASSESSMENT;
    }
    @JsonProperty("PMECASSESSMENT")
    public void setPMECASSESSMENT(String PMECASSESSMENT) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -883618160, new Object[]{PMECASSESSMENT})) {
            $ledeIncementalChange.accessDispatch(this, -883618160, PMECASSESSMENT);
        } else {
            this.PMECASSESSMENT = PMECASSESSMENT;
        }
    }

    public String getPMECUPLOADSTATUS() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -428606955, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -428606955) : PMECUPLOADSTATUS;
    }
    @JsonProperty("PMECUPLOADSTATUS")
    public void setPMECUPLOADSTATUS(String PMECUPLOADSTATUS) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 609081089, new Object[]{PMECUPLOADSTATUS})) {
            $ledeIncementalChange.accessDispatch(this, 609081089, PMECUPLOADSTATUS);
        } else {
            this.PMECUPLOADSTATUS = PMECUPLOADSTATUS;
        }
    }

    /**
     * The hook's result is taken as a Number and narrowed with intValue, so an Integer or a Long
     * both work. A null result would throw NullPointerException.
     */
    public int getPMECOPENPOSITIONTIMES() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 453489020, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 453489020)).intValue() : PMECOPENPOSITIONTIMES;
    }
    @JsonProperty("PMECOPENPOSITIONTIMES")
    public void setPMECOPENPOSITIONTIMES(int PMECOPENPOSITIONTIMES) {
        // The int is boxed into an Integer for both the isNeedPatch check and accessDispatch,
        // since both take Objects.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 900573350, new Object[]{new Integer(PMECOPENPOSITIONTIMES)})) {
            $ledeIncementalChange.accessDispatch(this, 900573350, new Integer(PMECOPENPOSITIONTIMES));
        } else {
            this.PMECOPENPOSITIONTIMES = PMECOPENPOSITIONTIMES;
        }
    }

    /**
     * Returns the stored string as is; no default replaces null.
     */
    public String getSETPROTOCOL() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 711325109, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 711325109) : SETPROTOCOL;
    }
    @JsonProperty("SETPROTOCOL")
    public void setSETPROTOCOL(String SETPROTOCOL) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 974122953, new Object[]{SETPROTOCOL})) {
            $ledeIncementalChange.accessDispatch(this, 974122953, SETPROTOCOL);
        } else {
            this.SETPROTOCOL = SETPROTOCOL;
        }
    }

    public String getSGEASSESSMENT() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -182459204, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -182459204) : SGEASSESSMENT;
    }
    @JsonProperty("SGEASSESSMENT")
    public void setSGEASSESSMENT(String SGEASSESSMENT) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -478374750, new Object[]{SGEASSESSMENT})) {
            $ledeIncementalChange.accessDispatch(this, -478374750, SGEASSESSMENT);
        } else {
            this.SGEASSESSMENT = SGEASSESSMENT;
        }
    }

    @Override
    public String toString() {
        // Uses -2128160755, the same id that _access$super recognises, so dispatched code can fall
        // back to Object.toString.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2128160755, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2128160755);
        }
        // Reads the fields directly rather than through the getters, so the text shows stored
        // values even when the getters are dispatched. The five string fields from SETPROTOCOL to
        // PMECUPLOADSTATUS are single-quoted, and the count and HHT values are not. For example, a
        // null SETPROTOCOL prints SETPROTOCOL='null' while a null margin rate prints
        // HHT_MARGIN_RATE=null.
        return "PartnerLoginInfo{" +
                "SETPROTOCOL='" + SETPROTOCOL + '\'' +
                ", SGEASSESSMENT='" + SGEASSESSMENT + '\'' +
                ", PMECTRADE='" + PMECTRADE + '\'' +
                ", PMECASSESSMENT='" + PMECASSESSMENT + '\'' +
                ", PMECUPLOADSTATUS='" + PMECUPLOADSTATUS + '\'' +
                ", PMECOPENPOSITIONTIMES=" + PMECOPENPOSITIONTIMES +
                ", HHT_CUSTOMER_LEVER=" + HHT_CUSTOMER_LEVEL +
                ", HHT_MARGIN_RATE=" + HHT_MARGIN_RATE +
                ", HHT_GOODS_INFO_MAP=" + HHT_GOODS_INFO_MAP +
                '}';
    }

    // Lets a patch call the superclass implementation of an overridden method.
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // Any other id returns null, so toString is the only method with a superclass route;
        // target and args are ignored.
        return methodHash == -2128160755 ? super.toString() : null;
    }
}
