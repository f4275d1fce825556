// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: the SDK's own dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/** Lists the ad's dislike reasons; choosing one reports it, as the SDK's dialog does. */
public class TTAdDislike {
    private final Activity activity;
    private final DislikeInfo dislikeInfo;
    private DislikeInteractionCallback callback;

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }

    TTAdDislike(Activity activity, DislikeInfo dislikeInfo) {
        this.activity = activity;
        this.dislikeInfo = dislikeInfo;
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        List<FilterWord> words = dislikeInfo.getFilterWords();
        String[] names = new String[words.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = words.get(i).getName();
        }
        // A plain AlertDialog that lists only the reason names takes the place of the SDK's own
        // dislike dialog; choosing a reason here always passes enforce as false.
        new AlertDialog.Builder(activity)
                .setTitle("Close this ad")
                .setItems(names, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSelected(which, names[which], false);
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
        if (callback != null) {
            callback.onShow();
        }
    }
}
