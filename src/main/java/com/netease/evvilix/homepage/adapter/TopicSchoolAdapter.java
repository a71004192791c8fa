/*
 * Builds one text row per school entry for a linear list, setting the row's text to the entry's
 * title; every call inflates a fresh row.
 */
package com.netease.evvilix.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.evvilix.model.TopicSchool;
import com.netease.evvilix.view.linearlistview.LinearListAdapter;
import com.netease.silver.R;

import java.util.List;

public class TopicSchoolAdapter extends LinearListAdapter {

    private List<TopicSchool> schools;
    private Context context;

    public TopicSchoolAdapter(Context context, List<TopicSchool> schools) {
        super(context, schools);
        this.context = context;
        this.schools = schools;
    }

    @Override
    public View getView(int position) {

        // The base adapter's item is cast to TopicSchool, so the list must contain only that type.
        TopicSchool school = (TopicSchool) getItem(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_pm_school, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_item);
        tv.setText(school.getTitle());
        return view;
    }

}
