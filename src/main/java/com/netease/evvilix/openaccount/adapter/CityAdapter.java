/*
 * Shows city names in a list and colors yellow the row whose city id equals the stored selection,
 * with all other rows black. setCities swaps the data and triggers a redraw. setSelectedCityId
 * only stores the id, so the new color shows up only when rows are next bound, for example after
 * setCities.
 */
package com.netease.evvilix.openaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.evvilix.model.NPMCity;
import com.netease.silver.R;

import java.util.List;

/**
 * 选择城市
 */
public class CityAdapter extends BaseAdapter{

    static class CityViewHolder{
        TextView cityName;
    }

    List<NPMCity> cities;
    /**
     * Defaults to 0, which matches only a city whose id is 0.
     */
    int selectedCityId;
    Context context;

    public CityAdapter(Context c){
        context = c;
    }

    public void setCities(List<NPMCity> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setSelectedCityId(int id) {
        this.selectedCityId = id;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getCity is never reached before setCities.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public NPMCity getCity(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        // Only new rows are inflated; recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_city,parent,false);
            holder = new CityViewHolder();
            holder.cityName = (TextView)convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        }else{
            holder = (CityViewHolder)convertView.getTag();
        }
        NPMCity c = getCity(position);
        holder.cityName.setText(c.getCity());
        // Both colors are set on every bind because a recycled row keeps the color of the city it
        // last showed.
        if(selectedCityId == c.getCityId()) {
            holder.cityName.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
        } else {
            holder.cityName.setTextColor(context.getResources().getColor(R.color.text_color_black));
        }
        return convertView;
    }
}
