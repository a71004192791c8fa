/*
 * Represents one calendar entry with twelve text fields and three int fields (weight, effect,
 * explainFlag), each behind a getter and setter. Every accessor first checks the static
 * LedeIncementalChange hook. If the hook is non-null and isNeedPatch returns true for this
 * instance, the method's int constant and its arguments, accessDispatch answers the call and the
 * field is neither read nor written. Otherwise the accessors read and write fields with no
 * validation, and the public int constants are plain values that no setter enforces.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class HomePageCalendarNews {
    /**
     * $ledeIncementalChange is the fixed patch registry.
     */
     static LedeIncementalChange $ledeIncementalChange;

    /**
     * This value equals the initial value of weight and effect, so comparing either field with
     * DEFAULT_VALUE shows whether its setter has stored something else, unless -1 itself was
     * stored.
     */
    public static final int DEFAULT_VALUE = -1;
    /**
     * HAS_EXPLAIN and NO_EXPLAIN are plain int values; setExplainFlag accepts any int, so nothing
     * limits explainFlag to these two.
     */
    public static final int HAS_EXPLAIN = 1;
    public static final int NO_EXPLAIN = 0;

    /**
     * These text fields have no initializer and read as null until set.
     */
    private String id, countryName, title, content, publishTime, flagUrl;
    /**
     * weight and effect begin at -1 rather than the int default 0, so a fresh object reports -1
     * from both getters until a setter runs, and a stored 0 stays distinguishable from a field
     * that was never set.
     */
    private int weight = -1;
    private int effect = -1;
    /**
     * prev, expect, real and revised are stored as strings, so any numeric comparison between them
     * is left to callers; nothing here converts them.
     */
    private String prev, expect, real, revised;
    private String ticker;

    private String calendarType;
    /**
     * explainFlag has no initializer and starts at 0, so a flag that was never set compares equal
     * to NO_EXPLAIN.
     */
    private int explainFlag;

    public String getId() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
         }

        return id;
    }

    public void setId(String id) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
             $ledeIncementalChange.accessDispatch(this, 246942702, id);
              return ;
         }

        this.id = id;
    }

    public String getCountryName() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -229596722, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -229596722);
         }

        return countryName;
    }

    public void setCountryName(String countryName) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1870317264, new Object[]{countryName})) {
             $ledeIncementalChange.accessDispatch(this, 1870317264, countryName);
              return ;
         }

        this.countryName = countryName;
    }

    public String getTitle() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
              // The cast to String throws ClassCastException if accessDispatch returns another
              // type.
              return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
         }

        return title;
    }

    public void setTitle(String title) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
             $ledeIncementalChange.accessDispatch(this, -1669199577, title);
              return ;
         }

        this.title = title;
    }

    public String getContent() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -236153194);
         }

        return content;
    }

    public void setContent(String content) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[]{content})) {
             $ledeIncementalChange.accessDispatch(this, 1386857736, content);
              return ;
         }

        this.content = content;
    }

    public String getPublishTime() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1260549261, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1260549261);
         }

        return publishTime;
    }

    public void setPublishTime(String publishTime) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -24440373, new Object[]{publishTime})) {
             $ledeIncementalChange.accessDispatch(this, -24440373, publishTime);
              return ;
         }

        this.publishTime = publishTime;
    }

    public int getWeight() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1756265752, new Object[0])) {
              // A non-Number result from accessDispatch fails the cast, and a null one throws
              // NullPointerException on intValue, so the hook has to answer int getters with a
              // boxed number.
              return ((Number) $ledeIncementalChange.accessDispatch(this, -1756265752)).intValue();
         }

        return weight;
    }

    public void setWeight(int weight) {
         // The int is boxed twice, once for the isNeedPatch array and once for accessDispatch, and
         // each new Integer allocates its own wrapper.
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -381369822, new Object[]{new Integer(weight)})) {
             $ledeIncementalChange.accessDispatch(this, -381369822, new Integer(weight));
              return ;
         }

        // There is no range check, so negative values are stored as given: after setWeight(-1),
        // getWeight returns -1 exactly as if the field had never been set.
        this.weight = weight;
    }

    public int getEffect() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1416873345, new Object[0])) {
              return ((Number) $ledeIncementalChange.accessDispatch(this, 1416873345)).intValue();
         }

        return effect;
    }

    public void setEffect(int effect) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -798305623, new Object[]{new Integer(effect)})) {
             $ledeIncementalChange.accessDispatch(this, -798305623, new Integer(effect));
              return ;
         }

        // As with weight, setEffect(5) stores 5 and getEffect then returns 5, while setEffect(-1)
        // brings back the DEFAULT_VALUE reading.
        this.effect = effect;
    }

    public String getPrev() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -572942352, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -572942352);
         }

        return prev;
    }

    public void setPrev(String prev) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1910023814, new Object[]{prev})) {
             $ledeIncementalChange.accessDispatch(this, 1910023814, prev);
              // When the call is diverted, this early return skips the assignment, so prev keeps
              // its old value; the same holds for every setter in this class.
              return ;
         }

        this.prev = prev;
    }

    public String getExpect() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1606478070, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1606478070);
         }

        return expect;
    }

    public void setExpect(String expect) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 122533804, new Object[]{expect})) {
             $ledeIncementalChange.accessDispatch(this, 122533804, expect);
              return ;
         }

        this.expect = expect;
    }

    public String getReal() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1339670171, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1339670171);
         }

        return real;
    }

    public void setReal(String real) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -383702095, new Object[]{real})) {
             $ledeIncementalChange.accessDispatch(this, -383702095, real);
              return ;
         }

        this.real = real;
    }

    public String getCalendarType() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1002774101, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1002774101);
         }

        return calendarType;
    }

    public void setCalendarType(String calendarType) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1405077547, new Object[]{calendarType})) {
             $ledeIncementalChange.accessDispatch(this, 1405077547, calendarType);
              return ;
         }

        this.calendarType = calendarType;
    }

    public String getFlagUrl() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 2121202412, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 2121202412);
         }

        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1450437490, new Object[]{flagUrl})) {
             $ledeIncementalChange.accessDispatch(this, 1450437490, flagUrl);
              return ;
         }

        this.flagUrl = flagUrl;
    }

    public String getRevised() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -172725629, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -172725629);
         }

        return revised;
    }

    public void setRevised(String revised) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -941855045, new Object[]{revised})) {
             $ledeIncementalChange.accessDispatch(this, -941855045, revised);
              return ;
         }

        this.revised = revised;
    }

    public int getExplainFlag() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -2041118265, new Object[0])) {
              return ((Number) $ledeIncementalChange.accessDispatch(this, -2041118265)).intValue();
         }

        return explainFlag;
    }

    public void setExplainFlag(int explainFlag) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -393854789, new Object[]{new Integer(explainFlag)})) {
             $ledeIncementalChange.accessDispatch(this, -393854789, new Integer(explainFlag));
              return ;
         }

        // Any int is stored, so setExplainFlag(2) leaves explainFlag at 2, which matches neither
        // HAS_EXPLAIN nor NO_EXPLAIN.
        this.explainFlag = explainFlag;
    }

    public String getTicker() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1724882695, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1724882695);
         }

        return ticker;
    }

    public void setTicker(String ticker) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 746957725, new Object[]{ticker})) {
             // Like the other setters, this returns void and reports nothing back when
             // accessDispatch handles the call, so callers cannot tell whether ticker changed.
             $ledeIncementalChange.accessDispatch(this, 746957725, ticker);
              return ;
         }

        this.ticker = ticker;
    }
}
