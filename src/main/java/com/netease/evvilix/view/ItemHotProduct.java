/*
 * Shows one hot-product tile: a price card and a view-more card stacked in one frame, filled from
 * a watch item and its market quote. Callers feed data through bindData or updateData. Both end in
 * updatePrice, which colors the price by the sign of the change and rebuilds the change text. When
 * animation is requested and the price text differs, it also flashes a background. The quote kept
 * by bindData is shared with the tile's click handler, which opens the product detail screen with
 * that quote and a trade flag from getEnableTradeFlag; tapping the view-more card opens the watch
 * list instead.
 */
package com.netease.evvilix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.productdetail.view.ProductDetailPortraitActivity;
import com.netease.evvilix.util.Arith;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.watchlist.view.activity.WatchListActivity;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

public class ItemHotProduct extends FrameLayout {
    private TextView productNameView;
    private TextView priceView;
    private TextView updateView;
    private LinearLayout flashBgLayout;
    private View contentView;
    private View addNewView;
    private NPMFullMarketInfo marketInfo;
    // 这些品种进入详情页时 enableTrade 为 0
    private List<String> specialProductKeys = new ArrayList<String>() {
        {
            // Entries must be lowercase partnerId + "_" + goodsId, because getEnableTradeFlag
            // lowercases the key it builds before the lookup.
            add("sz_index");
            add("sh_index");
            add("ods_au");
            add("ods_ag");
            add("ods_usd");
            add("ods_conc");
        }
    };

