/*
 * Builds the URL and form body for a request to the URS account services, on top of the inherited
 * HTTP request holder whose url and encode fields it reads. Callers pick one of the path constants
 * as the url and fill parameters keyed by the TAG names through addPostParam. getData then encodes
 * the post table into the body bytes, and getUrl appends the URL table as a query string when
 * isAppUrl allows it. Both tables pass through params2String, which produces key=value pairs
 * joined by '&'.
 */
package com.netease.urs.request;

import com.netease.urs.net.HttpRequestData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * URS 的通信请求参数的值对象
 */
public class URSRequestData extends HttpRequestData {

    /**
     * Read once when the class loads, from the urs.host system property with a fallback host; the
     * fields are not final, so they can be reassigned at runtime.
     */
    public static String DOMAIN = "http://" + System.getProperty("urs.host", "accounts.example");
    public static String DOMAIN_HTTPS = "https://" + System.getProperty("urs.host", "accounts.example");

    /**
     * Paths are relative and are meant to follow DOMAIN or DOMAIN_HTTPS.
     */
    public final static String URL_INIT_MOB_APP = "/services/initMobApp";
    public final static String URL_GET_TOKEN = "/services/userLoginForMob";
    public final static String URL_SAFE_GET_TOKEN = "/services/safeUserLoginForMob";
    public final static String URL_REMOVE_TOKEN = "/services/removeMobToken";
    public final static String URL_CHECK_TOKEN = "/services/checkMobToken";
    public final static String URL_EXCHANGE_URS_TOKEN = "/outerLogin/oauth2/exchageMobLoginToken.do";
    public final static String URL_GET_ACCESS_TOKEN = "/outerLogin/oauth2/get_access_token.do";

    public final static String URL_GET_TICKET = "/interfaces/mobileapp/exchangeTicketByMobToken.do";

    public final static String TAG_PRODUCT = "product";
    public final static String TAG_TOKEN = "token";
    public final static String TAG_DEVICE_TYPE = "deviceType";
    public final static String TAG_MAC = "mac";
    public final static String TAG_RESOLUTION = "resolution";
    public final static String TAG_SYSTEM_VERSION = "systemVersion";
    public final static String TAG_SYSTEM_NAME = "systemName";
    public final static String TAG_PARAMS = "params";
    public final static String TAG_REFERER = "referer";
    public final static String TAG_USERNAME = "username";
    public final static String TAG_PASSWORD = "password";
    public final static String TAG_SECUINFO = "secuInfo";
    /**
     * TAG_NEEDMAINACCOUNT and TAG_NEED_MAIN_ACCOUNT hold the same key, so setting either replaces
     * the other's value in a table.
     */
    public final static String TAG_NEEDMAINACCOUNT = "needmainaccount";
    public final static String TAG_RELATE = "relate";
    public final static String TAG_IGNORE_EALIAS = "ignorealias";
    public final static String TAG_IGNORE_LOCK = "ignorelock";
    public final static String TAG_IGNORE_EXCEPTION = "loginException";
    public final static String TAG_PDTVERSION = "pdtVersion";
    public final static String TAG_NEED_MAIN_ACCOUNT = "needmainaccount";
    public final static String TAG_USER_IP = "userip";
    public final static String TAG_NEED_LEAKINFO = "needLeakInfo";
    public final static String TAG_USER_STATUS = "userStatus";
    public final static String TAG_ID = "id";

    /**
     * Body parameters for getData; Hashtable rejects null keys and values, which is why
     * addPostParam filters them.
     */
    private Hashtable<String, String> postParams = new Hashtable<String, String>();
    /**
     * Query parameters that getUrl appends to the url.
     */
    private Hashtable<String, String> urlParams = new Hashtable<String, String>();

    public URSRequestData() {
    }

    public URSRequestData(String url) {
        super();
        this.setUrl(url);
    }

    /**
     * Pairs with a null key or value are silently dropped, and a repeated key replaces the earlier
     * value.
     */
    public void addPostParam(String key, String value) {
        if (key != null && value != null) {
            postParams.put(key, value);
        }
    }

    @Override
    public String getUrl() {
        String ret = url;
        // The query is added only when there are parameters and isAppUrl returns true; otherwise
        // the bare url comes back unchanged.
        if (urlParams.size() > 0 && isAppUrl()) {
            // If the url already has a '?' after its first character, the new pairs are joined
            // with '&', e.g. "/a?x=1" plus {y=2} gives "/a?x=1&y=2".
            if (url.indexOf('?') > 0) {
                ret = url + "&" + params2String(urlParams);
            } else {
                ret = url + "?" + params2String(urlParams);
            }
        }
        return ret;
    }

    @Override
    public byte[] getData() {
        byte[] data = null;
        // Returns null instead of throwing when the inherited encode charset is unsupported.
        try {
            data = params2String(postParams).getBytes(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * true selects the body table, false the query table.
     */
    @Override
    public String toString(boolean post) {
        return post ? params2String(postParams) : params2String(urlParams);
    }

    public String params2String(Hashtable<String, String> ps) {
        String ret = "";
        if (ps != null) {
            StringBuffer sb = new StringBuffer();
            // Pair order follows Hashtable enumeration, not insertion order.
            for (Enumeration<String> cursor = ps.keys(); cursor.hasMoreElements(); ) {
                String key = cursor.nextElement();
                if (key != null) {
                    String value = ps.get(key);
                    sb.append(key).append('=');
                    try {
                        // URLEncoder turns {product: "a b"} into "product=a+b".
                        sb.append(URLEncoder.encode(value, encode));
                    } catch (UnsupportedEncodingException e) {
                        // An unsupported charset leaves the key with an empty value, as "key=".
                        sb.append("");
                    }
                    sb.append('&');
                }
            }
            // Removes the trailing '&'; an empty table leaves the buffer empty and the result "".
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * Returns the live table, so changes made through it show up in later getData calls.
     */
    public Hashtable<String, String> getPostParamHash() {
        return postParams;
    }
}
