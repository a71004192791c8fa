package com.netease.plugin.trade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.plugin.trade.service.ITradePluginFragment;

/**
 * Stand-in for the trade plug-in's trade tab (outside this tree): it trades nothing and shows only
 * that it is the stand-in. Its class name is the tag MainActivity finds it by after a restart.
 */
public class TradePluginFragment extends ITradePluginFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = TradePublicServiceImpl.label(inflater.getContext(), TradePublicServiceImpl.WORD);
        view.setBackgroundColor(0xFFFFFFFF);
        return view;
    }
}
