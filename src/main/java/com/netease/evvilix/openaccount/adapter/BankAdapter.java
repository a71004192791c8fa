/*
 * Binds a list of partner banks to item rows laid out in groups of three, and reuses inflated rows
 * through a holder stored in each row's tag. setBanks swaps the list and triggers a redraw.
 * getView then marks the first three entries as recommended, hides dividers at group and list
 * edges, and loads each logo from its URL over a default icon.
 */
package com.netease.evvilix.openaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.util.PicassoTools;
import com.netease.silver.R;

import java.util.List;

/**
 * 银行列表Adapter
 */
public class BankAdapter extends BaseAdapter{

    /**
     * Caches the row's child views so that recycled rows skip repeated findViewById lookups.
     */
    static class BankViewHolder{
        TextView bankName;
        ImageView bankLogo;
        ImageView recommendIcon;
        View dividerVertical;
        View dividerHorizontal;
    }

    List<NPMPartnerBank> banks;
    Context context;

    public BankAdapter(Context c){
        context = c;
    }

    /**
     * Replaces the list reference and notifies the owning list view so that every row is rebound.
     */
    public void setBanks(List<NPMPartnerBank> banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is bound before setBanks is called.
        return banks != null ? banks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBank(position);
    }

    public NPMPartnerBank getBank(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder holder;
        // Only new rows are inflated and cached; recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_band,parent,false);
            holder = new BankViewHolder();
            holder.bankName = (TextView)convertView.findViewById(R.id.bank_name);
            holder.bankLogo = (ImageView)convertView.findViewById(R.id.bank_logo);
            holder.dividerVertical = convertView.findViewById(R.id.item_divide_line_vertical);
            holder.dividerHorizontal = convertView.findViewById(R.id.item_divide_line_horizontal);
            holder.recommendIcon = (ImageView) convertView.findViewById(R.id.iv_bank_recommend); // 推荐银行图标
            convertView.setTag(holder);
        }else{
            holder = (BankViewHolder)convertView.getTag();
        }
        // 推荐图标
        if (position < 3) { // 前三个为推荐银行
            holder.recommendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recommendIcon.setVisibility(View.INVISIBLE);
        }
        NPMPartnerBank b = getBank(position);
        holder.bankName.setText(b.getBankName());
        holder.bankLogo.setImageResource(R.drawable.bank_default_icon);
        //水平和垂直分割线的控制
        if (position % 3 == 2) {
            holder.dividerVertical.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerVertical.setVisibility(View.VISIBLE);
        }
        // Hides the horizontal divider on items past the last full group of three: with 7 banks,
        // 7/3*3-1 = 5, so only position 6 hides it; with 6 banks, no position does.
        if (position > getCount() / 3 * 3 - 1) {
            holder.dividerHorizontal.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerHorizontal.setVisibility(View.VISIBLE);
        }
        // Without a URL, any pending load aimed at this recycled view is cancelled, so an earlier
        // bank's logo cannot arrive late and replace the default icon.
        if (!TextUtils.isEmpty(b.getLogoUrl())) {
            PicassoTools.getPicasso().load(b.getLogoUrl()).placeholder(R.drawable.bank_default_icon).into(holder.bankLogo);
        } else {
            PicassoTools.getPicasso().cancelRequest(holder.bankLogo);
        }
        return convertView;
    }
}
