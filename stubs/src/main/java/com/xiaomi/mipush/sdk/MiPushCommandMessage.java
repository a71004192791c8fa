package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's command result: a() is the command ("register",
 * "set-alias", ...), c() the result code (0 for success).
 */
public class MiPushCommandMessage {

    private final String command;
    private final long resultCode;

    public MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    /** getCommand */
    public String a() {
        return command;
    }

    /** getResultCode */
    public long c() {
        return resultCode;
    }
}
