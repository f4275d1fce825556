/*
 * Callbacks for draw ads: the loaded list, exposure, playback and click events that carry a
 * DrawData, errors, and a load configuration given as two ints.
 */
package com.talvotra.sdk.adlibrary.api.draw;

import java.util.List;

/**
 * Public draw (vertical video) events that DrawAdManager relays through its handler.
 */
public interface DrawAdListener {

    void onLoaded(List<DrawData> list);

    void onExposure(DrawData data);

    void onVideoPlayStart(DrawData data);

    void onVideoPlayPause(DrawData data);

    void onVideoPlayResume(DrawData data);

    void onVideoPlayEnd(DrawData data);

    void onVideoPlayError(DrawData data);

    void onClick(DrawData data);

    void onError(int code, String message, String detail);

    void loadConfig(int time, int num);
}
