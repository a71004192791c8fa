package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's API handle under its obfuscated name (d): a() registers the app,
 * b() tells whether Yixin is installed, a(req) sends a request.
 */
public interface d {

    boolean a();

    boolean b();

    boolean a(g.a_2 request);
}
