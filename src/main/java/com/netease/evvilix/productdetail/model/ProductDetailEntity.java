/*
 * Holds one product's code, name, type, description and URL, plus a Realm list of ProductQuote
 * entries, as a RealmObject. Most of the named setters and getters do no work themselves but
 * forward to short-named @Override accessors, for example setProductName() to g(String),
 * getProductName() to d() and getItems() to h(), and those accessors read or write the fields.
 * setProductCode() and setItems() instead assign their fields directly, and the update methods
 * call them. Every method first asks the static hot-patch hook whether it is patched and, if so,
 * uses the dispatch result instead. No method checks its input, so null values are stored and
 * returned as given.
 */
package com.netease.evvilix.productdetail.model;

import com.sydator.common.LedeIncementalChange;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.j;

public class ProductDetailEntity extends RealmObject implements j {
    // Hot-patch hook: when set, patched methods are dispatched to it instead of running the code below.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Read by c(); written by setProductCode(), which updateProductCode() also calls.
     */
    private String productCode;
    /**
     * Read by d(), which getProductName() calls; written by g(String), which setProductName()
     * calls.
     */
    private String productName;
    /**
     * Read by e(); written by h(String), which setProductType() calls.
     */
    private String productType;
    /**
     * Read by f(); written by i(String), which setProductDescription() calls.
     */
    private String productDescription;
    /**
     * Read by g(); written by j(String), which setProductUrl() calls.
     */
    private String productUrl;
    /**
     * Written only by setItems() and read by h(), which getItems() calls.
     */
    private RealmList <ProductQuote> items;

    /**
     * Delegates to setProductCode(), so a patch on either method changes what this call does.
     */
    public void updateProductCode(String productCode) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{productCode})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, new Object[] {productCode});
        } else
            this.setProductCode(productCode);
    }

    public String getProductName() {
        // Resolves to d(), which returns null if no name has been set.
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])) ? (String) $ledeIncementalChange.accessDispatch(this, 714076055, new Object[0]) : d();
    }

    public void setProductName(String productName) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{productName})) {
            $ledeIncementalChange.accessDispatch(this, 779193383, new Object[]{productName});
        } else {
            g(productName);
        }
    }

    public void setProductType(String productType) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{productType})) {
            $ledeIncementalChange.accessDispatch(this, 125307282, new Object[]{productType});
        } else {
            h(productType);
        }
    }

    public void setProductDescription(String productDescription) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1742189941, new Object[]{productDescription})) {
            $ledeIncementalChange.accessDispatch(this, -1742189941, new Object[]{productDescription});
        } else {
            i(productDescription);
        }
    }

    public void setProductUrl(String productUrl) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -525947897, new Object[]{productUrl})) {
            $ledeIncementalChange.accessDispatch(this, -525947897, new Object[]{productUrl});
        } else {
            j(productUrl);
        }
    }

    public RealmList<ProductQuote> getItems() {
        // h() returns a raw RealmList, so the cast to RealmList<ProductQuote> here is unchecked
        // and depends on setItems() having been given ProductQuote elements.
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1412390256, new Object[0])) ? (RealmList<ProductQuote>) $ledeIncementalChange.accessDispatch(this, -1412390256, new Object[0]) : h();
    }

    /**
     * Same as setItems(), apart from the typed parameter.
     */
    public void updateItems(RealmList<ProductQuote> items) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1131825904, new Object[]{items})) {
            $ledeIncementalChange.accessDispatch(this, 1131825904, new Object[]{items});
        } else
            this.setItems(items);
    }

    /**
     * The parameter is a raw RealmList, and the reference itself is stored, so later changes the
     * caller makes to that list are seen through getItems().
     */
    public void setItems(RealmList items) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1499160225, new Object[]{items})) {
            $ledeIncementalChange.accessDispatch(this, 1499160225, new Object[]{items});
        } else {
            this.items = items;
        }
    }

    @Override
    public String c() {
        // c() through g() return the fields directly rather than through the named getters, so
        // these are where the stored values are actually read.
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -978755231, new Object[0])) ? (String) $ledeIncementalChange.accessDispatch(this, -978755231, new Object[0]) : productCode;
    }

    @Override
    public String d() {
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -176716194, new Object[0])) ? (String) $ledeIncementalChange.accessDispatch(this, -176716194, new Object[0]) : productName;
    }

    @Override
    public String e() {
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797453523, new Object[0])) ? (String) $ledeIncementalChange.accessDispatch(this, 797453523, new Object[0]) : productType;
    }

    @Override
    public String f() {
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1214128292, new Object[0])) ? (String) $ledeIncementalChange.accessDispatch(this, 1214128292, new Object[0]) : productDescription;
    }

    public void setProductCode(String productCode) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -569397859, new Object[]{productCode})) {
            $ledeIncementalChange.accessDispatch(this, -569397859, new Object[] {productCode});
        } else
            this.productCode = productCode;
    }

    @Override
    public String g() {
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -747575362, new Object[0])) ? (String) $ledeIncementalChange.accessDispatch(this, -747575362, new Object[0]) : productUrl;
    }

    /**
     * g is overloaded on unrelated fields: g() reads the URL while g(String) writes the name.
     */
    @Override
    public void g(String productName) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1146527704, new Object[]{productName})) {
            $ledeIncementalChange.accessDispatch(this, 1146527704, new Object[] {productName});
        } else
            this.productName = productName;
    }

    /**
     * Likewise, h() returns the items list while h(String) sets the product type.
     */
    @Override
    public RealmList h() {
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1991784791, new Object[0])) ? (RealmList) $ledeIncementalChange.accessDispatch(this, 1991784791, new Object[0]) : items;
    }

    @Override
    public void h(String productType) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 946271491, new Object[]{productType})) {
            $ledeIncementalChange.accessDispatch(this, 946271491, new Object[] {productType});
        } else
            this.productType = productType;
    }

    @Override
    public void i(String productDescription) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -899056454, new Object[]{productDescription})) {
            $ledeIncementalChange.accessDispatch(this, -899056454, new Object[] {productDescription});
        } else
            this.productDescription = productDescription;
    }

    /**
     * Writes the URL that g() reads.
     */
    @Override
    public void j(String productUrl) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 295016312, new Object[]{productUrl})) {
            $ledeIncementalChange.accessDispatch(this, 295016312, new Object[] {productUrl});
        } else
            this.productUrl = productUrl;
    }
}
