package com.netease.plugin.trade.service;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the trade plug-in's trade tab type: a fragment the plug-in supplies.
 */
public abstract class ITradePluginFragment extends Fragment {
}
