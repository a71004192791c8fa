package com.netease.LDNetDiagnoService;

/**
 * Stand-in for the network diagnosis SDK's listener: each log line as it is written, then the whole
 * log.
 */
public interface LDNetDiagnoListener {

    void OnNetDiagnoUpdated(String log);

    void OnNetDiagnoFinished(String log);
}
