/*
 * Holds one price quote as a Realm object: code, name, currency, open, high and low prices, a
 * timestamp string, volume and turnover, with every amount kept as a double. Public getters and
 * setters forward to short-named accessors that read or write the fields. Several letters are
 * overloaded, so the argument type (String or double) decides which field a call touches. Every
 * method first asks the static $ledeIncementalChange hook, when it is set, whether a patch claims
 * its fixed integer id; a claimed call goes to accessDispatch and the body is skipped.
 * ProductDetail keeps a list of these objects as its ticks.
 */
package com.netease.evvilix.productdetail.model;

import com.sydator.common.LedeIncementalChange;

import io.realm.RealmObject;
import io.realm.p;

/**
 * No constructor or initializers are declared, so a fresh quote reports null strings and 0.0 for
 * every amount until its setters run.
 */
public class ProductQuote2 extends RealmObject implements p {
    // Hot-patch hook: when a loaded patch claims a method, the call is forwarded to it
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Written by realmSet$code, which setCode reaches, and read by i().
     */
    private String code;
    private String name;
    private String currency;
    /**
     * No order among openPrice, highPrice and lowPrice is enforced: each setter stores its value
     * alone, so a low of 12.0 with a high of 10.0 is accepted.
     */
    private double openPrice;
    private double highPrice;
    private double lowPrice;
    /**
     * Kept as an unparsed string, so its format is whatever the caller supplies.
     */
    private String timeStamp;
    /**
     * volume and turnover are doubles, which are exact for whole numbers only up to 2^53;
     * 9007199254740993 is stored as 9007199254740992.
     */
    private double volume;
    private double turnover;

