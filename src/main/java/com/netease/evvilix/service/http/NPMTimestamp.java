package com.netease.evvilix.service.http;

import com.netease.evvilix.service.response.NPMServiceResponse;
import com.sydator.ldhttprequest.LDHttpRequest;

/**
 * The server's clock as the app sees it: the local clock plus the difference the server last
 * reported. Calls carry this time; the server refuses one whose time is off (codes 1601, 1602).
 */
public class NPMTimestamp {

    private static volatile long timeDelta;

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + timeDelta;
    }

    public static void updateTimeDeltaFromServer() {
        final long sentAt = System.currentTimeMillis();
        new NPMService.NPMRequest("common/getServerTime.do", LDHttpRequest.LDHttpMethod.GET, ServerTimeResponse.class)
                .start(new NPMService.NPMHttpServiceListener<ServerTimeResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(ServerTimeResponse response) {
                        if (response.isSuccess() && response.getRet() > 0) {
                            // The answer is taken as the server's time half way through the call.
                            long now = System.currentTimeMillis();
                            timeDelta = response.getRet() - (sentAt + now) / 2;
                        }
                    }
                });
    }

    public static class ServerTimeResponse extends NPMServiceResponse {
        private long ret;

        public long getRet() {
            return ret;
        }

        public void setRet(long ret) {
            this.ret = ret;
        }
    }
}
