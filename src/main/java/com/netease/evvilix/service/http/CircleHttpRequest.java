/*
 * Describes one call to the circle service as a base URL plus a relative path, and sends it
 * through CircleHttpClient. Each request overload uses GET and each requestByPost overload uses
 * POST. All four join the parts with getCircleAbsoluteUrl and pass along the relative path and any
 * params, so results reach the given handler. setRelativeUrl lets one instance be pointed at
 * another path before the next send.
 */
package com.netease.evvilix.service.http;

import com.sydator.common.LedeIncementalChange;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.evvilix.common.context.CirCleUrl;

public class CircleHttpRequest {
    /**
     * Patch hook for this class; here the instance itself is passed to isNeedPatch and
     * accessDispatch.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Protected, so subclasses can assign it; the no-argument constructor leaves it null.
     */
    protected String baseUrl;
    protected String relativeUrl;

    /**
     * Leaves both parts null, and string concatenation would then give "nullnull". relativeUrl
     * therefore needs setRelativeUrl, and baseUrl needs a subclass assignment, before sending.
     */
    public CircleHttpRequest() {
    }

    /**
     * The base is read from CirCleUrl.BASE_CIRCLE_URL once, at construction.
     */
    public CircleHttpRequest(String relativeUrl) {
        this.relativeUrl = relativeUrl;
        this.baseUrl = CirCleUrl.BASE_CIRCLE_URL.getUrl();
    }

    public CircleHttpRequest(String baseUrl, String relativeUrl) {
        this.relativeUrl = relativeUrl;
        this.baseUrl = baseUrl;
    }

    public void request(AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -263783626, new Object[] {
                responseHandler})) {
            $ledeIncementalChange.accessDispatch(this, -263783626, responseHandler);
            return;
        }
        // Sends null params, so this behaves like the two-argument overload called with null.
        CircleHttpClient.get(relativeUrl, getCircleAbsoluteUrl(relativeUrl), null,
                responseHandler);
    }

    public void request(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 85756172, new Object[] {params,
                responseHandler})) {
            $ledeIncementalChange.accessDispatch(this, 85756172, params, responseHandler);
            return;
        }
        CircleHttpClient.get(relativeUrl, getCircleAbsoluteUrl(relativeUrl), params,
                responseHandler);
    }

    public void requestByPost(AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 120487199, new Object[] {
                responseHandler})) {
            $ledeIncementalChange.accessDispatch(this, 120487199, responseHandler);
            return;
        }
        CircleHttpClient.post(relativeUrl, getCircleAbsoluteUrl(relativeUrl), null,
                responseHandler);
    }

    public void requestByPost(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 624710709, new Object[] {params,
                responseHandler})) {
            $ledeIncementalChange.accessDispatch(this, 624710709, params, responseHandler);
            return;
        }
        CircleHttpClient.post(relativeUrl, getCircleAbsoluteUrl(relativeUrl), params,
                responseHandler);
    }

    /**
     * Plain concatenation with no separator added, so exactly one side must supply the slash: base
     * "/api/" plus "user" gives "/api/user".
     */
    protected String getCircleAbsoluteUrl(final String relativeUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2055740701, new Object[] {relativeUrl})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2055740701,
                    relativeUrl);
        }
        return baseUrl + relativeUrl;
    }

    /**
     * @return the relativeUrl
     */
    public String getRelativeUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 610970444, new Object[] {})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 610970444);
        }
        return relativeUrl;
    }

    /**
     * @param relativeUrl
     *            the relativeUrl to set
     */
    public void setRelativeUrl(String relativeUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2136871662, new Object[] {relativeUrl})) {
            $ledeIncementalChange.accessDispatch(this, -2136871662, relativeUrl);
            return;
        }
        // Affects only sends made after this call; the base URL is left unchanged.
        this.relativeUrl = relativeUrl;
    }

}
