/*
 * A tab that inflates its own layout and shows a partner's name on a radio button, with a hint
 * view shown only while the tab is checked. The partner id set on the tab drives the label, and
 * the click listener is attached directly to the radio button.
 */
package com.netease.evvilix.watchlist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.netease.evvilix.service.NPMPartnerService;
import com.netease.silver.R;

public class TabItemView extends RelativeLayout {

	private RadioButton radioButton;

	private View hintView;

	private String partnerId;

	public TabItemView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Inflates with this view as the parent, so the radio button and the hint view are looked up
	 * among its own children; the setters skip their work if either lookup returned null.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_edit_watchlist_tab_item, this);
		radioButton = (RadioButton) this.findViewById(R.id.tab_rb);
		hintView = this.findViewById(R.id.tab_hint);
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
		if (radioButton != null) {
			// The name is looked up once from the partner id and not refreshed afterwards. The
			// "preference" tab groups sh, sz and ods, which no partner names.
			String partnerName = "preference".equals(partnerId) ? "其他"
					: NPMPartnerService.instance().getPartnerNameByID(partnerId);
			radioButton.setText(partnerName);
		}
	}

	public void setClickListener(View.OnClickListener listener) {
		if (radioButton != null) {
			radioButton.setOnClickListener(listener);
		}
	}

	/**
	 * Keeps the hint in step with the check state: visible when checked, and removed from the
	 * layout (GONE) otherwise.
	 */
	public void setChecked(boolean isChecked) {
		if (radioButton != null && hintView != null) {
			radioButton.setChecked(isChecked);
			hintView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
	}

	public RadioButton getRdbtn() {
		return radioButton;
	}

	/**
	 * Only replaces the reference used by later calls; the new button is not added to this layout.
	 */
	public void setRdbtn(RadioButton radioButton) {
		this.radioButton = radioButton;
	}
}
