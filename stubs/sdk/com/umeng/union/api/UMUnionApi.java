package com.umeng.union.api;

import android.view.View;

/** Stand-in for the Umeng union ad SDK (com.umeng.union): its ad types and callbacks (called on the main thread). */
public interface UMUnionApi {
    enum AdType {
        FEED, INTERSTITIAL, NOTIFICATION
    }

    interface AdLoadListener<T> {
        void onSuccess(AdType type, T ad);

        void onFailure(AdType type, String message);
    }

    interface AdEventListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }

    interface AdCloseListener {
        void onClosed(AdType type);
    }
}
