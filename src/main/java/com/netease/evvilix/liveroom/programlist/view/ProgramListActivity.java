/*
 * Screen that lists programs for the room ids passed in its intent, switching among content,
 * loading, error and empty layouts. onCreate binds views, wires the retry button, then init builds
 * the adapter over a list the activity owns, hands roomIds to the presenter and starts the first
 * refresh. The presenter calls back into the show methods, which always set all four layouts so
 * exactly one is visible. showPrograms refills the same list the adapter holds instead of
 * replacing it.
 */
package com.netease.evvilix.liveroom.programlist.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.liveroom.programlist.contract.ProgramListContract;
import com.netease.evvilix.liveroom.programlist.presenter.ProgramListPresenter;
import com.netease.evvilix.liveroom.programlist.view.adapter.ProgramParentAdapter;
import com.netease.evvilix.model.RoomCommonProgramVo;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ProgramListPresenter.class)
public class ProgramListActivity extends EVVILIXBaseActivity<ProgramListPresenter> implements ProgramListContract.ViewContract {

    private LinearLayout contentLayout;
    private ListView listView;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;
    private Button retryButton;
    private TextView emptyText;
    private ArrayList<RoomCommonProgramVo> programs;
    private ProgramParentAdapter adapter;
    private String roomIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);
        // bindViews must precede init, since init uses listView and the first refresh calls show
        // methods that touch the layouts.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar();
        getToolbar().setTitle("节目表");
        setStatusbarResource(R.color.color_toolbar_liveroom_bg);

        getToolbar().setNavigationIcon(R.drawable.icon_chart_toolbar_navigation);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        listView = (ListView) findViewById(R.id.ll_parent_listview);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_commen_loading);
        errorLayout = (LinearLayout) findViewById(R.id.layout_commen_network_error);
        retryButton = (Button) findViewById(R.id.click_to_refresh);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_no_program);
        // The text view is looked up inside emptyLayout, so the id resolves within that layout.
        emptyText = (TextView) emptyLayout.findViewById(R.id.text_no_video_desc);
        // The footer is added here, before init calls setAdapter; older Android versions reject
        // addFooterView after an adapter is set.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_program_list_footer, null);
        listView.addFooterView(view);

    }

    @Override
    protected void setListener() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the full refresh, including the weekend check.
                getPresenter().refresh();
            }
        });
    }

    @Override
    protected void init() {
        programs = new ArrayList<RoomCommonProgramVo>();
        // The adapter keeps this list reference, so showPrograms must mutate it in place for
        // notifyDataSetChanged to show the new data.
        adapter = new ProgramParentAdapter(this, programs);
        listView.setAdapter(adapter);
        if (getIntent() != null) {
            // The room ids come from the "roomIds" extra.
            roomIds = getIntent().getExtras().getString("roomIds");
        } else {
            roomIds = "";
        }
        // Room ids are set before refresh, because refresh passes them straight to the model.
        getPresenter().setRoomIds(roomIds);
        getPresenter().refresh();
    }

    @Override
    public void showLoading() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(boolean isWeekEnd) {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // isWeekEnd selects the message: true comes only from the presenter's weekend path, false
        // from a loaded response with no forecasts.
        if (isWeekEnd) {
            emptyText.setText(R.string.no_video_program_in_weekend);
        } else {
            emptyText.setText(R.string.no_video_program);
        }
    }

    @Override
    public void showPrograms(List<RoomCommonProgramVo> result) {
        // Clearing first means only the latest response is shown; any duplicate entries in the
        // result are kept as they are.
        programs.clear();
        for (RoomCommonProgramVo p : result) {
            programs.add(p);
        }
        adapter.notifyDataSetChanged();
    }
}
