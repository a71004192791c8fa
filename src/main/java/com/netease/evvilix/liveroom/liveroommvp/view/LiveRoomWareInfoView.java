/*
 * A frame layout that shows partner goods as swipeable pages with a row of position dots, and
 * refreshes each page's name, price and change as market data arrives. loadPartnerGoods,
 * startPolling and stopPolling only hand work to the WareInfoPresenter. showPartnerGoods builds
 * one inflated page per good and keeps them in itemViews; updateWareInfo later finds a page there
 * by index and fills its holder. The pager adapter, the dot row and the page listener all read
 * that same list and dot container, so updateWareInfo changes nothing until showPartnerGoods has
 * built pages. Each method declared directly in the class, apart from the constructors, first
 * checks the static $ledeIncementalChange and, when it reports a patch, hands the call to
 * accessDispatch and skips its own body.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.liveroom.liveroommvp.presenter.WareInfoPresenter;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.util.PriceFormatter;
import com.netease.evvilix.liveroom.view.ScrollContentViewPagerEx;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.PartnerGood;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.view.NtespmMvpLayout;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(WareInfoPresenter.class)
public class LiveRoomWareInfoView extends NtespmMvpLayout<WareInfoPresenter> {

    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Receives the market info of the page that was tapped; it is invoked from the single-touch
     * listener installed by showPartnerGoods, and only while a callback is set.
     */
    interface ProductDetailCallback {
        /**
         * 商品点击后会回调
         */
        void onProductClicked(NPMFullMarketInfo param);
    }
    public ProductDetailCallback getProductDetailCallback() {
        // When the static hook is set and reports a patch for this method's number, the call and
        // its arguments go to accessDispatch and that result is returned in place of the field.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1546834938, new Object[0])) {
            return (ProductDetailCallback) $ledeIncementalChange.accessDispatch(this, -1546834938, new Object[0]);
        }
        return productDetailCallback;
    }

    public void setProductDetailCallback(ProductDetailCallback productDetailCallback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1594459402, new Object[]{productDetailCallback})) {
            $ledeIncementalChange.accessDispatch(this, -1594459402, new Object[]{productDetailCallback});
            return;
        }
        this.productDetailCallback = productDetailCallback;
    }

    /**
     * Holds the four views of one inflated page; it is stored as that page view's tag so
     * updateWareInfo can reach them without searching the layout again.
     */
    private static class WareViewHolder {

        static LedeIncementalChange $ledeIncementalChange;

        View background;
        TextView name;
        TextView price;
        TextView delta;
    }

    private Context context;
    private ScrollContentViewPagerEx pager;
    private LinearLayout dotContainer;
    /**
     * One page view per good, in the order of the list given to showPartnerGoods; index i here is
     * page i of the pager and the index updateWareInfo receives.
     */
    private List<View> itemViews = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * May stay null; the tap handler checks it before calling.
     */
    private ProductDetailCallback productDetailCallback;

    public LiveRoomWareInfoView(Context context) {
        this(context, null);
    }

    public LiveRoomWareInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomWareInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initViews runs after super so the frame exists before its children are added.
        initViews();
    }

    private void initViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -833446436, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -833446436, new Object[0]);
            return;
        }

        // The pager fills the whole frame; the dot row is added after it, so it is drawn on top of
        // the pager, bottom centre, 4 dp above the lower edge.
        pager = new ScrollContentViewPagerEx(context);
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerParams.gravity = (Gravity.TOP);
        addView(pager, pagerParams);

        dotContainer = new LinearLayout(context);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.gravity = (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.setMargins(0, 0, 0, LiveRoomUtils.dpToPx(context, 4));
        addView(dotContainer, dotParams);

        // Created once here and reused by showPartnerGoods for every page.
        inflater = LayoutInflater.from(context);
    }

    public void loadPartnerGoods(List<PartnerGood> param) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 556556424, new Object[]{param})) {
            $ledeIncementalChange.accessDispatch(this, 556556424, new Object[]{param});
            return;
        }
        // Only passes the list to the presenter; no views are built here.
        getPresenter().setPartnerGoods(param);
    }

    /**
     * 根据合作plan信息，显示商品滚动条
     */
    public void showPartnerGoods(List<PartnerGood> param) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 85328311, new Object[]{param})) {
            $ledeIncementalChange.accessDispatch(this, 85328311, new Object[]{param});
            return;
        }
        
        // A null or empty list returns at once, leaving the previous pages, dots and listeners in
        // place.
        if(param == null || param.size() == 0) {
            return;
        }

        // Dots are rebuilt on each call and only for two or more goods. For example, 3 goods give
        // three 3 dp dots with the first marked selected; a single good gets no dots.
        dotContainer.removeAllViews();
        if(param.size() > 1) {
            int size = LiveRoomUtils.dpToPx(context, 3);

            for(int i = 0; i < param.size(); i++) {
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = 7;
                view.setBackgroundResource(i == 0 ? R.drawable.bg_small_dot_selected : R.drawable.bg_small_dot_normal);
                dotContainer.addView(view, params);
            }
        }

        // The old adapter reads itemViews, so it is detached before that list is emptied and
        // refilled.
        pager.setAdapter(null);
        itemViews.clear();
        for(PartnerGood good : param) {
            View view = inflater.inflate(R.layout.layout_live_room_ware_info_item, pager, false);
            WareViewHolder holder = new WareViewHolder();
            holder.background = view.findViewById(R.id.ware_background);
            holder.name = (TextView) view.findViewById(R.id.ware_name);
            holder.price = (TextView) view.findViewById(R.id.ware_price);
            holder.delta = (TextView) view.findViewById(R.id.ware_delta);
            // Placeholder texts stay until updateWareInfo delivers a quote for this page.
            holder.price.setText("-");
            holder.delta.setText("--.--  --.--");
            view.setTag(holder);
            itemViews.add(view);
        }
        // Keeps every other page instantiated, so for 4 goods the limit is 3 and no page in the
        // list is removed by destroyItem while the user swipes.
        pager.setOffscreenPageLimit(param.size() - 1);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The adapter hands out the prebuilt views instead of inflating, so the same
                // object is both page and key and isViewFromObject compares by identity.
                container.addView(itemViews.get(position), new ViewPager.LayoutParams());
                return itemViews.get(position);
            }

            @Override
            public int getCount() {
                return itemViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return object == view;
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot at the new position as selected; with a single good the
                // container is empty and the loop does nothing.
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    if (i == position) {
                        dotContainer.getChildAt(i).setBackgroundResource(R.drawable.bg_small_dot_selected);
                    } else {
                        dotContainer.getChildAt(i).setBackgroundResource(R.drawable.bg_small_dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pager.setOnSingleTouchListener(new ScrollContentViewPagerEx.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view) {
                // The page is read at tap time, so the info passed matches the page on screen;
                // with no callback set the tap is ignored.
                if(productDetailCallback != null) {
                    productDetailCallback.onProductClicked(getPresenter().getMarketInfo(pager.getCurrentItem()));
                }
            }
        });

        invalidate();
    }

    /**
     * 更新商品info
     */
    public void updateWareInfo(int index, NPMFullMarketInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 629729633, new Object[]{new Integer(index), info})) {
            $ledeIncementalChange.accessDispatch(this, 629729633, new Object[]{new Integer(index), info});
            return;
        }

        // Indices beyond the pages built by the last showPartnerGoods call are ignored, as are
        // views whose tag is not a holder.
        if(index < itemViews.size() && itemViews.get(index).getTag() != null && itemViews.get(index).getTag() instanceof WareViewHolder)
        {
            WareViewHolder holder = (WareViewHolder) itemViews.get(index).getTag();
            // The page is rewritten only when the shown price text differs from the new price;
            // otherwise colours, texts and the flash are left as they are.
            if(!holder.price.getText().equals(info.getNewPrice())) {

                // The three known partner ids each wrap the ware name in their own string
                // template; any other id shows the bare name.
                if("njs".equals(info.getPartnerId())) {
                    holder.name.setText(context.getString(R.string.partner_tag_njs, info.getWareName()));
                } else if("sge".equals(info.getPartnerId())) {
                    holder.name.setText(context.getString(R.string.partner_tag_sge, info.getWareName()));
                } else if("pmec".equals(info.getPartnerId())) {
                    holder.name.setText(context.getString(R.string.partner_tag_pmec, info.getWareName()));
                } else {
                    holder.name.setText(info.getWareName());
                }

                String price = info.getNewPrice();
                String delta = info.getRaiseLoss();
                String deltaRate = info.getUpRate();

                // The sign of the change decides the branch, parsed from the raise/loss text with
                // .0f as the fallback argument; zero counts as a rise.
                float f = LiveRoomUtils.parseFloatOr(delta, .0f);
                if(f < 0) {
                    holder.price.setTextColor(context.getResources().getColor(R.color.text_color_green2));
                    holder.delta.setTextColor(context.getResources().getColor(R.color.text_color_green2));
                    // Falling branch: the rate is forced negative. For example, delta "-1.5" with
                    // rate "+0.3%" shows format2(-1.5) and "-0.3%"; a rate with no sign gets a
                    // leading "-".
                    deltaRate = deltaRate.replace("+", "-");
                    delta = PriceFormatter.format2(f);

                    if(!deltaRate.contains("-")) {
                        deltaRate = "-" + deltaRate;
                    }
                    flashBackground(holder.background, true);
                } else {
                    holder.price.setTextColor(context.getResources().getColor(R.color.color_std_red2));
                    holder.delta.setTextColor(context.getResources().getColor(R.color.color_std_red2));
                    // Rising branch: the rate is forced positive and the delta gets a "+" prefix.
                    // For example, delta "2" with rate "0.4%" shows "+" plus format2(2.0) and
                    // "+0.4%".
                    deltaRate = deltaRate.replace("-", "+");
                    delta = "+" + PriceFormatter.format2(f);

                    if(!deltaRate.contains("+")) {
                        deltaRate = "+" + deltaRate;
                    }
                    flashBackground(holder.background, false);
                }
                holder.price.setText(price);
                // Delta and rate are joined by two spaces, the same layout as the placeholder.
                holder.delta.setText(delta + "  " + deltaRate);
            }
        }
    }

    /**
     * 播放背景颜色动画
     */
    private void flashBackground(final View view, boolean isUp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 50074462, new Object[]{view, new Boolean(isUp)})) {
            $ledeIncementalChange.accessDispatch(this, 50074462, new Object[]{view, new Boolean(isUp)});
            return;
        }

        // A fall flashes the green background and a rise the red one.
        if(isUp) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_hot_product_green));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_hot_product_red));
        }
        // The drawable's alpha ramps from 0 to 255 over 600 ms, then is set to 0 on the final
        // frame, so the colour fades in and vanishes. Each call starts a new animator, and nothing
        // here cancels an earlier one on the same view.
        final ValueAnimator numberAnim = ValueAnimator.ofInt(0, 255);
        numberAnim.setDuration(600);
        numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getBackground().setAlpha((Integer) animation.getAnimatedValue());
                if((Integer) animation.getAnimatedValue() == 255) {
                    view.getBackground().setAlpha(0);
                }
            }
        });
        numberAnim.start();
    }

    public void startPolling() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1696198392, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1696198392, new Object[0]);
            return;
        }
        // Whether updates arrive is up to the presenter's refresh; this view only starts and stops
        // it.
        getPresenter().startRefresh();
    }

    public void stopPolling() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -515639569, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -515639569, new Object[0]);
            return;
        }
        getPresenter().stopRefresh();
    }
}
