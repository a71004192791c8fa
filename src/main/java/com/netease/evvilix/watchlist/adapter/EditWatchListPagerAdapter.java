/*
 * Supplies a ViewPager with one RecyclerView page per category in tabs, each page backed by an
 * EditWatchListAdapter over a shared ProductGroupStore. Pages and adapters are cached by category
 * name. Revisiting a tab therefore reuses its view and only reloads its data. updatePresenter
 * pushes a new store into every cached adapter. setListener must run before pages are first
 * created, because the listener is handed to each adapter only when that adapter is built.
 */
package com.netease.evvilix.watchlist.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.evvilix.watchlist.model.ProductGroupStore;
import com.netease.evvilix.watchlist.view.fragment.EditWatchListFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:由于ViewPager要初始化多个并且RecylerView都相同
 * 因此将这些相同的View封装在EditWatchListPagerAdapter进行填充
 */
public class EditWatchListPagerAdapter extends PagerAdapter {
    private ProductGroupStore presenter;

    /**
     * Keeps each page after destroyItem so it can be added back without rebuilding its adapter.
     */
    private Map<String, RecyclerView> pageViews = new HashMap<>();

    private Map<String, EditWatchListAdapter> pageAdapters = new HashMap<>();

    private Context context;

    private List<String> tabs;

    private EditWatchListFragment.OnWatchItemEditListener listener;

    /**
     * 构造函数
     * @param context context
     * @param presenter presenter
     * @param tabs tabs
     */
    public EditWatchListPagerAdapter(Context context, ProductGroupStore presenter, List<String> tabs) {
        this.context = context;
        this.presenter = presenter;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the RecyclerView itself, as returned by instantiateItem.
        return object == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view only; it stays in pageViews for reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String category = tabs.get(position);
        View view = pageViews.get(category);
        if (view == null) {
            RecyclerView recyclerView = new RecyclerView(this.context);
            view = recyclerView;
            // The listener current at this moment is the one this page keeps; later setListener
            // calls do not reach it.
            EditWatchListAdapter adapter = new EditWatchListAdapter(context, category, presenter).setListener(listener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            pageViews.put(category,recyclerView);
            pageAdapters.put(category,adapter);
        } else {
            // Reused pages reload from the current store, which picks up any store set by
            // updatePresenter.
            pageAdapters.get(category).setData(presenter);
        }
        container.addView(view);
        return view;
    }

    public void updatePresenter(ProductGroupStore presenter,int position){
        // A null store is ignored, and the previous one stays in use.
        if (presenter == null){
            return;
        }
        // Kept so that pages created later also read from the new store.
        this.presenter = presenter;
        Set<Map.Entry<String, EditWatchListAdapter>> entrySet = pageAdapters.entrySet();
        Iterator<Map.Entry<String, EditWatchListAdapter>> iterator = entrySet.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, EditWatchListAdapter> next = iterator.next();
            EditWatchListAdapter value = next.getValue();
            value.setData(presenter);
        }

    }

    public void setListener(EditWatchListFragment.OnWatchItemEditListener listener) {
        this.listener = listener;
    }
}
