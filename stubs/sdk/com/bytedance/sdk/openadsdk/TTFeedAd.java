// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: a feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** A native ad whose media is one plain ad view; a click on that view counts as an ad click. */
public class TTFeedAd extends TTNativeAd {
    private View adView;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public View getAdView() {
        if (adView == null) {
            adView = StandInAdViews.adView(context, codeId);
            adView.setOnClickListener(this::clicked);
        }
        return adView;
    }
}
