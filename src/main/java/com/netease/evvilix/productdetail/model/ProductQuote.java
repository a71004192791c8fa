/*
 * Keeps one quote record as a Realm object: title, code, symbol, type and remark strings; open,
 * close, high, low, price and volume doubles; and a long timestamp. Each public getter and setter
 * forwards to a single-letter accessor, and both layers first offer the call to the static hook
 * under their own integer id, so a patch can take over either layer. Primitive arguments are boxed
 * as Double or Long to fit the Object[] the hook takes, and dispatched results come back as Object
 * and are unboxed through Number. The single-letter accessors and assignTitle are the only code
 * that reads or writes the fields.
 */
package com.netease.evvilix.productdetail.model;

import com.sydator.common.LedeIncementalChange;

import io.realm.RealmObject;
import io.realm.h;

public class ProductQuote extends RealmObject implements h
{
    // Hot-patch hook; when it claims a method, the call is dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Read only by l() and written only by assignTitle, which setTitle calls.
     */
    private String title;
    private String code;
    private String symbol;
    private String type;
    /**
     * These are primitive doubles, so a field that was never set reads as 0.0 rather than null,
     * and a real value of 0.0 looks the same as an unset one.
     */
    private double open;
    private double close;
    private double high;
    private double low;
    private double price;
    private String remark;
    /**
     * Stored exactly as passed to setTimestamp or b(long); this class fixes no unit or epoch for
     * the number.
     */
    private long timestamp;
    private double volume;

