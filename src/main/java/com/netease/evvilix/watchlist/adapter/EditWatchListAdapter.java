/*
 * Fills a RecyclerView with the products of one category taken from a ProductGroupStore. Each row
 * shows the name, the id and the latest price, plus either an added marker or an add button.
 * setData loads products and market infos as two lists matched by position. getItemViewType then
 * picks a red or green layout from the matching info, and bindItem colours the price by holder
 * subtype. Tapping add on a product not yet added builds an NPMWatchItem and hands it to the
 * listener from setListener, which must be set before any click.
 */
package com.netease.evvilix.watchlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.watchlist.model.ProductGroupStore;
import com.netease.evvilix.watchlist.view.fragment.EditWatchListFragment;
import com.netease.silver.R;

import java.util.ArrayList;

/**
 * Description: 该类主要负责填充可添加的NPMProduct
 */
public class EditWatchListAdapter extends RecyclerView.Adapter {
    /**
     * Key passed to the store's lookups; it is fixed at construction, so setData always reloads
     * the same category.
     */
    private String category;

    private ArrayList<NPMProduct> products = new ArrayList<>();

    /**
     * Matched to products by index and may be shorter; positions at or past its size have no
     * quote.
     */
    private ArrayList<NPMFullMarketInfo> marketInfos = new ArrayList<>();

    private Context context;

    private EditWatchListFragment.OnWatchItemEditListener listener;

    /**
     * 创建EditWatchListAdapter
     * 同时为其填充数据
     * @param context context
     * @param category category
     * @param presenter presenter
     */
    public EditWatchListAdapter(Context context, String category, ProductGroupStore presenter) {
        this.context = context;
        this.category = category;
        // Data is loaded at construction, so the store must already hold this category's lists.
        setData(presenter);
    }

    /**
     * 对EditWatchListAdapter填充数据
     * @param presenter presenter
     */
    public void setData(ProductGroupStore presenter){
        // Both lists are replaced, not merged, and notifyDataSetChanged redraws every row.
        products = presenter.getProductsByPartner(category);
        marketInfos = presenter.getMarketInfoByPartner(category);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItem(parent,viewType);
    }

    /**
     * Only view types 0 (red layout) and 1 (green layout) are handled, which are the values
     * getItemViewType returns.
     */
    public ViewHolder createItem(final ViewGroup parent, int viewType){

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view2 = LayoutInflater.from(context).inflate(
                        R.layout.item_watchlist_add_red, parent, false);
                viewHolder = new RedViewHolder(view2);

                break;
            case 1:
                View view3 = LayoutInflater.from(context).inflate(
                        R.layout.item_watchlist_add_green, parent, false);
                viewHolder = new GreenViewHolder(view3);

                break;
        }
        return (ViewHolder)viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }


    public void bindItem(final ViewHolder holder, int position) {
        NPMFullMarketInfo info = null;
        if(position < marketInfos.size()){
            info = marketInfos.get(position);
        }
        // Rows are counted from products, so position is always within this list.
        final NPMProduct product = products.get(position);

        holder.tvGoods.setText(NPMTradePartnerUtil.getInstance().getPartnerProductNameWithNoId(product.getGoodsId(), product.getGoodsName(), product.getPartnerId(), product.getPartnerName()));
        // These two goods ids hide the id line. Setting VISIBLE in the other branch matters
        // because recycled holders may still be GONE from an earlier row.
        if("index".equals(product.getGoodsId()) || "LSAG100g".equals(product.getGoodsId())) {
            holder.tvId.setVisibility(View.GONE);
        }else {
            holder.tvId.setText(product.getGoodsId());
            holder.tvId.setVisibility(View.VISIBLE);
        }

        if (info != null) {

            // The holder subtype was chosen by getItemViewType, so a negative change shows a green
            // price and anything else shows red.
            if (holder instanceof GreenViewHolder) {
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.text_color_green));
            } else {
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }
            holder.tvPrice.setText(info.getNewPrice());

        }else {
            // With no quote, the text is reset to the default placeholder price and turns
            // black.
            holder.tvPrice.setText(context.getString(R.string.default_price));
            if (context.getString(R.string.default_price).equals(holder.tvPrice.getText())){
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.text_color_black));
            }
        }

        // A fresh listener captures this position. The click reads products when it fires, so a
        // list replaced by setData in between is read at the same index.
        holder.ivAdd.setOnClickListener(new ItemAddClickListener(position));
        // 已添加时显示已添加标记,否则显示添加按钮
        if (product.isAddd()) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setClickable(true);
            holder.ivAdd.setVisibility(View.GONE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns this so the adapter can be built and wired in one expression, as the pager adapter
     * does.
     */
    public EditWatchListAdapter setListener(EditWatchListFragment.OnWatchItemEditListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify a row slot rather than a product.
        return position;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with no matching market info fall back to the red layout 0.
        if (position < marketInfos.size()) {
            NPMFullMarketInfo info = marketInfos.get(position);
            // A minus sign in either the up rate or the raise-loss marks the row negative. For
            // example, upRate "-1.20%" gives type 1.
            if (info != null && (info.getUpRate().contains("-") || info.getRaiseLoss().contains("-"))) {
                // This mutates the shared info. For example, upRate "0.00%" with raiseLoss "-0.50"
                // becomes "-0.00%" and returns 1, so the sign shown agrees with the green colour.
                if (info.getUpRate().equals("+0.00%") || info.getUpRate().equals("0.00%")) {
                    info.setUpRate("-0.00%");
                }
                return 1;//绿色
            } else {
                return 0;//红色
            }
        }

        return 0;
    }

    private class ItemAddClickListener implements View.OnClickListener {
        private int position;

        public ItemAddClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            NPMProduct product = products.get(position);
            // Clicks on products already added do nothing; their add button is hidden anyway.
            if (!product.isAddd()) {
                NPMProduct p = products.get(position);
                NPMWatchItem item = new NPMWatchItem();
                item.setPartnerId(p.getPartnerId());
                item.setGoodsId(p.getGoodsId());
                item.setGoodsName(p.getGoodsName());
                listener.onItemSelected(item);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_product)
        TextView tvGoods;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_add)
        ImageView tvAdd;
        @BindView(R.id.iv_add)
        ImageView ivAdd;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries no fields of its own; only its type tells bindItem which price colour to use.
     */
    class RedViewHolder extends ViewHolder{

        public RedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marks rows for a negative change; bindItem checks for this type to colour the price green.
     */
    class GreenViewHolder extends ViewHolder{

        public GreenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
