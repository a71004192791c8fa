/*
 * Shows a list of notice kinds and opens the matching notice list on a tap. onCreate sets the
 * layout and toolbar, then calls bindViews, setListener and init in that order, because the click
 * listener and the adapter both need the list view that bindViews looks up. init fills the list
 * with the two kind names taken from resources.
 */
package com.netease.evvilix.mine.activty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.silver.R;

/**
 * Message centre: one row per kind of notice. A tap opens MineInformationListActivity with the
 * kind in "mine_information_notice_type" (1 trade notices, 2 system notices), as IntentUtils does.
 */
public class MineInformationActivity extends EVVILIXBaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_info);
        initToolbar(R.string.mine_information);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineInformationActivity.this, MineInformationListActivity.class);
                // The kind number is the row position plus one: row 0 (trade) sends 1, which
                // MineInformationListActivity treats as trade, and row 1 sends 2. Reordering the
                // rows in init changes which kind each row sends.
                intent.putExtra(MineInformationListActivity.EXTRA_NOTICE_TYPE, position + 1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        // The order of this array fixes the kind number each row sends on a tap.
        String[] kinds = {getString(R.string.mine_information_trade), getString(R.string.mine_information_system)};
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, kinds));
    }
}
