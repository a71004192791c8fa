/*
 * Hosts three news pages (flash news, calendar events, news) in a ViewPager under a row of three
 * text tabs, each with a cursor image. onCreate binds the views and their click listeners, asks
 * the presenter for the starting page from the launch Intent, then builds the pager. Tab clicks go
 * through selectTab to the pager, and the page-change listener alone updates tab highlighting and
 * calls Galaxy.doEvent. So every page switch, whether from a click, a swipe or the starting page,
 * ends in the same highlight code.
 */
package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.app.AppLazyLoadBaseFragment;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.homepage.news.contract.NewsIntentContract;
import com.netease.evvilix.homepage.news.presenter.HomeTabPresenter;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

@RequiresPresenter(HomeTabPresenter.class)
public class NewsActivity extends EVVILIXBaseActivity<HomeTabPresenter> implements View.OnClickListener, NewsIntentContract.IntentSupplier {

    private TextView tabFlashNews;
    private TextView tabNews;
    private TextView tabCalender;
    private ImageView tabFlashNewsCursor;
    private ImageView tabNewsCursor;
    private ImageView tabCalenderCursor;
    private ViewPager pager;
    private FlashNewsFragment flashNewsFragment;
    private NewsFragment newsFragment;
    private CalendarEventFragment calendarEventFragment;
    /**
     * Holds -1 until onCreate stores the presenter's result; init reads it to pick the first page.
     */
    private int selectedTab = -1;
    /**
     * Launches this screen, optionally on a given tab, which is sent as the string extra "tab"
     * holding the tab name. A null context does nothing, and a null tab sends no extra.
     */
    public static  void startNewsActivity(Context context,Tab tab){
    	if(context!=null){
    		Intent intent=new Intent();
    		intent.setClass(context, NewsActivity.class);
    		// NEW_TASK is what Android requires when startActivity is called from a context that
    		// is not an Activity, such as an application context.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		if(tab!=null){
    			switch (tab) {
				case FlashNews:
					intent.putExtra("tab", "FlashNews");
					break;
				case News:
	    			intent.putExtra("tab", "News");
					break;
				case Calender:
					intent.putExtra("tab", "Calender");
					break;
				default:
					break;
				}
    		}
    		context.startActivity(intent);
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initToolbar("");
        bindViews();
        setListener();
        // Must run before init(), which uses selectedTab to choose the starting page.
        selectedTab = getPresenter().resolveTabIndex(getIntent());
        init();
    }

    @Override
    public Intent createIntent() {
        return getIntent();
    }



    @Override
    protected void bindViews() {
        tabFlashNews = (TextView) findViewById(R.id.tab_flash_news);
        tabNews = (TextView) findViewById(R.id.tab_news);
        tabCalender = (TextView) findViewById(R.id.tab_calender);
        tabFlashNewsCursor = (ImageView) findViewById(R.id.tab_flash_news_cursor);
        tabNewsCursor = (ImageView) findViewById(R.id.tab_news_cursor);
        tabCalenderCursor = (ImageView) findViewById(R.id.tab_calender_cursor);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void setListener() {
        tabFlashNews.setOnClickListener(this);
        tabNews.setOnClickListener(this);
        tabCalender.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks only move the pager; the highlight changes later, when the pager reports the page
        // change.
        switch (view.getId()) {
            case R.id.tab_flash_news:
                selectTab(Tab.FlashNews);
                break;
            case R.id.tab_news:
                selectTab(Tab.News);
                break;
            case R.id.tab_calender:
                selectTab(Tab.Calender);
                break;
            default:
                break;
        }
    }


    @Override
    protected void init() {
        flashNewsFragment = new FlashNewsFragment();

        newsFragment = new NewsFragment();

        calendarEventFragment = new CalendarEventFragment();

        // Page order is 0 flash news, 1 calendar, 2 news, unlike the text tabs' order; selectTab
        // and onPageSelected must use the same indices. A position outside 0 to 2 gives null.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                AppLazyLoadBaseFragment fragment = null;
                switch (position) {
                    case 0 :
                        fragment = flashNewsFragment;
                        break;
                    case 1 :
                        fragment = calendarEventFragment;
                        break;
                    case 2 :
                        fragment = newsFragment;
                        break;
                    default :
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });

        // A limit of 2 with three pages keeps every page's fragment alive, so switching tabs never
        // tears down a page.
        pager.setOffscreenPageLimit(2);

        // Registered before the first setCurrentItem, so a nonzero starting page goes through
        // onPageSelected.
        pager.addOnPageChangeListener(new MyOnPageChangeListener());

        // Moving to page 0 while the pager is already on page 0 fires no page-selected callback,
        // so the highlight, cursor and event for the first page are applied here directly.
        if (selectedTab == -1 || selectedTab == 0) {
            pager.setCurrentItem(0);
            tabFlashNews.setSelected(true);
            tabFlashNewsCursor.setVisibility(View.VISIBLE);
            Galaxy.doEvent("LIVE_NEWS", "快讯栏目");
        } else {
            // For example, 1 selects the calendar page and the listener highlights the calendar
            // tab.
            pager.setCurrentItem(selectedTab);
        }
    }

    /**
     * Maps each Tab to its pager index: FlashNews 0, Calender 1, News 2.
     */
    public void selectTab(Tab tab) {

        switch (tab) {
            case FlashNews:
                pager.setCurrentItem(0);
                break;
            case Calender:
                pager.setCurrentItem(1);
                break;
            case News:
                pager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Clears all three tabs first, so exactly one stays highlighted for positions 0 to 2
            // and none for any other position.
            tabFlashNews.setSelected(false);
            tabNews.setSelected(false);
            tabCalender.setSelected(false);
            tabFlashNewsCursor.setVisibility(View.INVISIBLE);
            tabNewsCursor.setVisibility(View.INVISIBLE);
            tabCalenderCursor.setVisibility(View.INVISIBLE);

            switch (position) {
                case 0 :
                    tabFlashNews.setSelected(true);
                    tabFlashNewsCursor.setVisibility(View.VISIBLE);
                    Galaxy.doEvent("LIVE_NEWS", "快讯栏目");
                    break;
                case 1 :
                    tabCalender.setSelected(true);
                    tabCalenderCursor.setVisibility(View.VISIBLE);
                    Galaxy.doEvent("LIVE_NEWS", "日历栏目");
                    break;
                case 2 :
                    tabNews.setSelected(true);
                    tabNewsCursor.setVisibility(View.VISIBLE);
                    Galaxy.doEvent("LIVE_NEWS", "新闻栏目");
                    break;
                default :
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * The declaration order matches the page indices, so each constant's ordinal equals its page
     * position.
     */
    public enum Tab {
        FlashNews, Calender, News
    }
}
