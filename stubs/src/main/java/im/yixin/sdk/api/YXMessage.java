package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's shared message: message data with title, description and thumbnail.
 */
public class YXMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public YXMessage(YXMessageData messageData) {
        this.messageData = messageData;
    }

    /** what a message can carry: an image or a web page */
    public interface YXMessageData {
    }
}
