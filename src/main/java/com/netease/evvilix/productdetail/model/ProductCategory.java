/*
 * Holds one category record as a Realm object: five strings and a RealmList of ProductDetail
 * entries. Every method first offers the call to the static hook, passing the receiver, a fixed
 * integer id and the arguments, and uses whatever accessDispatch yields if the hook claims it.
 * While the hook is null, the && short-circuits and the plain body runs. The public getters and
 * setters forward to the single-letter accessors or to assignName and assignItems, which are the
 * only code that touches the fields. Because both layers check the hook under their own ids, a
 * patch can replace either one.
 */
package com.netease.evvilix.productdetail.model;

import com.sydator.common.LedeIncementalChange;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.l;

public class ProductCategory extends RealmObject implements l
{
    // Hot-patch hook; when it claims a method, the call is dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Read only by c() and written only by assignName.
     */
    private String name;
    private String code;
    private String label;
    private String category;
    private String description;
    /**
     * assignItems stores the given reference as is, so getItems and h() hand back that same list
     * object.
     */
    private RealmList<ProductDetail> items;

    /**
     * Two hook checks run before the write, first under this method's id and then under
     * assignName's id; with no hook, the value lands in name unchanged, null included.
     */
    public void setName(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, value);
        } else {
            assignName(value);
        }
    }

    /**
     * Reads through d() instead of the field, so a patch claiming only d() also changes this
     * result; a dispatched value that is not a String throws ClassCastException here.
     */
    public String getCode() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 714076055) : d();
    }

    public void setCode(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 779193383, value);
        } else {
            g(value);
        }
    }

    public void setLabel(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 125307282, value);
        } else {
            h(value);
        }
    }

    public void setCategory(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1742189941, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, -1742189941, value);
        } else {
            i(value);
        }
    }

    public void setDescription(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -525947897, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, -525947897, value);
        } else {
            j(value);
        }
    }

    /**
     * The dispatched value is cast to the raw RealmList type, so its element type is not checked
     * here, and a wrong element fails only when it is read as ProductDetail.
     */
    public RealmList<ProductDetail> getItems() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1231393683, new Object[0])
                ? (RealmList) $ledeIncementalChange.accessDispatch(this, -1231393683) : h();
    }

    public void setItems(RealmList<ProductDetail> value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 713826635, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, 713826635, value);
        } else {
            assignItems(value);
        }
    }

    /**
     * The raw RealmList parameter accepts a list of any element type without a compile error;
     * setItems is the entry point typed to ProductDetail.
     */
    public void assignItems(RealmList items) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1556960122, new Object[]{items})) {
            $ledeIncementalChange.accessDispatch(this, 1556960122, items);
        } else {
            this.items = items;
        }
    }

    /**
     * The only reader of name in this class.
     */
    @Override
    public String c() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -978755231, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -978755231) : name;
    }

    @Override
    public String d() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -176716194, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -176716194) : code;
    }

    @Override
    public String e() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797453523, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 797453523) : label;
    }

    @Override
    public String f() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1214128292, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 1214128292) : category;
    }

    public void assignName(String name) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -569397859, new Object[]{name})) {
            $ledeIncementalChange.accessDispatch(this, -569397859, name);
        } else {
            this.name = name;
        }
    }

    /**
     * The no-argument g returns description, while the overload g(String) writes code, so these
     * two same-named methods touch different fields.
     */
    @Override
    public String g() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -747575362, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -747575362) : description;
    }

    @Override
    public void g(String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1146527704, new Object[]{code})) {
            $ledeIncementalChange.accessDispatch(this, 1146527704, code);
        } else {
            this.code = code;
        }
    }

    /**
     * Likewise h() reads items but h(String) writes label; each call picks its overload by
     * argument count and type.
     */
    @Override
    public RealmList h() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1787912390, new Object[0])
                ? (RealmList) $ledeIncementalChange.accessDispatch(this, 1787912390) : items;
    }

    @Override
    public void h(String label) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 946271491, new Object[]{label})) {
            $ledeIncementalChange.accessDispatch(this, 946271491, label);
        } else {
            this.label = label;
        }
    }

    @Override
    public void i(String category) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -899056454, new Object[]{category})) {
            $ledeIncementalChange.accessDispatch(this, -899056454, category);
        } else {
            this.category = category;
        }
    }

    /**
     * The only writer of description, reached from setDescription.
     */
    @Override
    public void j(String description) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 295016312, new Object[]{description})) {
            $ledeIncementalChange.accessDispatch(this, 295016312, description);
        } else {
            this.description = description;
        }
    }
}
