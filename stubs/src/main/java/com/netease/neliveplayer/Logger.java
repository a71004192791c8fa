package com.netease.neliveplayer;

/**
 * Stand-in for the live-player SDK's log sink, which the user of the player proxy
 * (GslbRequester / TacticsRequester) may set to receive the proxy's log lines.
 */
public interface Logger {

    /**
     * @param level     log level (3 debug, 6 error)
     * @param msg       the message
     * @param levelName the level's name, such as "debug" or "error"
     */
    void log(int level, String msg, String levelName);
}
