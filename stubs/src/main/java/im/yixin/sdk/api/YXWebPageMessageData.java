package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's web page data.
 */
public class YXWebPageMessageData implements YXMessage.YXMessageData {

    public String webPageUrl;

    public YXWebPageMessageData(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
