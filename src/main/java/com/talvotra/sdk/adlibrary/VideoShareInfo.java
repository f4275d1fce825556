/*
 * Parses a JSON string into a video share URL, cover URL and description, exposed through getters.
 */
package com.talvotra.sdk.adlibrary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频分享信息解析工具。
 */
public class VideoShareInfo {
    private String description;
    private String shareUrl;
    private String coverUrl;

    public VideoShareInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Invalid JSON is swallowed by the catch, leaving all three fields null.
            parseFromJson(object);
        } catch (JSONException ignored) {
        }
    }

    public String getMediaShareUrl() {
        return shareUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoDesc() {
        return description;
    }

    private void parseFromJson(JSONObject json) {
        // optString yields an empty string for a missing key, so after a successful parse none of
        // these is null.
        shareUrl = json.optString("mediaShareUrl");
        coverUrl = json.optString("coverUrl");
        description = json.optString("videoDesc");
    }
}
