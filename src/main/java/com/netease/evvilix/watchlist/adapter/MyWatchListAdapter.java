/*
 * Binds a watch list of products into a RecyclerView and keeps each visible item's price live
 * through socket pushes. Items are drawn either as full-width rows or as compact cards, depending
 * on the current ViewType. Each bind looks up the item's quote in the shared marketInfoMap, paints
 * price and change, and wires a click that opens the product detail screen with the quote in a
 * Bundle. It also subscribes a per-holder Subscriber to that product's topic, and each push
 * mutates the shared quote and asks RecyclerView to rebind. The subscriptions set mirrors every
 * live pairing, so the owner can pause or resume all of them at once.
 */
package com.netease.evvilix.watchlist.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.productdetail.view.ProductDetailPortraitActivity;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.evvilix.util.Arith;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.watchlist.view.fragment.MyWatchListFragment;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyWatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Placeholder text and color for items without a quote, resolved once from the application
     * context when the class loads, so LDAppContext must be ready before first use.
     */
    private static final String defaultPrice = LDAppContext.getInstance().getContext().getString(R.string.default_price);
    private static final int defaultColor = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.text_color_black);

    private Context context;
    private MyWatchListFragment fragment;
    /**
     * Both collections are kept by reference, so getItemCount and every bind read whatever the
     * fragment has put in them at that moment.
     */
    private ArrayList<NPMWatchItem> items;
    private HashMap<String, NPMFullMarketInfo> marketInfoMap;
    /**
     * Lowercased partnerId_goodsId keys that getEnableTradeFlag reports as not tradable; the
     * double-brace form builds an anonymous ArrayList subclass.
     */
    private List<String> indexCodes = new ArrayList<String>() {{
        add("sz_index");
        add("sh_index");
        add("ods_au");
        add("ods_ag");
        add("ods_usd");
        add("ods_conc");
    }};

    /**
     * One type applies to every position; only setViewType changes it.
     */
    private ViewType viewType = ViewType.TYPE_ROW;
    private SocketPushManager socketManager = SocketPushManager.getInstance();
    /**
     * Every Topic/Subscriber pair currently held by a holder; removal during bind works because
     * Pair equality compares both members with equals.
     */
    private Set<Pair<Topic,Subscriber>> subscriptions = new HashSet<>();

    public MyWatchListAdapter(MyWatchListFragment fragment, ArrayList<NPMWatchItem> items, HashMap<String, NPMFullMarketInfo> marketInfoMap) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.items = items;
        this.marketInfoMap = marketInfoMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0, which getItemViewType returns for TYPE_ROW, gets the row layout; any other value
        // gets the card layout.
        return viewType == 0 ? new RowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_watchlist_green, parent, false)) :
                       new ColumnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_hot_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the bind path, so it must agree with what
        // onCreateViewHolder built.
        if (holder instanceof RowViewHolder)
            bindRow((RowViewHolder) holder, position);
        else
            bindColumn((ColumnViewHolder) holder, position);
    }

    /**
     * Returns 1 unless partner and goods form a key in indexCodes: partnerId "SZ" with goodsId
     * "INDEX" gives "sz_index", which is listed, so 0 is returned. The result travels to the
     * detail screen as enableTrade.
     */
    private int getEnableTradeFlag(NPMFullMarketInfo info) {
        int enableTrade = 0;//不可交易
        String code = (info.getPartnerId() + "_" + info.getGoodsId()).toLowerCase();
        if (!indexCodes.contains(code)) {
            enableTrade = 1;//可交易
        }
        return enableTrade;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindRow(final RowViewHolder holder, final int position) {
        // A position past the end or a null entry leaves the holder with its previous content and
        // subscription untouched.
        if (position >= items.size() || items.get(position) == null)
            return;

        holder.nameView.setText(NPMTradePartnerUtil.getInstance().getPartnerProductNameWithNoId(items.get(position).getGoodsId(),
                items.get(position).getGoodsName(), items.get(position).getPartnerId(), items.get(position).getPartnerName()));
        // The "index" goods id hides the id line; updateRowPrice applies this again and also hides
        // "LSAG100g" when a quote exists.
        if ("index".equals(items.get(position).getGoodsId()))
            holder.idView.setVisibility(View.GONE);
        else {
            holder.idView.setText(items.get(position).getGoodsId());
            holder.idView.setVisibility(View.VISIBLE);
        }

        // Only the final row hides its divider line.
        if (position < getItemCount() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }

        // Cleared first so a recycled holder cannot keep the previous item's click target when
        // this item has no quote.
        holder.rootView.setOnClickListener(null);
        // The key is partnerId and goodsId concatenated with no separator, e.g. "sh" and "600000"
        // give "sh600000"; marketInfoMap must be filled with the same form.
        final NPMFullMarketInfo marketInfo = marketInfoMap.get(items.get(position).getPartnerId()+items.get(position).getGoodsId());

        // Drop the holder's earlier subscription before binding. Otherwise the old subscriber
        // keeps updating its old item through this holder, and the set keeps a pair no holder
        // owns. Removal works because the same Topic and Subscriber instances are paired again.
        if (holder.topic != null) {
            subscriptions.remove(Pair.create(holder.topic, holder.subscriber));
            socketManager.unsubscribeTopic(holder.topic, holder.subscriber);
            holder.topic = null;
            holder.subscriber = null;
        }

        if (marketInfo != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true, the click ends without opening the
                    // detail screen; onViewClickEnd runs on both paths.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Computed at click time from the quote object, which pushes may have updated
                    // since binding.
                    bundle.putInt("enableTrade", getEnableTradeFlag(marketInfo));
                    bundle.putString("isTradeTime", marketInfo.getIsTradeTime());
                    bundle.putString("partnerId", marketInfo.getPartnerId());
                    bundle.putString("partnerName", marketInfo.getPartnerName());
                    bundle.putString("goodsId", marketInfo.getGoodsId());
                    // The quote's ware name is passed under the goodsName key.
                    bundle.putString("goodsName", marketInfo.getWareName());
                    bundle.putString("newPrice", marketInfo.getNewPrice());
                    bundle.putString("upRate", marketInfo.getUpRate());
                    bundle.putString("raiseLoss", marketInfo.getRaiseLoss());
                    bundle.putString("lastClosePrice", marketInfo.getLastClosePrice());
                    bundle.putString("yesAvgPrice", marketInfo.getYesAvgPrice());

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, ProductDetailPortraitActivity.class);
                    context.startActivity(intent);
                    Monitor.onViewClickEnd(null);
                }
            });

            // Paints from the current quote before subscribing, so the row shows values without
            // waiting for a push.
            updateRowPrice(holder, marketInfo, position);

            // A new Topic is built on every bind from a fixed prefix, partnerId, goodsId and a
            // fixed suffix joined by underscores.
            holder.topic = new Topic("HQ_" + items.get(position).getPartnerId() + "_" + items.get(position).getGoodsId() + "_R_S");
            holder.subscriber = new Subscriber() {
                @Override
                public void onReceive(String content) {
                    // The payload is read as a JSON array by index: 3 new price, 4 raiseLoss, 5
                    // upRate, 6 last close, 7 open, 8 high, 9 low, 10 an integer trade flag. A
                    // shorter array or a non-integer at index 10 throws here.
                    List jsonData = (List) JsonSerializer.getInstance().deserialize(content, ArrayList.class, Object.class);
                    // Rounds to two decimals with Locale.US so the decimal mark is always a dot,
                    // e.g. "3.1" becomes "3.10".
                    String newPrice = String.format(Locale.US, "%.2f", Float.parseFloat(jsonData.get(3).toString()));
                    // Writes go into the shared map object, so later binds and the click Bundle
                    // see the pushed values.
                    marketInfo.setNewPrice(newPrice);
                    marketInfo.setRaiseLoss(jsonData.get(4).toString());
                    marketInfo.setUpRate(jsonData.get(5).toString());
                    marketInfo.setLastClosePrice(jsonData.get(6).toString());
                    marketInfo.setOpenPrice(jsonData.get(7).toString());
                    marketInfo.setHighPrice(jsonData.get(8).toString());
                    marketInfo.setLowerPrice(jsonData.get(9).toString());
                    marketInfo.setTradeFlag((Integer) jsonData.get(10));

                    // This refreshes the holder's current adapter position, if it still has one.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION)
                        MyWatchListAdapter.this.notifyItemChanged(currentPosition);
                }
            };
            // Recording the pair lets unsubscribeAll and resubscribeAll reach it and lets the next
            // bind of this holder remove it.
            subscriptions.add(Pair.create(holder.topic, holder.subscriber));
            socketManager.subscribeTopic(holder.topic, holder.subscriber);

        } else {
            // Without a quote both texts show the placeholder in black, and the badge background
            // is set transparent because the quote path gives it a colored drawable.
            holder.priceView.setText(defaultPrice);
            holder.priceView.setTextColor(defaultColor);
            holder.amplitudeView.setText(defaultPrice);
            holder.amplitudeView.setTextColor(defaultColor);
            holder.amplitudeView.setBackgroundColor(ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.transparent));
        }
    }

    /**
     * Card counterpart of bindRow, with the same lookup, click and subscription steps but no id
     * line or divider, and painting done by updateColumnPrice.
     */
    private void bindColumn(final ColumnViewHolder holder, final int position) {
        if (position >= items.size() || items.get(position) == null)
            return;

        holder.nameView.setText(NPMTradePartnerUtil.getInstance().getPartnerProductNameWithNoId(items.get(position).getGoodsId(),
                items.get(position).getGoodsName(), items.get(position).getPartnerId(), items.get(position).getPartnerName()));

        holder.rootView.setOnClickListener(null);
        final NPMFullMarketInfo marketInfo = marketInfoMap.get(items.get(position).getPartnerId()+items.get(position).getGoodsId());

        // Same release of the holder's previous subscription as in bindRow, needed for the same
        // reason.
        if (holder.topic != null) {
            subscriptions.remove(Pair.create(holder.topic, holder.subscriber));
            socketManager.unsubscribeTopic(holder.topic, holder.subscriber);
            holder.topic = null;
            holder.subscriber = null;
        }

        if (marketInfo != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("enableTrade", getEnableTradeFlag(marketInfo));
                    bundle.putString("isTradeTime", marketInfo.getIsTradeTime());
                    bundle.putString("partnerId", marketInfo.getPartnerId());
                    bundle.putString("partnerName", marketInfo.getPartnerName());
                    bundle.putString("goodsId", marketInfo.getGoodsId());
                    bundle.putString("goodsName", marketInfo.getWareName());
                    bundle.putString("newPrice", marketInfo.getNewPrice());
                    bundle.putString("upRate", marketInfo.getUpRate());
                    bundle.putString("raiseLoss", marketInfo.getRaiseLoss());
                    bundle.putString("lastClosePrice", marketInfo.getLastClosePrice());
                    bundle.putString("yesAvgPrice", marketInfo.getYesAvgPrice());

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, ProductDetailPortraitActivity.class);
                    context.startActivity(intent);
                    Monitor.onViewClickEnd(null);
                }
            });

            updateColumnPrice(holder, marketInfo, position);

            // Same topic format as the row bind, so a product subscribes identically in either
            // layout.
            holder.topic = new Topic("HQ_" + items.get(position).getPartnerId() + "_" + items.get(position).getGoodsId() + "_R_S");
            holder.subscriber = new Subscriber() {
                @Override
                public void onReceive(String content) {
                    List jsonData = (List) JsonSerializer.getInstance().deserialize(content, ArrayList.class, Object.class);
                    String newPrice = String.format(Locale.US, "%.2f", Float.parseFloat(jsonData.get(3).toString()));
                    marketInfo.setNewPrice(newPrice);
                    marketInfo.setRaiseLoss(jsonData.get(4).toString());
                    marketInfo.setUpRate(jsonData.get(5).toString());
                    marketInfo.setLastClosePrice(jsonData.get(6).toString());
                    marketInfo.setOpenPrice(jsonData.get(7).toString());
                    marketInfo.setHighPrice(jsonData.get(8).toString());
                    marketInfo.setLowerPrice(jsonData.get(9).toString());
                    marketInfo.setTradeFlag((Integer) jsonData.get(10));

                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION)
                        MyWatchListAdapter.this.notifyItemChanged(currentPosition);
                }
            };
            subscriptions.add(Pair.create(holder.topic, holder.subscriber));
            socketManager.subscribeTopic(holder.topic, holder.subscriber);

        } else {
            holder.priceView.setText(defaultPrice);
            holder.priceView.setTextColor(defaultColor);
            // Placeholder for the combined change and rate line.
            holder.updateView.setText("-- --");
        }
    }

    /**
     * Paints the row's price and change badge; the rise or fall decision is made from the text of
     * the quote fields.
     */
    private void updateRowPrice(RowViewHolder holder, NPMFullMarketInfo marketInfo, int position) {
        if (position >= items.size())
            return;

        if (!"index".equals(items.get(position).getGoodsId()) && !"LSAG100g".equals(items.get(position).getGoodsId())) {
            holder.idView.setText(items.get(position).getGoodsId());
            holder.idView.setVisibility(View.VISIBLE);
        }else{
            holder.idView.setVisibility(View.GONE);
        }

        // A minus anywhere in upRate or raiseLoss turns the row green. A zero rate is then
        // rewritten to "-0.00%" on the shared quote: upRate "0.00%" with raiseLoss "-0.01" shows
        // "-0.00%" on a green badge.
        if (marketInfo.getUpRate().contains("-") || marketInfo.getRaiseLoss().contains("-")) {
            if (marketInfo.getUpRate().equals("+0.00%") || marketInfo.getUpRate().equals("0.00%"))
                marketInfo.setUpRate("-0.00%");

            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_green));
            holder.amplitudeView.setBackgroundResource(R.drawable.bg_std_green_round);
        } else {
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
            holder.amplitudeView.setBackgroundResource(R.drawable.bg_std_red_round);
        }

        holder.priceView.setText(marketInfo.getNewPrice());
        // A rate without a leading sign gets "+", so "1.20%" shows as "+1.20%" while "-0.50%" is
        // left as is.
        holder.amplitudeView.setText((marketInfo.getUpRate().startsWith("-") || marketInfo.getUpRate().startsWith("+") ? "" : "+") + marketInfo.getUpRate());
        holder.amplitudeView.setTextColor(ContextCompat.getColor(context, R.color.text_color_white));
    }

    /**
     * Paints the card; here the sign comes from raiseLoss parsed as a number rather than from its
     * text.
     */
    private void updateColumnPrice(ColumnViewHolder holder, NPMFullMarketInfo marketInfo, int position) {
        if (position >= items.size())
            return;

        String newPrice = marketInfo.getNewPrice();
        String raiseLoss = marketInfo.getRaiseLoss();
        String upRate = marketInfo.getUpRate();

        // Flash only when trading and the shown price is a real, changed value
        boolean isUpdate = (marketInfo.getTradeFlag() != 0) && !newPrice.equals(holder.priceView.getText().toString())
                && !context.getString(R.string.default_price).equals(holder.priceView.getText().toString());

        String updateText;
        float amplitude = Tools.parseFloat(raiseLoss, 0);
        // Below zero chooses green and a fall; zero or above chooses red and a rise.
        if (amplitude < 0) {
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_green));
            // The rate's sign is forced to match the amplitude: raiseLoss "-0.12" with upRate
            // "+0.50%" yields "-0.50%", placed after the formatted amplitude and two spaces.
            upRate = upRate.replace("+", "-");
            updateText = Arith.getFormatDoubleString(amplitude) + "  " + (upRate.contains("-") ? upRate : ("-" + upRate));
            if (isUpdate) {
                flashBackground(holder.rootView, 1);
            }
        } else {
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
            upRate = upRate.replace("-", "+");
            // The rising branch prefixes "+" to both parts, so an unchanged price of zero shows as
            // a rise.
            updateText = "+" + Arith.getFormatDoubleString(amplitude) + "  " + (upRate.contains("+") ? upRate : ("+" + upRate));
            if (isUpdate) {
                flashBackground(holder.rootView, 0);
            }
        }

        // Text is set only after isUpdate has compared against the old price text; setting it
        // earlier would make every comparison equal and stop the flash.
        holder.updateView.setText(updateText);
        holder.priceView.setText(newPrice);
    }

    /**
     * Type 1 tints green and any other value red, then the tint's alpha is animated.
     */
    private void flashBackground(final View view, final int type) {
        if (type == 1)
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_hot_product_green));
        else
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_hot_product_red));

        // Alpha steps from 0 to 255 over 600 ms. On the frame that reaches 255 it is reset to 0,
        // so the tint ends invisible.
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.getBackground().setAlpha((int) valueAnimator.getAnimatedValue());

                if ((int) valueAnimator.getAnimatedValue() == 255) {
                    view.getBackground().setAlpha(0);
                }
            }
        });
        animator.start();
    }

    /**
     * Re-registers every recorded pair with the socket manager and leaves the set unchanged; meant
     * to follow unsubscribeAll.
     */
    public void resubscribeAll() {
        for (Pair<Topic, Subscriber> pair : subscriptions) {
            socketManager.subscribeTopic(pair.first, pair.second);
        }
    }

    /**
     * Unregisters each pair but keeps it in the set, so resubscribeAll can restore the same
     * subscriptions.
     */
    public void unsubscribeAll() {
        for (Pair<Topic, Subscriber> pair : subscriptions) {
            socketManager.unsubscribeTopic(pair.first, pair.second);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all holders follow the current mode.
        return viewType == ViewType.TYPE_ROW ? 0 : 1;
    }

    /**
     * Stops and forgets all subscriptions before switching modes. Holders keep their topic fields,
     * so their next bind unsubscribes once more, and its removal from the already empty set does
     * nothing.
     */
    public void setViewType(ViewType viewType) {
        unsubscribeAll();
        subscriptions.clear();
        this.viewType = viewType;
    }

    public enum ViewType {
        TYPE_ROW, TYPE_COLUMN
    }

    private static class RowViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView priceView;
        TextView amplitudeView;
        TextView idView;
        View dividerView;

        /**
         * The holder's live subscription, or null when its last bind had no quote; the next bind
         * reads it to undo the subscription.
         */
        Topic topic;
        Subscriber subscriber;

        RowViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.layout_root);
            nameView = (TextView) view.findViewById(R.id.tv_product_name);
            priceView = (TextView) view.findViewById(R.id.tv_product_price);
            amplitudeView = (TextView) view.findViewById(R.id.tv_amplitude);
            idView = (TextView) view.findViewById(R.id.tv_id);
            dividerView = view.findViewById(R.id.divider_line);
        }
    }

    private static class ColumnViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView priceView;
        TextView updateView;

        /**
         * The card holder's live subscription, handled the same way as in RowViewHolder.
         */
        Topic topic;
        Subscriber subscriber;

        ColumnViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.layout_root);
            nameView = (TextView) view.findViewById(R.id.tv_product_name);
            priceView = (TextView) view.findViewById(R.id.tv_product_price);
            updateView = (TextView) view.findViewById(R.id.tv_product_update);
        }
    }
}
