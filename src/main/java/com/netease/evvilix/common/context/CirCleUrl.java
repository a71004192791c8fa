package com.netease.evvilix.common.context;

/**
 * The base addresses of the circle (community) server, read by CircleHttpRequest.
 */
public enum CirCleUrl {
    BASE_CIRCLE_URL("http://circle.example/");

    private final String url;

    CirCleUrl(String url) {
        this.url = url;
    }

    /**
     * The address on the configured server when one is set (see NPMRepository.resolveUrl).
     */
    public String getUrl() {
        return NPMRepository.resolveUrl(url);
    }
}
