/*
 * Holder that DeviceInfo.getCurrentApn fills from the preferred carrier APN. Every field stays
 * null until set, and name is written but has no getter.
 */
package plugin.feedback;

/**
 * 当前接入点（APN）信息
 */
public class ApnInfo {

    private String name;
    private String apn;
    private ProxyAddress proxy;

    public void setName(String name) {
        this.name = name;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public ProxyAddress getProxy() {
        return proxy;
    }

    public void setProxy(ProxyAddress proxy) {
        this.proxy = proxy;
    }
}
