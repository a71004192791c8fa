/*
 * Shows a drag-sortable list where the user selects hot products and reorders the selected ones.
 * HotProductDataProvider holds a flat list of category headers and products. The adapter draws
 * rows from it, a click toggles selection through check, and a drop reorders through drop; each
 * change is followed by notifyDataSetChanged. The new order is saved through dataProvider.save()
 * when the user leaves via the toolbar navigation button or the back key. DragController limits
 * which rows can start a drag and how far the floating row can move.
 */
package com.netease.evvilix.homepage.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.model.HotProductDataProvider;
import com.netease.silver.R;

public class HotProductActivity extends EVVILIXBaseActivity {

    private DragSortListView listView;
    private ProductAdapter adapter;
    private HotProductDataProvider dataProvider;
    /**
     * Serves both as the list's touch listener and as its float-view manager.
     */
    DragController dragController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because bindViews looks up views by id.
        super.setContentView(R.layout.activity_hot_product);
        bindViews();
        init();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.hot_product_title);

        /**
         * 返回时如果商品排列有修改，则需要保持
         */
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves before finish() so that reordering and selection changes are not lost when
                // the screen closes.
                dataProvider.save();
                finish();
            }
        });

        listView = (DragSortListView) findViewById(R.id.listview);
        listView.setDivider(null);
        adapter = new ProductAdapter(this);

        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int dragPosition, int insertPosition) {
                /**
                 * 商品托拽逻辑
                 */
                dataProvider.drop(dragPosition, insertPosition);
                adapter.notifyDataSetChanged();
            }
        });

        // The provider has to exist before setAdapter below, because the adapter asks it for
        // counts and items as soon as it is attached.
        dataProvider = new HotProductDataProvider();
        // The DragController constructor reads the listView field, so it must run after
        // findViewById has assigned it.
        dragController = new DragController();
        listView.setOnTouchListener(dragController);
        listView.setFloatViewManager(dragController);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Object o = dataProvider.getItemData(position);
                if (o instanceof HotProductDataProvider.Product) {
                    /**
                     * 选中或者取消选中商品
                     */
                    HotProductDataProvider.Product product = (HotProductDataProvider.Product)o;
                    // A false result from check means the toggle was refused; the list is left as
                    // it was and a warning toast is shown.
                    if(!dataProvider.check(product)){
                        showShortToast(R.string.hot_product_warning);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Log.d("HotProductActivity", "Not support click");
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN triggers the save. The call then falls through to super, so the default
        // back handling still runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            /**
             * 返回时如果商品排列有修改，则需要保持
             */
            dataProvider.save();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ProductAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        public ProductAdapter(Context context){
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            /**
             * 商品和分组的总个数
             */
            return dataProvider.getCount();
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType returns either ITEM_TYPE_CATEGORY or ITEM_TYPE_PRODUCTS, and
            // ListView requires each of those values to be below this count.
            return dataProvider.getItemTypeCount();
        }

        @Override
        public Object getItem(int position) {
            return dataProvider.getItemData(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so after a drop an item's id changes along with its
            // position.
            return position;
        }

        @Override
        public int getItemViewType(int position) {

            /**
             * 如果数组的item类型是分组，则返回0
             * 如果数组的item类型是商品，则返回1
             */
            if (dataProvider.getItemData(position) instanceof HotProductDataProvider.Category) {
                return HotProductDataProvider.ITEM_TYPE_CATEGORY;
            } else {
                return HotProductDataProvider.ITEM_TYPE_PRODUCTS;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            /**
             * 当不可复用的布局为空时才生成视图，复用节省内存
             */
            int type = getItemViewType(position);
            // Reuse depends on ListView handing back a convertView of the same view type, which is
            // what makes the holder casts below match.
            if (null == view) {
                if (HotProductDataProvider.ITEM_TYPE_PRODUCTS == type) {
                    view = inflater.inflate(R.layout.item_hot_product_product, parent, false);
                    ProductHolder holder = new ProductHolder();
                    holder.indicator = (ImageView) view.findViewById(R.id.indicator);
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.drag = (ImageView) view.findViewById(R.id.drag);
                    view.setTag(holder);
                } else {
                    view = inflater.inflate(R.layout.item_hot_product_category, parent, false);
                    CategoryHolder holder = new CategoryHolder();
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.action = (TextView) view.findViewById(R.id.action);
                    view.setTag(holder);
                }
            }

            /**
             * 每个item都要修改标题，商品选中图标和商品名称
             */
            Object o = dataProvider.getItemData(position);
            if (HotProductDataProvider.ITEM_TYPE_PRODUCTS == type) {
                /**
                 * 需要修改拖拽图标和商品名称
                 */
                HotProductDataProvider.Product product = (HotProductDataProvider.Product)o;
                boolean select = dataProvider.isSelected(product);
                ProductHolder holder = (ProductHolder) view.getTag();
                // Selected rows show a checked box and their drag handle; unselected rows hide the
                // handle.
                holder.indicator.setImageResource(select ? R.drawable.checkbox_checked : R.drawable.checkbox_uncheck);
                holder.name.setText(product.getGoodsName());
                holder.drag.setVisibility(select ? View.VISIBLE : View.GONE);
            } else {
                /**
                 * 需要修改标题
                 */
                HotProductDataProvider.Category category = (HotProductDataProvider.Category) o;
                CategoryHolder holder = (CategoryHolder)view.getTag();
                holder.title.setText(category.getName());
                holder.action.setText(category.getAction());
                // A category with no action shows no action text.
                holder.action.setVisibility(category.getAction() != null ? View.VISIBLE : View.GONE);
            }
            return view;
        }

        class CategoryHolder{
            TextView title;
            TextView action;
        }

        class ProductHolder{
            ImageView indicator;
            ImageView drag;
            TextView name;
        }
    }

    private class DragController extends DragSortController {
        private int dragPosition;
        private int dragIndex;

        public DragController(){
            // R.id.drag marks the drag-handle view inside each row; removing items by gesture is
            // turned off below.
            super(listView, R.id.drag, 0, 0);
            super.setRemoveEnabled(false);
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            /**
             * 只有点击到拖拽图标才能拖动
             * 在listview中，已经商品头部第一个位置，之后每一个商品都是可以拖拽的
             */
            int position = super.dragHandleHitPosition(ev);
            // Cached here so that onDragFloatView uses the same bound during the drag.
            dragIndex = dataProvider.getDragIndex();

            // Only rows 1 through dragIndex-1 can be dragged; with dragIndex 4, rows 1, 2 and 3
            // qualify, while row 0 and rows 4 and above return -1, the no-item result.
            if(position < dragIndex && position > 0){
                return position;
            }else{
                return MotionEvent.INVALID_POINTER_ID;
            }
        }

        /**
         * 修改拖拽项的视图
         */
        @Override
        public View onCreateFloatView(int position) {
            dragPosition = position;
            // Passing a null convertView inflates a fresh row, so the float view is never one of
            // the rows currently on screen.
            View view = adapter.getView(position, null, listView);
            // The row layout must contain R.id.divider, or findViewById returns null here.
            view.findViewById(R.id.divider).setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.drag_bg);
            return view;
        }

        /**
         * 拖拽项的位置范围，只能是N到自定义选中最后一项的位置
         */
        @Override
        public void onDragFloatView(View dragView, Point floatPoint, Point touchPoint) {
            int firstPosition = listView.getFirstVisiblePosition();
            int hotProductStart = 0;
            int hotProductEnd = dragIndex;
            // getChildAt takes an index relative to the first visible row and returns null when
            // the row is off screen. For example, with firstPosition 2, row 0 maps to index -2 and
            // gives null, which is why both bounds are null-checked.
            View startView = listView.getChildAt(hotProductStart- firstPosition);
            View ebdView = listView.getChildAt(hotProductEnd - firstPosition);

            if(ebdView != null){
                // Keeps the float view's bottom above the row at dragIndex; with that row's top at
                // 600 and a drag view height of 100, y is capped at 500.
                int limit = ebdView.getTop() - dragView.getHeight();
                if (floatPoint.y > limit) {
                    floatPoint.y = limit;
                }
            }

            if(startView != null){
                // Keeps the float view below row 0; hotProductStart is 0, so with row 0's bottom
                // at 120 the smallest allowed y is 120.
                int limit = startView.getBottom() + hotProductStart;
                if(floatPoint.y < limit){
                    floatPoint.y = limit;
                }
            }
        }

        @Override
        public void onDestroyFloatView(View view) {

        }
    }
}