    /**
     * A dispatched result may be any Number: an Integer 3 comes back as 3.0 through doubleValue,
     * while a null or non-Number result throws here instead of returning.
     */
    public double getPrice() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1864103963, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 1864103963)).doubleValue() : t();
    }

    /**
     * While the hook is null, the && short-circuits, so neither the Object[] nor the Double box is
     * built. When a hook is present, the value is boxed twice, once for isNeedPatch and once for
     * accessDispatch, and then again inside k if that call is not claimed.
     */
    public void setPrice(double value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 180936997, new Object[]{new Double(value)})) {
            $ledeIncementalChange.accessDispatch(this, 180936997, new Double(value));
        } else {
            k(value);
        }
    }

    /**
     * Reads close through q() rather than the field, so a patch registered only for q() also
     * changes what this getter returns.
     */
    public double getClose() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -493283401, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -493283401)).doubleValue() : q();
    }

    public void setClose(double value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1632727135, new Object[]{new Double(value)})) {
            $ledeIncementalChange.accessDispatch(this, -1632727135, new Double(value));
        } else {
            // h(value) resolves to h(double) from the argument's static type and writes close; the
            // String overload of h writes symbol instead.
            h(value);
        }
    }

    public String getCode() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1501697365, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 1501697365) : m();
    }

    public void setCode(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1799345601, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 1799345601, value);
        } else {
            // g(String) stores code, while g(double), with the same name, stores open.
            g(value);
        }
    }

    public String getType() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1946041766, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -1946041766) : o();
    }

    public void setType(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1987331268, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 1987331268, value);
        } else {
            i(value);
        }
    }

    public String getSymbol() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1661814408, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 1661814408) : n();
    }

    public void setSymbol(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1988565778, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, -1988565778, value);
        } else {
            // This h call takes the String overload and writes symbol, although setClose also
            // calls a method named h.
            h(value);
        }
    }

    public double getHigh() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 391446157, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 391446157)).doubleValue() : r();
    }

    public void setHigh(double value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 798946803, new Object[]{new Double(value)})) {
            $ledeIncementalChange.accessDispatch(this, 798946803, new Double(value));
        } else {
            // i(double) writes high; setType reaches the String overload of i, which writes type.
            i(value);
        }
    }

    /**
     * The hook is checked under this id and then again under assignTitle's id before title is
     * written.
     */
    public void setTitle(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, value);
        } else {
            assignTitle(value);
        }
    }

    public String getRemark() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1513322049, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 1513322049) : u();
    }

    public void setRemark(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1998105685, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 1998105685, value);
        } else {
            // j(String) stores remark. An int or long passed to j would widen and select
            // j(double), so j(5) would set low to 5.0 and leave remark untouched.
            j(value);
        }
    }

    public double getLow() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1392155027, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 1392155027)).doubleValue() : s();
    }

    public void setLow(double value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 118578245, new Object[]{new Double(value)})) {
            $ledeIncementalChange.accessDispatch(this, 118578245, new Double(value));
        } else {
            // The double argument selects j(double), which writes low.
            j(value);
        }
    }

    public double getOpen() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1572057909, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 1572057909)).doubleValue() : p();
    }

    public void setOpen(double value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1256794549, new Object[]{new Double(value)})) {
            $ledeIncementalChange.accessDispatch(this, -1256794549, new Double(value));
        } else {
            g(value);
        }
    }

    /**
     * The dispatched value is narrowed with longValue, so a patched Double 1.9 yields 1 and an
     * Integer 7 yields 7L.
     */
    public long getTimestamp() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2139580688, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -2139580688)).longValue() : v();
    }

    /**
     * Boxed as a Long for the hook, just as b(long) boxes the same value again for its own check.
     */
    public void setTimestamp(long value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1128329900, new Object[]{new Long(value)})) {
            $ledeIncementalChange.accessDispatch(this, -1128329900, new Long(value));
        } else {
            b(value);
        }
    }

    public double getVolume() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -711158848, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -711158848)).doubleValue() : w();
    }

    public void setVolume(double value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 348971040, new Object[]{new Double(value)})) {
            $ledeIncementalChange.accessDispatch(this, 348971040, new Double(value));
        } else {
            // l(double) writes volume, while the no-argument l() returns title; volume itself is
            // read by w().
            l(value);
        }
    }

    /**
     * The only writer of timestamp, reached from setTimestamp.
     */
    @Override
    public void b(long timestamp) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2124628669, new Object[]{new Long(timestamp)})) {
            $ledeIncementalChange.accessDispatch(this, -2124628669, new Long(timestamp));
        } else {
            this.timestamp = timestamp;
        }
    }

    /**
     * A null title is stored as is; nothing here checks or trims the value.
     */
    public void assignTitle(String title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -569397859, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -569397859, title);
        } else {
            this.title = title;
        }
    }

    @Override
    public void g(double open) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1897655420, new Object[]{new Double(open)})) {
            $ledeIncementalChange.accessDispatch(this, 1897655420, new Double(open));
        } else {
            this.open = open;
        }
    }

    @Override
    public void g(String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1019885648, new Object[]{code})) {
            $ledeIncementalChange.accessDispatch(this, -1019885648, code);
        } else {
            this.code = code;
        }
    }

    @Override
    public void h(double close) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1665941392, new Object[]{new Double(close)})) {
            $ledeIncementalChange.accessDispatch(this, 1665941392, new Double(close));
        } else {
            this.close = close;
        }
    }

    @Override
    public void h(String symbol) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 808863581, new Object[]{symbol})) {
            $ledeIncementalChange.accessDispatch(this, 808863581, symbol);
        } else {
            this.symbol = symbol;
        }
    }

    @Override
    public void i(double high) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -341570524, new Object[]{new Double(high)})) {
            $ledeIncementalChange.accessDispatch(this, -341570524, new Double(high));
        } else {
            this.high = high;
        }
    }

    @Override
    public void i(String type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1486671819, new Object[]{type})) {
            $ledeIncementalChange.accessDispatch(this, -1486671819, type);
        } else {
            this.type = type;
        }
    }

    @Override
    public void j(double low) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 635976692, new Object[]{new Double(low)})) {
            $ledeIncementalChange.accessDispatch(this, 635976692, new Double(low));
        } else {
            this.low = low;
        }
    }

    @Override
    public void j(String remark) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 500567748, new Object[]{remark})) {
            $ledeIncementalChange.accessDispatch(this, 500567748, remark);
        } else {
            this.remark = remark;
        }
    }

    @Override
    public void k(double price) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -639553770, new Object[]{new Double(price)})) {
            $ledeIncementalChange.accessDispatch(this, -639553770, new Double(price));
        } else {
            this.price = price;
        }
    }

    /**
     * The only reader of title in this class; callers needing the title go through this
     * single-letter method.
     */
    @Override
    public String l() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -978755231, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -978755231) : title;
    }

    @Override
    public void l(double volume) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -499462767, new Object[]{new Double(volume)})) {
            $ledeIncementalChange.accessDispatch(this, -499462767, new Double(volume));
        } else {
            this.volume = volume;
        }
    }

    @Override
    public String m() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -819180562, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -819180562) : code;
    }

    @Override
    public String n() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -182941535, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -182941535) : symbol;
    }

    @Override
    public String o() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 996066145, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 996066145) : type;
    }

    /**
     * Accessors p through w each return one field, in the order the fields are declared from open
     * on: p open, q close, r high, s low, t price, u remark, v timestamp, w volume.
     */
    @Override
    public double p() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 451883900, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 451883900)).doubleValue() : open;
    }

    @Override
    public double q() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -858939312, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -858939312)).doubleValue() : close;
    }

    @Override
    public double r() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -728727852, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -728727852)).doubleValue() : high;
    }

    @Override
    public double s() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -306547604, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -306547604)).doubleValue() : low;
    }

    /**
     * Backs getPrice; the price written by k(double) is returned here unchanged when no patch
     * claims the call.
     */
    @Override
    public double t() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -881294686, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -881294686)).doubleValue() : price;
    }

    @Override
    public String u() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -331433894, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -331433894) : remark;
    }

    /**
     * Returns a long, unlike its double neighbours, so both this method and getTimestamp unbox a
     * dispatched result with longValue.
     */
    @Override
    public long v() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1789730697, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 1789730697)).longValue() : timestamp;
    }

    /**
     * Backs getVolume, and is the last stop for a value written through setVolume and l(double).
     */
    @Override
    public double w() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1142063815, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 1142063815)).doubleValue() : volume;
    }
}