    public ItemHotProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Both layouts are inflated with attachToRoot false and added below with explicit
        // match-parent params, so each fills the whole frame. addNewView is added second and
        // therefore draws on top of contentView.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_hot_product, this, false);
        addNewView = LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_hot_product_viewmore, this, false);

        addNewView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Galaxy.doEvent("HOT_PRODUCT", "编辑");
                Intent intent = new Intent(getContext(), WatchListActivity.class);
                getContext().startActivity(intent);
            }
        });

        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(addNewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // These lookups search this frame's whole hierarchy, so each id only needs to exist in one
        // of the two inflated layouts.
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        priceView = (TextView) findViewById(R.id.tv_product_price);
        updateView = (TextView) findViewById(R.id.tv_product_update);
        flashBgLayout = (LinearLayout) findViewById(R.id.layout_flash_bg);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until bindData has stored a quote; updateData with a null
                // info never sets it.
                if (marketInfo == null) {
                    return;
                }

                String displayPartner = "";
                // The sh and sz partner ids get fixed display labels; every other partner uses the
                // partner name from the quote.
                if ("sh".equals(marketInfo.getPartnerId())) {
                    displayPartner = "上证";
                } else if("sz".equals(marketInfo.getPartnerId())) {
                    displayPartner = "深证";
                } else {
                    displayPartner = marketInfo.getPartnerName();
                }

                Intent intent;
                intent = new Intent(getContext(), ProductDetailPortraitActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the quote as it was at the last bindData call, not a
                // fresh one; enableTrade is 0 only for the keys in specialProductKeys.
                bundle.putInt("enableTrade", getEnableTradeFlag(marketInfo));
                bundle.putString("isTradeTime", marketInfo.getIsTradeTime());
                bundle.putString("partnerId", marketInfo.getPartnerId());
                bundle.putString("partnerName", displayPartner);
                bundle.putString("goodsId", marketInfo.getGoodsId());
                bundle.putString("goodsName", marketInfo.getWareName());
                bundle.putString("newPrice", marketInfo.getNewPrice());
                bundle.putString("upRate", marketInfo.getUpRate());
                bundle.putString("raiseLoss", marketInfo.getRaiseLoss());
                bundle.putString("lastClosePrice", marketInfo.getLastClosePrice());
                bundle.putString("yesAvgPrice",marketInfo.getYesAvgPrice());
                intent.putExtras(bundle);
                getContext().startActivity(intent);

                // The analytics event is sent after the activity start and is skipped when the
                // ware name is null or empty.
                if (!TextUtils.isEmpty(marketInfo.getWareName())) {
                    Galaxy.doEvent("HOT_PRODUCT", marketInfo.getWareName());
                }

            }
        });



    }

    /**
     * Builds partnerId_goodsId, lowercased, and returns 0 when the key is in specialProductKeys,
     * otherwise 1. For example, partner SH with goods Index gives sh_index, which is listed, so
     * the result is 0.
     */
    private int getEnableTradeFlag(NPMFullMarketInfo info) {
        int tradeFlag = 0;
        String productKey = (info.getPartnerId() + "_" + info.getGoodsId()).toLowerCase();
        if (!specialProductKeys.contains(productKey)) {
            tradeFlag = 1;
        }
        return tradeFlag;
    }

    public View getContentView() {
        return contentView;
    }

    public View getAddNewView() {
        return addNewView;
    }

    /**
     * The name is set only when productModel is non-null. sh or sz with goods id index get fixed
     * index labels, and other products get a name built by NPMTradePartnerUtil. The quote is
     * stored and shown only when both arguments are non-null, and a non-zero trade flag on the
     * quote turns on the price flash.
     */
    public void bindData(NPMFullMarketInfo info, NPMWatchItem productModel) {
        if (productModel != null) {
            if ("sh".equals(productModel.getPartnerId()) && "index".equals(productModel.getGoodsId())) {
                setProductName("上证指数");
            } else if ("sz".equals(productModel.getPartnerId()) && "index".equals(productModel.getGoodsId())) {
                setProductName("深证指数");
            } else {
                setProductName(NPMTradePartnerUtil.getInstance().getPartnerProductNameWithNoId(productModel.getGoodsId(), productModel.getGoodsName(), productModel.getPartnerId(), productModel.getPartnerName()));
            }

            if (info != null) {
                marketInfo = info;
                updatePrice(info.getNewPrice(), info.getRaiseLoss(), info.getUpRate(), info.getTradeFlag() != 0);
            }
        }
    }

    /**
     * A null info resets the tile to placeholders, keeping any name from productModel, and leaves
     * the stored marketInfo unchanged. A non-null info has its trade flag set to 0 first, so the
     * bindData call never animates.
     */
    public void updateData(NPMFullMarketInfo info, NPMWatchItem productModel) {
        if (info == null) {
            if (productModel != null) {
                productNameView.setText(NPMTradePartnerUtil.getInstance().getPartnerProductNameWithNoId(productModel.getGoodsId(),
                        productModel.getGoodsName(), productModel.getPartnerId(), productModel.getPartnerName()));
            } else {
                productNameView.setText("-- --");
            }
            priceView.setText(getContext().getString(R.string.default_price));
            updateView.setText("-- --");
        } else {
            info.setTradeFlag(0);
            bindData(info, productModel);
        }
    }


    public void setProductName(String goodsName) {
        productNameView.setText(goodsName);
    }

    public void updatePrice(String price, String raiseLoss, String upRate, boolean isAnimated) {
        // The flash runs only when animation is requested and the new price string differs from
        // the text currently shown. That is why this comparison must happen before priceView is
        // updated at the end.
        boolean isPriceChanged = isAnimated && !price.equals(priceView.getText().toString());
        String updateRate;
        // The sign of raiseLoss picks the branch, with 0f as the fallback given to
        // Tools.parseFloat; a zero change takes the red, plus-signed branch.
        float priceChangeRate = Tools.parseFloat(raiseLoss, 0f);

        if (priceChangeRate < 0) {
            priceView.setTextColor(getResources().getColor(R.color.text_color_green));
            // Forces the percentage to read as negative. For example, raiseLoss -0.5 with upRate
            // +1.2% gives green text, upRate -1.2%, and a change string of the formatted -0.5, two
            // spaces, then -1.2%.
            upRate = upRate.replace("+", "-");
            updateRate = Arith.getFormatDoubleString(priceChangeRate) + "  " + (upRate.contains("-") ? upRate : ("-" + upRate));

            if (isPriceChanged) {
                flashBackground(1);
            }
        } else {
            priceView.setTextColor(getResources().getColor(R.color.text_color_red));
            // Forces a plus sign. For example, raiseLoss 0.5 with upRate 1.2% gives red text and a
            // change string of a plus, the formatted 0.5, two spaces, then +1.2%.
            upRate = upRate.replace("-", "+");
            updateRate = "+" + Arith.getFormatDoubleString(priceChangeRate) + "  " + (upRate.contains("+") ? upRate : ("+" + upRate));

            if (isPriceChanged) {
                flashBackground(0);
            }
        }

        updateView.setText(updateRate);
        priceView.setText(price);

    }

    /**
     * type 1 selects the green flash; any other value selects red.
     */
    private void flashBackground(int type) {
        if (type == 1) {
            flashBgLayout.setBackgroundColor(getResources().getColor(R.color.bg_hot_product_green));
        } else {
            flashBgLayout.setBackgroundColor(getResources().getColor(R.color.bg_hot_product_red));
        }
        // Alpha ramps from 0 to 255 over 600 ms and is set back to 0 on the final frame, so the
        // color fades in and then disappears instead of staying.
        final ValueAnimator animator = ValueAnimator.ofInt(0, 0xFF);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                flashBgLayout.getBackground().setAlpha((Integer) animator.getAnimatedValue());
                if ((Integer) animator.getAnimatedValue() == 0xFF) {
                    flashBgLayout.getBackground().setAlpha(0);
                }
            }
        });
        animator.start();
    }
}
