package com.talvotra.sdk.adlibrary.api.fullScreenVideo;

/**
 * Public full-screen video events that FullScreenVideoAdLoader relays through its handler.
 */
public interface FullScreenAdListener {

    void onLoad();

    void onSkipped();

    void onClick();

    void onClose();

    void onError(int code, String message, String detail);

    void onPlayStart();

    void onPlayEnd();
}
