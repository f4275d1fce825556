// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: the plain views of its ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A stand-in ad shows one solid block with the word AD and its slot id; its images are solid too. */
final class StandInAdViews {
    /** A 1x1 solid orange PNG, named by the ads as their image and icon. */
    static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4v4ABAARBAaDRYrMyAAAAAElFTkSuQmCC";
    static final int AD_COLOR = Color.rgb(255, 160, 0);
    static final int NO_AD = 20001;

    private StandInAdViews() {
    }

    static TextView adView(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText("AD\n" + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(20);
        view.setBackgroundColor(AD_COLOR);
        view.setClickable(true);
        return view;
    }

    /** The small grey mark that labels a view as an ad. */
    static Bitmap logo() {
        Bitmap bitmap = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    static boolean isEmpty(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    static void onClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
