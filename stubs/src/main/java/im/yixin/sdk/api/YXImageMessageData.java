package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's image data.
 */
public class YXImageMessageData implements YXMessage.YXMessageData {

    public byte[] imageData;
}
