/*
 * Holds an APN proxy's host and port as strings; only the host has a getter.
 */
package plugin.feedback;

/**
 * APN 代理地址
 */
public class ProxyAddress {

    private String host;
    private String port;

    public ProxyAddress(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }
}
