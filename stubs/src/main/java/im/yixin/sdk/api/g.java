package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's send-message request holder under its obfuscated name (g).
 */
public class g {

    /** the request: a transaction, b the message, c the scene (0 chat, 1 timeline) */
    public static class a_2 {
        public String a;
        public YXMessage b;
        public int c;
    }
}
