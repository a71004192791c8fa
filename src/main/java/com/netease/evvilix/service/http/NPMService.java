/*
 * Builds every request to the app's JSON server. Subclasses call newRequest with a path, an HTTP
 * method and a response class, add parameters, then start the request with one of two listener
 * kinds. Before sending, the parameters of the request's own method pass through sign, which adds
 * the login, timestamp and device fields and, for trade URLs with a known key, replaces them all
 * with one encrypted field. Answers are parsed into the response class, and errors become an
 * instance carrying a code, so callers read success or failure from one object.
 */
package com.netease.evvilix.service.http;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.KeyManager;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.ldhttprequest.LDHttpRequest;
import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;
import com.sydator.service.LDHttpService;
import com.sydator.service.basic.LDCryptService;
import com.sydator.service.basic.LDDigestService;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the services that call the app's server.
 */
public class NPMService extends LDHttpService {

    /**
     * Gets the parsed answer; on failure it gets an error response built by newResponse, with
     * retCode set.
     */
    public interface NPMHttpServiceListener<T extends NPMServiceResponse> {
        void onServiceHttpRequestComplete(T response);
    }

    static final String BASE_URL = "https://api.example/interfaces/";

    protected NPMRequest newRequest(String path, int httpMethod, Class<? extends NPMServiceResponse> responseClass) {
        return new NPMRequest(path, httpMethod, responseClass);
    }

    /**
     * One call: the URL is the configured server plus the path; the login and device parameters
     * and the timestamp go with every call; a trade call sends its parameters AES-encrypted in
     * "params"; the JSON answer is parsed into the response class. Every failure still reaches the
     * listener as a response of that class with an error code.
     */
    protected static class NPMRequest extends LDHttpRequest<Object> {

        private final Class<? extends NPMServiceResponse> responseClass;
        private final int httpMethod;
        /**
         * Set only by createResponseOnError, so it stays null when the call succeeded; the
         * LDHttpServiceListener overload of start reads it.
         */
        private LDHttpError error;

        NPMRequest(String path, int httpMethod, Class<? extends NPMServiceResponse> responseClass) {
            super(NPMRepository.resolveUrl(BASE_URL + path), httpMethod);
            this.httpMethod = httpMethod;
            this.responseClass = responseClass;
        }

        public void start(final NPMHttpServiceListener listener) {
            setListener(new LDHttpResponseListener<Object>() {
                @Override
                public void onRequestComplete(LDHttpResponse<Object> response) {
                    if (listener != null) {
                        // The cast holds because parseResponseBytes and createResponseOnError both
                        // store an NPMServiceResponse as the object.
                        listener.onServiceHttpRequestComplete((NPMServiceResponse) response.getObject());
                    }
                }
            });
            start();
        }

        public void start(final LDHttpService.LDHttpServiceListener listener) {
            setListener(new LDHttpResponseListener<Object>() {
                @Override
                public void onRequestComplete(LDHttpResponse<Object> response) {
                    if (listener != null) {
                        listener.onServiceHttpRequestComplete(response.getObject(), error);
                    }
                }
            });
            start();
        }

        @Override
        protected Map<String, String> filterGetParameters(Map<String, String> getParams) {
            // Only the parameters of the request's own method are signed: query parameters for a
            // GET, form parameters for a POST, never both.
            return httpMethod == LDHttpMethod.GET ? sign(getParams) : getParams;
        }

        @Override
        protected Map<String, String> filterPostParameters(Map<String, String> postParams) {
            return httpMethod == LDHttpMethod.POST ? sign(postParams) : postParams;
        }

        private Map<String, String> sign(Map<String, String> params) {
            // Works on a copy, so the caller's map is left as it was; the login pair is added only
            // when both the id and the token are non-empty.
            Map<String, String> all = new HashMap<String, String>(params);
            String loginId = NPMUserService.instance().getCachedID();
            String token = NPMUserService.instance().getToken();
            if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(token)) {
                all.put("login_id", loginId);
                all.put("login_token", token);
            }
            // The timestamp comes from NPMTimestamp, which is the local clock shifted by the last
            // known server offset.
            all.put("timestamp", String.valueOf(NPMTimestamp.currentTimeMillis()));
            all.put("productVersion", NPMRepository.getVersion());
            all.put("channel", NPMRepository.getChannel());
            all.put("deviceType", NPMRepository.getMobileType());
            String key = KeyManager.getInstance().getEncryptionKey(getUrl());
            // Plain parameters are returned when no key exists for this URL or when the URL is not
            // a trade call, for example user/queryUserInfo.do.
            if (key == null || !getUrl().contains("mobapp/trade")) {
                return all;
            }
            // Only login_id stays readable; everything else travels AES-encrypted, hex-coded, in "params".
            Map<String, String> signed = new HashMap<String, String>();
            String id = all.remove("login_id");
            signed.put("login_id", id == null ? "" : id);
            String result = "";
            try {
                // The remaining fields are joined by params2String, UTF-8 encoded, AES-encrypted
                // with the hex-decoded key and then hex-encoded; if any step throws, params is
                // sent as an empty string.
                result = LDDigestService.base16Encode(LDCryptService.AESEncrypt(LDDigestService.base16Decode(key),
                        params2String(all).getBytes("utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            signed.put("params", result);
            return signed;
        }

        @Override
        protected LDHttpResponse<Object> parseResponseBytes(NetworkResponse response) {
            NPMServiceResponse parsed = null;
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                parsed = JsonSerializer.getInstance().deserialize(json, responseClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parsed == null) {
                // A body that fails to decode or deserialize, or that deserializes to null,
                // becomes ERR_PARSE (-2) with no description.
                parsed = newResponse(NPMServiceResponse.ERR_PARSE, null);
            }
            LDHttpResponse<Object> result = new LDHttpResponse<Object>();
            result.setObject(parsed);
            result.setHeaders(response.headers);
            return result;
        }

        @Override
        protected LDHttpResponse<Object> createResponseOnError(LDHttpError error) {
            this.error = error;
            // Example: an HTTP 500 gives retCode 500, and a timeout with no status gives
            // ERR_NETWORK (-1); in both cases the error's message becomes the description.
            int code = error.getStatusCode() > 0 ? error.getStatusCode() : NPMServiceResponse.ERR_NETWORK;
            LDHttpResponse<Object> result = new LDHttpResponse<Object>();
            result.setObject(newResponse(code, error.getMessage()));
            return result;
        }

        private NPMServiceResponse newResponse(int code, String desc) {
            NPMServiceResponse response;
            try {
                // newInstance needs an accessible no-argument constructor; if it throws, a plain
                // NPMServiceResponse carries the code instead.
                response = responseClass.newInstance();
            } catch (Exception e) {
                response = new NPMServiceResponse();
            }
            response.setRetCode(code);
            response.setRetDesc(desc);
            return response;
        }
    }
}
