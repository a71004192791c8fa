/*
 * Holds one product's detail record as a Realm object: code, name, previous close price, currency,
 * local and UTC time strings, and a RealmList of ProductQuote2 ticks. Each public getter and
 * setter forwards to a short-named accessor that reads or writes the field, so most values pass
 * through two methods. Every method first asks the static $ledeIncementalChange hook, when it is
 * set, whether a patch claims the method's fixed integer id. If so, the call goes to
 * accessDispatch and the method's own body is skipped; otherwise the body runs.
 */
package com.netease.evvilix.productdetail.model;

import com.sydator.common.LedeIncementalChange;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.n;

/**
 * No constructor or initializers are declared, so every field starts at its Java default (null for
 * the strings and list, 0.0f for preClosePrice) until a setter runs.
 */
public class ProductDetail extends RealmObject implements n {
    // Hot-patch hook: when a loaded patch claims a method, the call is forwarded to it
    static LedeIncementalChange $ledeIncementalChange;
    private String code;
    private String name;
    private float preClosePrice;
    private String currency;
    private String time;
    private String utcTime;
    /**
     * Holds ProductQuote2 objects and is stored through realmSet$ticks, whose raw RealmList
     * parameter means element types are not checked on the way in.
     */
    private RealmList<ProductQuote2> ticks;

