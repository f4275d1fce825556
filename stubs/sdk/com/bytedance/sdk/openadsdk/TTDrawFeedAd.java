// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: a draw (full-screen vertical video) ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** A feed ad meant to fill the screen; its "video" is the plain ad view. */
public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }
}
