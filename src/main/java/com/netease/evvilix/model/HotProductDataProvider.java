/*
 * Builds and edits the product list for a hot-products screen. Category 0 holds the user's
 * selected products and the other categories hold the rest. The constructor loads a per-user saved
 * file and the bundled hot_product.json asset. It then moves each product named in the saved
 * selection out of its category and into category 0. check and both drop methods edit that
 * selection, and each calls refresh. refresh flattens the non-empty categories and their products
 * into one item list, read through getCount and getItemData. save writes all categories back to
 * the per-user path.
 */
package com.netease.evvilix.model;

import android.util.Log;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.service.NPMUserService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotProductDataProvider {

    private static final String TAG = "HotProductDataProvider";

    private static final String HOT_PRODUCT_FILE_NAME_FORMAT = "hot_product_%s.json";

    public static final int ITEM_TYPE_CATEGORY = 0;
    public static final int ITEM_TYPE_PRODUCTS = 1;

    public static final int MAX_SELECTED_COUNT = 5;

    private List<Category> mCategoryList;
    /**
     * Flattened view rebuilt by refresh: each non-empty category followed by its products, so list
     * positions match getItemData positions.
     */
    private List<Object> mItemDataList = new ArrayList<>();

    private int mItemCount;

    /**
     * Static, so one counter is shared by all instances; it is bumped after each change to the
     * selection.
     */
    private static int sVersion = 0;

    private String mDataPath;
    private String mUserName;

    public HotProductDataProvider() {
        initDataPath();

        // 先读取用户定制的数据
        File file = new File(mDataPath);
        // Stays null if the user file is missing or fails to parse, so the asset's category 0 then
        // supplies the initial selection.
        List<Category> userCategoryList = null;
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                String json = Tools.readJsonFile(fis);
                userCategoryList = (List<Category>) JsonSerializer.getInstance().deserialize(json, ArrayList.class, Category.class);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.toString());
            }
        }

        // 读取assets下的默认数据
        try {
            InputStream is = NPMRepository.getContext().getResources().getAssets().open("hot_product.json");
            String json = Tools.readJsonFile(is);
            mCategoryList = (List<Category>) JsonSerializer.getInstance().deserialize(json, ArrayList.class, Category.class);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
        }

        List<String> selectedList = new ArrayList<>();

        // 如果用户定制的数据为空，则默认选择assets下的top mix product
        Category selectedCategory;
        if (userCategoryList == null || userCategoryList.isEmpty()) {
            selectedCategory = mCategoryList.get(0);
        } else {
            selectedCategory = userCategoryList.get(0);
        }

        if (selectedCategory != null && selectedCategory.getProducts() != null) {
            for (Product p : selectedCategory.getProducts()) {
                // Keys join partner id and goods id with an underscore, e.g. partner 3 and goods
                // 17 give "3_17"; the lookup map below uses the same form.
                selectedList.add(p.getPartnerId() + "_" + p.getGoodsId());
            }
        }

        // 得到Top Mix Product的对象
        selectedCategory = mCategoryList.get(0);
        // From here category 0 is always the asset's. Its list is emptied and refilled only with
        // products found in the other categories.
        if (selectedCategory.getProducts() == null) {
            selectedCategory.setProducts(new ArrayList<HotProductDataProvider.Product>());
        } else {
            selectedCategory.getProducts().clear();
        }

        // 建立映射表
        Map<String, Object[]> linkList = new HashMap<>();
        // Maps each key to the product and the list holding it, skipping category 0. A duplicate
        // key keeps the last product seen.
        int categorySize = mCategoryList.size();
        for (int i = 1; i < categorySize; ++i) {
            List<Product> needRecoveryList = mCategoryList.get(i).getProducts();
            if (needRecoveryList == null || needRecoveryList.isEmpty()) {
                continue;
            }
            for (Product p : needRecoveryList) {
                linkList.put(p.getPartnerId() + "_" + p.getGoodsId(), new Object[]{p, needRecoveryList});
            }
        }

        // 构建热门快捷Product列表
        for (String hot : selectedList) {
            // Keys found in no category are skipped, so a saved product absent from the asset is
            // not selected; the order follows the saved selection.
            Object[] store = linkList.get(hot);
            if (store != null) {
                ((List<Product>) store[1]).remove(store[0]);
                selectedCategory.getProducts().add((Product) store[0]);
            }
        }

        refresh();
    }

    /**
     * Writes every category, including the selection in category 0, to the per-user file the
     * constructor reads.
     */
    public void save() {
        Tools.saveText(JsonSerializer.getInstance().serialize(mCategoryList), mDataPath);
    }

    private void initDataPath() {
        // An empty user name gives hot_product_default.json; otherwise the name's hash code is
        // used, e.g. hot_product_<hash>.json, in the app's files directory.
        String userName = NPMUserService.instance().getUser().getUserName();
        String id = "default";
        if (!Tools.isEmpty(userName)) {
            id = String.valueOf(userName.hashCode());
        }
        String rootPath = NPMRepository.getContext().getFilesDir().getPath() + File.separator;
        mUserName = Tools.isEmpty(userName) ? "default" : userName;
        mDataPath = rootPath + String.format(HOT_PRODUCT_FILE_NAME_FORMAT, id);
    }

    public int getVersion() {
        // Combines the user name with the shared counter, so the value changes after an edit by
        // any instance or when the user name differs.
        return (mUserName + "_" + sVersion).hashCode();
    }

    /**
     * 获得Top Mix Product
     */
    public List<Product> getSelectedProducts() {
        Category category = mCategoryList.get(0);
        if (isEmpty(category)) {
            return new ArrayList<>();
        }
        return category.getProducts();
    }

    /**
     * Positions are item positions: position 0 is category 0's header, so the n-th selected
     * product sits at position n, hence the minus one. For src 1 and target 3, the first selected
     * product moves to the third slot.
     */
    public void drop(int src, int target) {
        if (src == target) {
            Log.e(TAG, "The same position, no need drop");
        } else {
            Product tmp = mCategoryList.get(0).getProducts().remove(src - 1);
            mCategoryList.get(0).getProducts().add(target - 1, tmp);
            refresh();
            ++sVersion;
        }
    }

    /**
     * Removes the selected product at item position index, where 1 is the first product.
     */
    public void drop(int index) {
        mCategoryList.get(0).getProducts().remove(index - 1);
        refresh();
        ++sVersion;
    }

    /**
     * If the product is selected, it goes back to its own category at its sorted place. Otherwise
     * it moves into category 0, unless that already holds MAX_SELECTED_COUNT products. Returns
     * false only in that full case, with nothing changed.
     */
    public boolean check(Product product) {
        if (isSelected(product)) {
            // Remove from selected
            mCategoryList.get(0).getProducts().remove(product);
            // Recovery to category
            recoveryProduct(mCategoryList.get(product.getCategoryId()).getProducts(), product);
        } else {
            if (isSelectedFull()) {
                return false;
            } else {
                // Remove from category
                mCategoryList.get(product.getCategoryId()).getProducts().remove(product);
                // Add to selected
                mCategoryList.get(0).getProducts().add(product);
            }
        }
        refresh();
        ++sVersion;
        return true;
    }

    /**
     * Inserts after the last leading product whose categoryIndex is not greater, stopping at the
     * first larger one. E.g. indexes 1, 4, 7 and a product with 5 give position 2, between 4 and
     * 7.
     */
    private void recoveryProduct(List<Product> target, Product product) {
        int size = target.size();
        int position = 0;
        for (int i = 0; i < size; ++i) {
            if (product.getCategoryIndex() < target.get(i).getCategoryIndex()) {
                break;
            }
            position = i + 1;
        }
        target.add(position, product);
    }

    private boolean isSelectedFull() {
        Category category = mCategoryList.get(0);
        // A null or empty selection counts as not full.
        if (isEmpty(category)) {
            return false;
        }
        return category.getProducts().size() >= MAX_SELECTED_COUNT;
    }

    /**
     * A category with a null or empty product list is skipped, header included, so it never
     * appears as an item.
     */
    private void refresh() {
        mItemCount = 0;
        mItemDataList.clear();

        for (Category c : mCategoryList) {
            if (isEmpty(c)) {
                continue;
            }
            mItemDataList.add(c);
            for (Product p : c.getProducts()) {
                mItemDataList.add(p);
            }
            // One for the category header plus one per product.
            mItemCount += c.getProducts().size() + 1;
        }
    }

    public int getCount() {
        return mItemCount;
    }

    public int getItemTypeCount() {
        return 2;
    }

    public int getDragIndex() {
        Category category = mCategoryList.get(0);
        // This is the item position just past the last selected product. It is 0 when the
        // selection is empty, because category 0 then adds no header.
        return isEmpty(category) ? 0 : category.getProducts().size() + 1;
    }

    public Object getItemData(int position) {
        return mItemDataList.get(position);
    }

    public boolean isEmpty(Category c) {
        // A null product list is treated as empty.
        return c.getProducts() == null || c.getProducts().isEmpty();
    }

    public boolean isSelected(Product product) {
        return mCategoryList.get(0).getProducts().contains(product);
    }

    /**
     * Plain data holder; products may be null, which isEmpty treats as empty.
     */
    public static class Category {

        private int id;

        // 名称
        private String name;

        // 动作
        private String action;

        // 产品列表
        private List<Product> products;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAction() {
            return action;
        }

        public List<Product> getProducts() {
            return products;
        }
    }

    /**
     * categoryId is the index into mCategoryList that check uses to find the product's home list.
     * categoryIndex is its sort key in that list, used by recoveryProduct.
     */
    public static class Product extends NPMProduct {

        private int categoryId;

        private int categoryIndex;

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryIndex(int categoryIndex) {
            this.categoryIndex = categoryIndex;
        }

        public int getCategoryIndex() {
            return categoryIndex;
        }
    }
}
