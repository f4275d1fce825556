package com.umeng.union;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.union.api.UMUnionApi;

import standin.AdPlaceholder;

/**
 * Stand-in for the Umeng union ad SDK (com.umeng.union): its ad loads. A feed load answers with one
 * native ad; an interstitial is shown over the activity at once and reports its close; a
 * notification ad is posted as a system notification with the context Umeng was given. The
 * interstitial's and the notification ad's show, click and failure go to the app-wide listener
 * set with setAdEventListener.
 */
public final class UMUnionSdk {
    private static final String TAG = "UMUnionSdk";
    private static final String CHANNEL = "umeng_union_ad";
    private static volatile UMUnionApi.AdEventListener eventListener;

    public static void setAdEventListener(UMUnionApi.AdEventListener listener) {
        eventListener = listener;
    }

    public static void loadFeedAd(final UMUnionApi.AdLoadListener<UMNativeAD> listener) {
        AdPlaceholder.post(() -> listener.onSuccess(UMUnionApi.AdType.FEED, new UMNativeAD()));
    }

    public static void loadInterstitialAd(final Activity activity, final UMUnionApi.AdCloseListener listener) {
        AdPlaceholder.post(() -> new AdPlaceholder(activity, UMUnionApi.AdType.INTERSTITIAL.name(), 0xFF00838F, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (eventListener != null) {
                    eventListener.onExposed();
                }
            }

            @Override
            public void onClick() {
                if (eventListener != null) {
                    eventListener.onClicked(null);
                }
            }

            @Override
            public void onClose(boolean timeOver) {
                listener.onClosed(UMUnionApi.AdType.INTERSTITIAL);
            }
        }).show(activity, null));
    }

    public static void loadNotificationAd() {
        final Context context = UMConfigure.getContext();
        if (context == null) {
            Log.w(TAG, "notification ad: Umeng has no context yet");
            AdPlaceholder.post(() -> {
                if (eventListener != null) {
                    eventListener.onError(1, "Umeng has no context yet");
                }
            });
            return;
        }
        AdPlaceholder.post(() -> {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "AD", NotificationManager.IMPORTANCE_DEFAULT));
            manager.notify(CHANNEL, 1, new Notification.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle("AD")
                    .setContentText(UMUnionApi.AdType.NOTIFICATION.name())
                    .build());
            if (eventListener != null) {
                eventListener.onExposed();
            }
        });
    }
}