    /**
     * Passes two patch points, this method's and realmSet$code's. Both ids also appear in
     * ProductDetail, whose static hook is a different field.
     */
    public void setCode(String code) {
        // The null test runs first, so with no hook loaded no argument array is built and
        // isNeedPatch is never called.
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{code})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 246942702, code);
            return;
        }
        this.realmSet$code(code);
    }

    public String getName() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -1946041766, new Object[0])) {
            return (String) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -1946041766);
        }
        // j() with no argument returns name; the overload j(double) writes turnover.
        return this.j();
    }

    public void setName(final String name) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1987331268, new Object[]{name})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1987331268, name);
            return;
        }
        // Resolves to f(String), which writes name; the overload f(double) writes openPrice.
        this.f(name);
    }

    public String getCurrency() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1966615446, new Object[0])) {
            return (String) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1966615446);
        }
        // Reads currency through k().
        return this.k();
    }

    public void setCurrency(final String currency) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -968063072, new Object[]{currency})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -968063072, currency);
            return;
        }
        // Resolves to g(String), which writes currency; g(double) writes highPrice.
        this.g(currency);
    }

    public double getOpenPrice() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -2136548728, new Object[0])) {
            // The hook returns Object, so the result is cast to Number: a patch returning the
            // Integer 5 yields 5.0, a null result throws NullPointerException and a non-Number
            // throws ClassCastException.
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -2136548728)).doubleValue();
        }
        return this.l();
    }

    public void setOpenPrice(final double openPrice) {
        // The double is boxed into a Double because the hook takes Object arguments.
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -1034344720, new Object[]{new Double(openPrice)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -1034344720, new Double(openPrice));
            return;
        }
        // The double argument picks f(double), which writes openPrice, not the name-writing
        // f(String).
        this.f(openPrice);
    }

    public double getHighPrice() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 786738434, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 786738434)).doubleValue();
        }
        return this.m();
    }

    public void setHighPrice(final double highPrice) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1082637342, new Object[]{new Double(highPrice)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1082637342, new Double(highPrice));
            return;
        }
        // g(double) writes highPrice.
        this.g(highPrice);
    }

    public double getLowPrice() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1864103963, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1864103963)).doubleValue();
        }
        // Reads lowPrice through n().
        return this.n();
    }

    public void setLowPrice(final double lowPrice) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 180936997, new Object[]{new Double(lowPrice)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 180936997, new Double(lowPrice));
            return;
        }
        // h(double) writes lowPrice, while h(String) writes timeStamp; only the argument type
        // separates them.
        this.h(lowPrice);
    }

    public String getTimeStamp() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1513322049, new Object[0])) {
            return (String) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1513322049);
        }
        return this.o();
    }

    public void setTimeStamp(final String timeStamp) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1998105685, new Object[]{timeStamp})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1998105685, timeStamp);
            return;
        }
        // The String parameter type selects h(String), so even a null timeStamp lands in timeStamp
        // rather than lowPrice.
        this.h(timeStamp);
    }

    public double getVolume() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -2139580694, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -2139580694)).doubleValue();
        }
        // Reads volume through p().
        return this.p();
    }

    public void setVolume(final double volume) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -1128335666, new Object[]{new Double(volume)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -1128335666, new Double(volume));
            return;
        }
        // i(double) writes volume, whereas i() with no argument returns code.
        this.i(volume);
    }

    public double getTurnover() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -711158848, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -711158848)).doubleValue();
        }
        // Reads turnover through q().
        return this.q();
    }

    public void setTurnover(final double turnover) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 348971040, new Object[]{new Double(turnover)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 348971040, new Double(turnover));
            return;
        }
        // j(double) writes turnover; the same letter with no argument returns name.
        this.j(turnover);
    }
    
    /**
     * Final writer for code; null and codes already held by other records are stored without any
     * check.
     */
    public void realmSet$code(final String dataCode) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -569397859, new Object[]{dataCode})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -569397859, dataCode);
            return;
        }
        this.code = dataCode;
    }
    
    /**
     * Writes name, reached from setName; null is stored as given.
     */
    @Override
    public void f(final String name) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -1486671819, new Object[]{name})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -1486671819, name);
            return;
        }
        this.name = name;
    }
    
    /**
     * Writes currency, reached from setCurrency.
     */
    @Override
    public void g(final String currency) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 507672975, new Object[]{currency})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 507672975, currency);
            return;
        }
        this.currency = currency;
    }
    
    /**
     * Writes openPrice with no range check, so NaN or a negative price is kept unchanged.
     */
    @Override
    public void f(final double openPrice) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -2030643489, new Object[]{new Double(openPrice)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -2030643489, new Double(openPrice));
            return;
        }
        this.openPrice = openPrice;
    }
    
    /**
     * Writes highPrice, reached from setHighPrice.
     */
    @Override
    public void g(final double highPrice) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -1429974577, new Object[]{new Double(highPrice)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -1429974577, new Double(highPrice));
            return;
        }
        this.highPrice = highPrice;
    }
    
    /**
     * Writes lowPrice, reached from setLowPrice.
     */
    @Override
    public void h(final double lowPrice) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -639553770, new Object[]{new Double(lowPrice)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -639553770, new Double(lowPrice));
            return;
        }
        this.lowPrice = lowPrice;
    }
    
    /**
     * Writes timeStamp, reached from setTimeStamp.
     */
    @Override
    public void h(final String timeStamp) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 500567748, new Object[]{timeStamp})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, 500567748, timeStamp);
            return;
        }
        this.timeStamp = timeStamp;
    }
    
    /**
     * Reads code; ProductDetail.d(), which also returns code, uses the same patch id.
     */
    @Override
    public String i() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -978755231, new Object[0])) {
            return (String) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -978755231);
        }
        return this.code;
    }
    
    /**
     * Reads name for getName.
     */
    @Override
    public String j() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 996066145, new Object[0])) {
            return (String) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 996066145);
        }
        return this.name;
    }
    
    /**
     * Reads currency for getCurrency.
     */
    @Override
    public String k() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -354262481, new Object[0])) {
            return (String) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -354262481);
        }
        return this.currency;
    }
    
    /**
     * Reads openPrice for getOpenPrice.
     */
    @Override
    public double l() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1792762657, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1792762657)).doubleValue();
        }
        return this.openPrice;
    }
    
    /**
     * Reads highPrice for getHighPrice.
     */
    @Override
    public double m() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -431443511, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -431443511)).doubleValue();
        }
        return this.highPrice;
    }
    
    /**
     * Reads lowPrice for getLowPrice.
     */
    @Override
    public double n() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -881294686, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -881294686)).doubleValue();
        }
        return this.lowPrice;
    }
    
    /**
     * Reads timeStamp for getTimeStamp.
     */
    @Override
    public String o() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -331433894, new Object[0])) {
            return (String) ProductQuote2.$ledeIncementalChange.accessDispatch(this, -331433894);
        }
        return this.timeStamp;
    }
    
    /**
     * Reads volume for getVolume.
     */
    @Override
    public double p() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1789730691, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1789730691)).doubleValue();
        }
        return this.volume;
    }
    
    /**
     * Reads turnover for getTurnover.
     */
    @Override
    public double q() {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, 1142063815, new Object[0])) {
            return ((Number) ProductQuote2.$ledeIncementalChange.accessDispatch(this, 1142063815)).doubleValue();
        }
        return this.turnover;
    }
    
    /**
     * Writes volume, reached from setVolume; nothing is checked, so a negative volume is stored.
     */
    @Override
    public void i(final double volume) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -2124634435, new Object[]{new Double(volume)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -2124634435, new Double(volume));
            return;
        }
        this.volume = volume;
    }
    
    /**
     * Writes turnover, reached from setTurnover; like every other accessor, its body is skipped
     * when the hook claims its id.
     */
    @Override
    public void j(final double turnover) {
        if (ProductQuote2.$ledeIncementalChange != null && ProductQuote2.$ledeIncementalChange.isNeedPatch(this, -499462767, new Object[]{new Double(turnover)})) {
            ProductQuote2.$ledeIncementalChange.accessDispatch(this, -499462767, new Double(turnover));
            return;
        }
        this.turnover = turnover;
    }
}
