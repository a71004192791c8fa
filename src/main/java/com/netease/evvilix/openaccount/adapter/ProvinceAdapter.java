/*
 * Lists provinces and highlights the one holding the selected city with yellow text, a yellow
 * indicator and a distinct background. setProvinces swaps the data and triggers a redraw, while
 * setSelectedCityId only stores the id used at the next binding. For each row, getView asks
 * isProvinceSelected, which scans that province's city list or, when no city is selected, picks
 * the first row.
 */
package com.netease.evvilix.openaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.evvilix.model.NPMCity;
import com.netease.evvilix.model.NPMProvince;
import com.netease.silver.R;

import java.util.List;

/**
 * 选择区域-省
 */
public class ProvinceAdapter extends BaseAdapter {

    static class ProvinceViewHolder{
        TextView provinceName;
        ImageView provinceIcon;
    }

    List<NPMProvince> provinces;
    /**
     * 0 stands for no selected city, which makes isProvinceSelected fall back to the first
     * province.
     */
    int selectedCityId;
    Context context;

    public ProvinceAdapter(Context c){
        context = c;
    }

    public void setProvinces(List<NPMProvince> provinces) {
        this.provinces = provinces;
        notifyDataSetChanged();
    }

    public void setSelectedCityId(int id) {
        this.selectedCityId = id;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getProvince is not called before setProvinces.
        return provinces != null ? provinces.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getProvince(position);
    }

    public NPMProvince getProvince(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceViewHolder holder;
        // Only new rows are inflated; recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_province,parent,false);
            holder = new ProvinceViewHolder();
            holder.provinceName = (TextView)convertView.findViewById(R.id.tv_province);
            holder.provinceIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        }else{
            holder = (ProvinceViewHolder)convertView.getTag();
        }
        NPMProvince c = getProvince(position);
        holder.provinceName.setText(c.getProvince());
        // Text color, icon and background are all reset in both branches because a recycled row
        // may still show the previous province's highlight.
        if(isProvinceSelected(position, c)) {
            holder.provinceName.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
            holder.provinceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.indicator_yellow_icon));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_dialog_btn_normal));
        } else {
            holder.provinceName.setTextColor(context.getResources().getColor(R.color.text_color_black));
            holder.provinceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.indicator_icon));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    // 未选城市时默认选中第一个省，否则选中包含该城市的省
    private boolean isProvinceSelected(int position, NPMProvince c) {
        // With id 42 set, any province listing a city with id 42 is highlighted; with id 0, only
        // position 0 is.
        if(selectedCityId != 0) {
            for(NPMCity city : c.getCityList()) {
                if(selectedCityId == city.getCityId()) {
                    return true;
                }
            }
        } else {
            return position == 0 ? true : false;
        }

        // Reached when a nonzero id matches none of this province's cities.
        return false;
    }

}