    /**
     * Two patch points guard this path: setCode checks its own id, and if that id is unclaimed,
     * realmSet$code checks a second id before writing the field. ProductQuote2.setCode uses the
     * same id, but each class tests its own static hook.
     */
    public void setCode(String code) {
        // The null test comes first, so with no hook loaded isNeedPatch is never called and no
        // argument array is built.
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{code})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 246942702, code);
            return;
        }
        realmSet$code(code);
    }

    /**
     * Reads through e(), so a patch claiming either this method's id or e()'s id can change what
     * callers see.
     */
    public String getName() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])) {
            return (String) ProductDetail.$ledeIncementalChange.accessDispatch(this, 714076055);
        }
        return this.e();
    }

    public void setName(final String name) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{name})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 779193383, name);
            return;
        }
        g(name);
    }

    public float getPreClosePrice() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -336436140, new Object[0])) {
            // accessDispatch returns Object, so the result is cast to Number and narrowed: a patch
            // returning the Double 2.5 yields 2.5f, a null result throws NullPointerException and
            // a non-Number throws ClassCastException.
            return ((Number) ProductDetail.$ledeIncementalChange.accessDispatch(this, -336436140)).floatValue();
        }
        return this.f();
    }

    public void setPreClosePrice(final float preClosePrice) {
        // The float is boxed into a Float because the hook receives its arguments as Object
        // values.
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -526430384, new Object[]{new Float(preClosePrice)})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, -526430384, new Float(preClosePrice));
            return;
        }
        this.b(preClosePrice);
    }

    public void setCurrency(final String currency) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{currency})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 125307282, currency);
            return;
        }
        // The String argument selects h(String), which writes currency; h() with no argument is
        // the currency reader.
        this.h(currency);
    }

    public void setTime(final String time) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -1742189941, new Object[]{time})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, -1742189941, time);
            return;
        }
        // i(String) writes time, whereas i() with no argument returns utcTime; the argument list,
        // not the letter, decides the field.
        this.i(time);
    }

    public void setUtcTime(final String utcTime) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -525947897, new Object[]{utcTime})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, -525947897, utcTime);
            return;
        }
        // j(String) writes utcTime; j() with no argument returns ticks and is what getTicks uses.
        this.j(utcTime);
    }

    public RealmList<ProductQuote2> getTicks() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -1412390256, new Object[0])) {
            // This generic cast is unchecked: a patch that returns a list of other objects is not
            // caught here and fails only when an element is used as a ProductQuote2.
            return (RealmList<ProductQuote2>) ProductDetail.$ledeIncementalChange.accessDispatch(this, -1412390256);
        }
        return this.j();
    }

    public void setTicks(final RealmList<ProductQuote2> ticks) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 1131825904, new Object[]{ticks})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 1131825904, ticks);
            return;
        }
        this.realmSet$ticks(ticks);
    }

    /**
     * Final writer for preClosePrice, reached from setPreClosePrice; no rounding or range check is
     * made, so NaN or a negative price is stored unchanged.
     */
    @Override
    public void b(final float preClosePrice) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 1099373633, new Object[]{new Float(preClosePrice)})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 1099373633, new Float(preClosePrice));
            return;
        }
        this.preClosePrice = preClosePrice;
    }

    /**
     * Stores the given list reference itself, and passing null clears the ticks. Its own patch id
     * lets a patch intercept the list even when setTicks was not claimed.
     */
    public void realmSet$ticks(final RealmList ticks) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 1499160225, new Object[]{ticks})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 1499160225, ticks);
            return;
        }
        this.ticks = ticks;
    }
    
    /**
     * Sole reader of code in this class; ProductQuote2.i(), which also returns code, uses the same
     * patch id.
     */
    @Override
    public String d() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -978755231, new Object[0])) {
            return (String) ProductDetail.$ledeIncementalChange.accessDispatch(this, -978755231);
        }
        return this.code;
    }
    
    @Override
    public String e() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -176716194, new Object[0])) {
            return (String) ProductDetail.$ledeIncementalChange.accessDispatch(this, -176716194);
        }
        return this.name;
    }
    
    @Override
    public float f() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 1077639131, new Object[0])) {
            return ((Number) ProductDetail.$ledeIncementalChange.accessDispatch(this, 1077639131)).floatValue();
        }
        return this.preClosePrice;
    }
    
    /**
     * Returns currency, although g(String) writes name.
     */
    @Override
    public String g() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 797453523, new Object[0])) {
            return (String) ProductDetail.$ledeIncementalChange.accessDispatch(this, 797453523);
        }
        return this.currency;
    }
    
    /**
     * Returns time, although h(String) writes currency.
     */
    @Override
    public String h() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 1214128292, new Object[0])) {
            return (String) ProductDetail.$ledeIncementalChange.accessDispatch(this, 1214128292);
        }
        return this.time;
    }
    
    /**
     * Returns utcTime, although i(String) writes time.
     */
    @Override
    public String i() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -747575362, new Object[0])) {
            return (String) ProductDetail.$ledeIncementalChange.accessDispatch(this, -747575362);
        }
        return this.utcTime;
    }
    
    /**
     * Returns the raw list, so any caller other than getTicks receives an unparameterised
     * RealmList.
     */
    @Override
    public RealmList j() {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 1991784791, new Object[0])) {
            return (RealmList) ProductDetail.$ledeIncementalChange.accessDispatch(this, 1991784791);
        }
        return this.ticks;
    }
    
    /**
     * Final writer for code, reached from setCode; null and codes already used by other records
     * are stored without any check.
     */
    public void realmSet$code(final String dataCode) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -569397859, new Object[]{dataCode})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, -569397859, dataCode);
            return;
        }
        this.code = dataCode;
    }
    
    /**
     * Writes name, reached from setName.
     */
    @Override
    public void g(final String name) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 1146527704, new Object[]{name})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 1146527704, name);
            return;
        }
        this.name = name;
    }
    
    /**
     * Writes currency, reached from setCurrency.
     */
    @Override
    public void h(final String currency) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 946271491, new Object[]{currency})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 946271491, currency);
            return;
        }
        this.currency = currency;
    }
    
    /**
     * Writes time, reached from setTime.
     */
    @Override
    public void i(final String time) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, -899056454, new Object[]{time})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, -899056454, time);
            return;
        }
        this.time = time;
    }
    
    /**
     * Writes utcTime, reached from setUtcTime.
     */
    @Override
    public void j(final String utcTime) {
        if (ProductDetail.$ledeIncementalChange != null && ProductDetail.$ledeIncementalChange.isNeedPatch(this, 295016312, new Object[]{utcTime})) {
            ProductDetail.$ledeIncementalChange.accessDispatch(this, 295016312, utcTime);
            return;
        }
        this.utcTime = utcTime;
    }
}
