/*
 * Stores per-account values keyed by ursName: four strings prefixed psd, a lockPattern string, a
 * resetTime long, a status int, and two shitTime/leftChoice pairs labelled A and B. Every accessor
 * checks the static LedeIncementalChange hook for null and then calls isNeedPatch with a
 * per-method int constant. It then either calls accessDispatch or accesses the field directly.
 * Primitive values are boxed on the way into the hook and unboxed through Number on the way out.
 * No method reads one field to compute another, so how the A and B pairs, status and resetTime
 * relate is left entirely to callers.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class GestureControlData {
    /**
     * $ledeIncementalChange is the fixed patch registry.
     */
     static LedeIncementalChange $ledeIncementalChange;

    /**
     * The string fields start as empty strings rather than null, so getters on a fresh object
     * return non-null values until a setter stores null, which is accepted without any check.
     */
    private String ursName = "";                        // 账号
    private String psdNJS = "";
    private String psdSGE = "";
    private String psdPMEC = "";
    private String psdHHT = "";
    private String lockPattern = "";
    /**
     * The numeric fields have no initializer, so they start at 0 and their getters report 0 until
     * set; an explicitly stored 0 cannot be told apart from a value that was never set.
     */
    private long resetTime;
    private int status;
    private long shitTimeA;
    private int leftChoiceA;
    private long shitTimeB;
    private int leftChoiceB;
     /**
      * Leaves every field at its initializer value, including ursName.
      */
     public GestureControlData() {
    }
     /**
      * Sets only ursName, storing the argument as given (null included), and leaves every other
      * field at its default.
      */
     public GestureControlData(String ursName) {
        this.ursName = ursName;
    }
     public String getUrsName() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -627590418, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -627590418);
         }

        return ursName;
    }
     public void setUrsName(String ursName) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 2137205680, new Object[]{ursName})) {
             $ledeIncementalChange.accessDispatch(this, 2137205680, ursName);
              return ;
         }

        this.ursName = ursName;
    }
     public int getStatus() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
              // The dispatched result is cast to Number and narrowed with intValue, so a Long or
              // Double is accepted but truncated, while a null result throws NullPointerException.
              return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
         }

        return status;
    }
     public void setStatus(int status) {
         // status is boxed with new Integer once for the isNeedPatch array and again for
         // accessDispatch, so the two calls receive separate wrapper objects with equal values.
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
             $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
              return ;
         }

        this.status = status;
    }
     public String getPsdNJS() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1593854003, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1593854003);
         }

        return psdNJS;
    }
     public void setPsdNJS(String psdNJS) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 513879881, new Object[]{psdNJS})) {
             $ledeIncementalChange.accessDispatch(this, 513879881, psdNJS);
              return ;
         }

        this.psdNJS = psdNJS;
    }
     public String getPsdSGE() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1394770355, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 1394770355);
         }

        return psdSGE;
    }
     public void setPsdSGE(String psdSGE) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1328045533, new Object[]{psdSGE})) {
             $ledeIncementalChange.accessDispatch(this, -1328045533, psdSGE);
              return ;
         }

        this.psdSGE = psdSGE;
    }
     public String getLockPattern() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1002869674, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 1002869674);
         }

        return lockPattern;
    }
     public void setLockPattern(String lockPattern) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1422069876, new Object[]{lockPattern})) {
             $ledeIncementalChange.accessDispatch(this, 1422069876, lockPattern);
              return ;
         }

        this.lockPattern = lockPattern;
    }
     public long getResetTime() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -142792831, new Object[0])) {
              // Unboxing works as in getStatus but through longValue; a null from accessDispatch
              // throws NullPointerException here too.
              return ((Number) $ledeIncementalChange.accessDispatch(this, -142792831)).longValue();
         }

        return resetTime;
    }
     public void setResetTime(long resetTime) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1071732509, new Object[]{new Long(resetTime)})) {
             // resetTime is wrapped in new Long so it can travel as an Object argument; shitTimeA
             // and shitTimeB use the same boxing.
             $ledeIncementalChange.accessDispatch(this, -1071732509, new Long(resetTime));
              return ;
         }

        this.resetTime = resetTime;
    }
     /**
      * shitTimeA is paired with leftChoiceA only by its suffix; each accessor is independent, and
      * updating one does not touch the other.
      */
     public long getShitTimeA() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1029008249, new Object[0])) {
              return ((Number) $ledeIncementalChange.accessDispatch(this, 1029008249)).longValue();
         }

        return shitTimeA;
    }
     public void setShitTimeA(long shitTimeA) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 894362603, new Object[]{new Long(shitTimeA)})) {
             $ledeIncementalChange.accessDispatch(this, 894362603, new Long(shitTimeA));
              return ;
         }

        this.shitTimeA = shitTimeA;
    }
     public int getLeftChoiceA() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1377117571, new Object[0])) {
              return ((Number) $ledeIncementalChange.accessDispatch(this, -1377117571)).intValue();
         }

        return leftChoiceA;
    }
     public void setLeftChoiceA(int leftChoiceA) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1284669755, new Object[]{new Integer(leftChoiceA)})) {
             $ledeIncementalChange.accessDispatch(this, -1284669755, new Integer(leftChoiceA));
              return ;
         }

        this.leftChoiceA = leftChoiceA;
    }
     /**
      * The B pair mirrors the A pair but has its own int constants, so the hook can divert one
      * pair's accessors while the other pair still reads its fields directly.
      */
     public long getShitTimeB() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1029931770, new Object[0])) {
              return ((Number) $ledeIncementalChange.accessDispatch(this, 1029931770)).longValue();
         }

        return shitTimeB;
    }
     public void setShitTimeB(long shitTimeB) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 922991754, new Object[]{new Long(shitTimeB)})) {
             $ledeIncementalChange.accessDispatch(this, 922991754, new Long(shitTimeB));
              return ;
         }

        this.shitTimeB = shitTimeB;
    }
     public int getLeftChoiceB() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1376194050, new Object[0])) {
              return ((Number) $ledeIncementalChange.accessDispatch(this, -1376194050)).intValue();
         }

        return leftChoiceB;
    }
     public void setLeftChoiceB(int leftChoiceB) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1256040604, new Object[]{new Integer(leftChoiceB)})) {
             $ledeIncementalChange.accessDispatch(this, -1256040604, new Integer(leftChoiceB));
              return ;
         }

        this.leftChoiceB = leftChoiceB;
    }
     /**
      * When the call is diverted, the setters for psdPMEC and psdHHT return before assigning, so
      * the field keeps its previous value, which on a fresh object is its initializer.
      */
     public void setPsdPMEC(String psdPMEC) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1157843477, new Object[]{psdPMEC})) {
             $ledeIncementalChange.accessDispatch(this, -1157843477, psdPMEC);
              return ;
         }

        this.psdPMEC = psdPMEC;
    }
     public String getPsdPMEC() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 651590995, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 651590995);
         }

        return psdPMEC;
    }
     public void setPsdHHT(String psdHHT) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1471012038, new Object[]{psdHHT})) {
             $ledeIncementalChange.accessDispatch(this, 1471012038, psdHHT);
              return ;
         }

        this.psdHHT = psdHHT;
    }
     public String getPsdHHT() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1424431440, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1424431440);
         }

        return psdHHT;
    }
}
