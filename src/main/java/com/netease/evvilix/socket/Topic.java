package com.netease.evvilix.socket;

/**
 * A push channel by name. A topic of the user (needLogin) is subscribed with the user's login, so
 * only that user's messages come on it. Two topics are one only when they are the same object.
 */
public class Topic {

    private final String name;
    private final boolean needLogin;

    public Topic(String name) {
        this(name, false);
    }

    public Topic(String name, boolean needLogin) {
        this.name = name;
        this.needLogin = needLogin;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
