/*
 * A home-page block that lists TopicSchool entries in a LinearListView and adds a "more" link.
 * initView inflates layout_homepage_pm_school, wires TopicSchoolAdapter to the schools list and
 * sets both click handlers. setData later refills that same list and notifies the adapter. Tapping
 * an item opens its link through the UI bus service; the more button opens a fixed web page titled
 * from R.string.help_school with sharing turned off. Each method first offers the call to
 * $ledeIncementalChange and returns early when it takes it.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.adapter.TopicSchoolAdapter;
import com.netease.evvilix.model.TopicSchool;
import com.netease.evvilix.view.linearlistview.LinearListView;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

public class TopicSchoolView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;

    private LinearListView listView;
    private List<TopicSchool> schools;
    private TopicSchoolAdapter adapter;
    private TextView moreButton;

    public TopicSchoolView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_homepage_pm_school, this);

        // The list created here is the instance handed to the adapter; setData only changes its
        // contents and never replaces it.
        schools = new ArrayList<>();
        adapter = new TopicSchoolAdapter(getContext(), schools);
        listView = (LinearListView) findViewById(R.id.llv);
        moreButton = (TextView)findViewById(R.id.tv_more);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Guards against a position past the end of schools. An entry with a null or empty
                // link opens nothing, but the click event is still logged.
                if (position <= schools.size() - 1) {
                    TopicSchool topicSchool = schools.get(position);
                    if (topicSchool != null && Tools.isNotEmpty(topicSchool.getLink())) {
                        LDAppContext.getInstance().getUIBusService().openUri(topicSchool.getLink(), null);
                    }
                    Galaxy.doEvent("HOME_NEWPAGE", "点击贵金属讲堂");
                }
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // If Monitor.onViewClick returns true, the click stops there; otherwise the bundle
                // is built and the page opened before Monitor.onViewClickEnd(null) is called.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // The bundle carries the page address under WebViewLoadUrl, the title, empty
                // contents and share title, and news_share set to false; the same address is
                // passed to openUri.
                Bundle bundle = new Bundle();
                bundle.putString("WebViewLoadUrl", "http://school.example/help/silver/school");
                bundle.putString("news_title", getResources().getString(R.string.help_school));
                bundle.putString("news_contents", "");
                bundle.putBoolean("news_share", false);
                bundle.putString("news_share_title", "");
                LDAppContext.getInstance().getUIBusService().openUri("http://school.example/help/silver/school", bundle);
                Galaxy.doEvent("HOME_NEWPAGE", "贵金属讲堂点击更多");
                Monitor.onViewClickEnd(null);
            }
        });
    }

    public void setData(List<TopicSchool> schoolList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 685634724, new Object[]{schoolList})) {
            $ledeIncementalChange.accessDispatch(this, 685634724, schoolList);
            return;
        }
        // A null or empty list is ignored, so the rows from the last non-empty call stay on
        // screen.
        if (schoolList == null || schoolList.isEmpty())
            return;
        schools.clear();
        schools.addAll(schoolList);
        adapter.notifyDataSetChanged();
    }
}
