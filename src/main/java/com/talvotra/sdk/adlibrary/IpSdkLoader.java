package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.talvotra.sdk.adlibrary.api.initsdk.InitAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server (v6/common/ipsdk) for the code that starts the IP SDK and hands it to the
 * listener's ipSdk; a failure goes to onError.
 */
public class IpSdkLoader {
    private static final IpSdkLoader instance = new IpSdkLoader();

    public static IpSdkLoader getInstance() {
        return instance;
    }

    public void load(Activity activity, final InitAdListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", AdConfig.config() == null ? "" : AdConfig.config().getAppId());
        // postWithParams always parses into the type: the code arrives even in Data-Bind-Bytes mode.
        ApiRequest.postWithParams(ApiEndpoints.buildApiUrl(ApiEndpoints.COMMON_IPSDK_PATH), ParamEncoder.encode(map),
                new ResponseCallback<IpSdkData>() {
                    @Override
                    public void onSuccess(String url, IpSdkData data, String sign) {
                        if (data == null) {
                            listener.onError(EventCode.EVENT_107, "ip sdk code empty");
                        } else {
                            listener.ipSdk(data.getCode());
                        }
                    }

                    @Override
                    public void onSuccessBytes(String url, byte[] response, String sign) {
                    }

                    @Override
                    public void onError(String url, int code, String msg) {
                        listener.onError(code, msg);
                    }

                    @Override
                    public void onFailure(String url, int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }

    /** The server's answer: the code the IP SDK starts with. */
    public static class IpSdkData {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
