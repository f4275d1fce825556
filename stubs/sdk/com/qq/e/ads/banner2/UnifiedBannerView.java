package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK (com.qq.e): a banner view for the caller to put on screen. loadAD
 * fills it with one placeholder ad for the position id (no ad before GDTADManager.initWith, or for
 * an empty id); it is exposed once on screen. The bidding result is only logged.
 */
public class UnifiedBannerView extends FrameLayout implements IBidding {
    private static final String TAG = "UnifiedBannerView";

    private final Activity activity;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private AdPlaceholder placeholder;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (!GDTADManager.getInstance().isInitialized()) {
                listener.onNoAD(new AdError(2001, "sdk not initialised"));
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for an empty position id"));
                return;
            }
            placeholder = new AdPlaceholder(activity, posId, 0xFF283593, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    listener.onADExposure();
                }

                @Override
                public void onClick() {
                    listener.onADClicked();
                }

                @Override
                public void onClose(boolean timeOver) {
                    listener.onADClosed();
                }
            });
            placeholder.showIn(this);
            listener.onADReceive();
        });
    }

    public void destroy() {
        if (placeholder != null) {
            placeholder.destroy();
        }
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        Log.i(TAG, "bidding won: " + map);
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        Log.i(TAG, "bidding lost: " + map);
    }
}
