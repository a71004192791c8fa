package com.netease.plugin.remotecommand;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the remote-command plug-in's starter (com.netease.plugin.remotecommand, outside this
 * tree). The app calls RemoteCmdService's static members directly, which log the commands they are
 * given, so starting the plug-in registers nothing.
 */
public class RemoteCommandActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
    }
}
