/*
 * Subclasses supply the path, the parameters and the parsing. send starts a new thread that runs
 * execute, which builds the URL with getUrl, writes the getBody form as a POST, and hands an HTTP
 * 200 body to parse(BufferedInputStream). execute never throws: an exception or a non-200 status
 * yields a BaseResponse with RETCODE_NETWORK_ERROR and an empty retdesc.
 */
package plugin.feedback;

import com.common.ntesfeedback.document.AppConfig;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求基类：向反馈服务器 POST 表单参数，并把返回报文解析为 BaseResponse。
 * <p>
 * 服务器取自设置（AppContext 的网络配置），未设置时按 AppConfig 取线上或测试服务器。
 */
public abstract class BaseRequest {

    /**
     * 网络错误（没有拿到返回报文）时的返回码
     */
    public static final int RETCODE_NETWORK_ERROR = -1;

    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 15000;

    public interface ResponseListener {
        void onResponse(BaseResponse response);
    }

    /**
     * @return 接口路径，以 "/" 开头
     */
    protected abstract String getPath();

    /**
     * @return 请求参数
     */
    protected abstract Map<String, String> getParams();

    public abstract BaseResponse parse(BufferedInputStream inputStream);

    protected abstract BaseResponse parse(String json);

    private String getUrl() {
        String host = AppContext.getInstance().getNetworkConfig().getHost();
        if (StringUtils.isEmpty(host)) {
            host = AppConfig.isCurrentOnline ? AppConfig.URL_ONLINE : AppConfig.URL_TEST;
        }
        return "http://" + host + getPath();
    }

    /**
     * @return 按 UTF-8 编码的表单，空值记为空串
     */
    private String getBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : getParams().entrySet()) {
                // The separator goes before every pair except the first, so {a="x y", b=null}
                // becomes "a=x+y&b=", in the map's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = param.getValue() == null ? "" : param.getValue();
                body.append(URLEncoder.encode(param.getKey(), "utf-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "utf-8"));
            }
        } catch (Exception e) {
            // Any exception, for example from getParams, leaves the body as it was built so far
            // instead of failing the request.
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * 在后台线程发送，完成后在该线程回调 listener（可为 null）
     */
    public void send(final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = execute();
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, "feedback-request").start();
    }

    private BaseResponse execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream os = connection.getOutputStream();
            os.write(getBody().getBytes("utf-8"));
            os.close();
            // Any status other than 200, such as 204 or 500, falls through to the network-error
            // response below.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
                try {
                    // Whatever parse returns, including null, goes to the listener. The stream is
                    // closed and the connection disconnected only after parsing finishes.
                    return parse(bis);
                } finally {
                    bis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after an exception or a non-200 status; the listener can tell this case by
        // retcode -1.
        BaseResponse response = new BaseResponse();
        response.setRetcode(RETCODE_NETWORK_ERROR);
        response.setRetdesc("");
        return response;
    }
}
