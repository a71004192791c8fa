/*
 * Shows a two-page financing detail screen. A ViewPager gets its pages from a presenter and is
 * kept in step with a two-button RadioGroup: checking a button selects a page, and swiping to a
 * page checks the matching button. onCreate binds the views, creates and starts the presenter, and
 * sets the toolbar title by partner id, then runs setListener and init, which both need the bound
 * views and the presenter. The presenter hands the pages back through setFragments, and a toolbar
 * menu item forwards clicks to it with the current page index. Most methods first offer the call
 * to $ledeIncementalChange and return early when it takes the call.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.mine.finacingdetail.adapter.MyPagerAdapter;
import com.netease.evvilix.mine.finacingdetail.fragment.factory.FinancingTabs;
import com.netease.evvilix.mine.finacingdetail.presenter.FinancingDetailHandler;
import com.netease.evvilix.mine.finacingdetail.presenter.FinancingDetailPresenter;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.view.TradeViewPager;
import com.netease.silver.R;

import java.util.List;

public class FinancingDetailActivity extends EVVILIXBaseActivity implements RadioGroup.OnCheckedChangeListener,FinancingDetailView {
    /**
     * When this is non-null and isNeedPatch accepts a method's key, that method's body is replaced
     * by accessDispatch; while it is null, every method runs its normal path.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @BindView(R.id.rb_orders0)
    RadioButton mRadio0;
    @BindView(R.id.rb_orders1)
    RadioButton mRadio1;
    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.vPager)
    TradeViewPager viewPager;

    /**
     * Created in onCreate before setListener and init, which both dereference it.
     */
    private FinancingDetailHandler presenter;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // If the call is dispatched, none of the setup below runs, not even super.onCreate.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{saveInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, saveInstanceState);
            return;
        }
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_financing_detail);
        // Must come after setContentView so the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        presenter = new FinancingDetailPresenter(this,this);
        presenter.start();
        String currentPartnerId = NPMTradePartnerUtil.getInstance().getCurrentPartnerId();

        // Only the partner ids "pmec" and "hht" get the titled toolbar; any other id, null
        // included, gets a single-space title. Calling equals on the literal keeps a null id from
        // throwing.
        if ("pmec".equals(currentPartnerId) || "hht".equals(currentPartnerId)){
            initToolbar(R.string.overdue_fund_fee);

        }else {
            initToolbar(" ");
        }
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        // A checked button then moves the pager through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        // The menu must be inflated before ll_pick_time can be found in the toolbar.
        getToolbar().inflateMenu(R.menu.menu_pickup_time);
        getToolbar().findViewById(R.id.ll_pick_time).setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // When Monitor.onViewClick returns true the click is not passed to the presenter;
                // onViewClickEnd is still called on both paths.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // Passes the visible page index so the presenter acts for the tab the user is on.
                presenter.dispatchClick(viewPager.getCurrentItem(),v);
                Monitor.onViewClickEnd(null);
            }
        });
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        updateRadioTexts();
        viewPager.setScrollable(true);
        // Keeps pages up to two positions from the current one attached instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(2);
        // Pages reach the pager through setFragments, which installs the adapter.
        presenter.showFragments();

        // Added before a page is chosen, so that selecting a page also checks its button.
        viewPager.addOnPageChangeListener(new MyOrdersOnPageChangeListener());
        //默认当前页为第一页
        viewPager.setCurrentItem(0);

        radioGroup.check(R.id.rb_orders0);

        // Only the value "ORDER_TAB1" opens the second page; a missing extra or any other value
        // falls back to the first page.
        String text = getIntent().getStringExtra("ORDER_TAB");
        if (text!=null && text.equals("ORDER_TAB1")){
            viewPager.setCurrentItem(1);
            radioGroup.check(R.id.rb_orders1);
        }else {
            viewPager.setCurrentItem(0);
            radioGroup.check(R.id.rb_orders0);
        }


    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726);
            return;
        }
        super.onDestroy();
        // Resets the shared FinancingTabs instance after the activity is destroyed, so the next
        // screen starts from reset state.
        FinancingTabs.getInstance().reset();
    }

    @Override
    public void setFragments(List<Fragment> fragments){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1532196987, new Object[]{fragments})) {
            $ledeIncementalChange.accessDispatch(this, -1532196987, fragments);
            return;
        }
        // Replaces any earlier adapter; list positions 0 and 1 are the page indexes that the radio
        // buttons use.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * For "pmec" or "hht", relabels both buttons and hides the RadioGroup, which leaves swipes and
     * the launch extra to choose the page; other partners keep the layout's labels and visibility.
     */
    private void updateRadioTexts(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448924929, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1448924929);
            return;
        }
        String currentPartnerId = NPMTradePartnerUtil.getInstance().getCurrentPartnerId();

        if ("pmec".equals(currentPartnerId)){
            mRadio0.setText(getResources().getString(R.string.limit_orders));
            mRadio1.setText(getResources().getString(R.string.close_position_order));
            radioGroup.setVisibility(View.GONE);

        }
        if ("hht".equals(currentPartnerId)){
            mRadio0.setText(getResources().getString(R.string.hht_limit_orders));
            mRadio1.setText(getResources().getString(R.string.hht_close_position_order));
            radioGroup.setVisibility(View.GONE);
        }
    }
    @Override
    @TransformedDCSDK
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1937854876, new Object[]{group, new Integer(checkedId)})) {
            $ledeIncementalChange.accessDispatch(this, -1937854876, group, new Integer(checkedId));
            return;
        }
        // If Monitor.onCheckedChanged returns true, the pager is not moved.
        if (Monitor.onCheckedChanged(group, checkedId)) {
            return;
        }
        // Only the two known button ids move the pager; any other id is ignored.
        switch(checkedId){
            case R.id.rb_orders0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_orders1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 143326307, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 143326307);
            return;
        }
        super.onBackPressed();
    }

    // Lets a hot patch call the superclass implementations.
    @Override
    public Object _access$super(Object o, int i, Object[] os) {
        // Each id is the key that the matching method passes to isNeedPatch; any other id does
        // nothing, and the result is always null.
        if (i == -641568046) {
            super.onCreate((Bundle) os[0]);
        } else if (i == -1504501726) {
            super.onDestroy();
        } else if (i == 143326307) {
            super.onBackPressed();
        }
        return null;
    }

    /**
     * Mirrors swipes back to the RadioGroup, and only pages 0 and 1 are mapped. The check call can
     * fire onCheckedChanged, which only re-selects the page that is already current.
     */
    public class MyOrdersOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int id) {

            switch(id){
                case 0:
                    radioGroup.check(R.id.rb_orders0);
                    break;
                case 1:
                    radioGroup.check(R.id.rb_orders1);
                    break;
            }
        }
    }
}
