// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: a native (self-rendered) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One plain ad. The ads served take the interaction types in turn (2 browser, 3 landing page, 4 download, 5 dial),
 * and the description names the type. Its events come as the SDK's do: render, then show once its views are
 * registered, click or creative click when they are clicked. A download ad reports idle when its download listener is
 * set; its creative button starts a download that the stand-in cannot make, so it reports active, then failed.
 */
public class TTNativeAd {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;
    private static final int[] TYPES = {INTERACTION_TYPE_BROWSER, INTERACTION_TYPE_LANDING_PAGE, INTERACTION_TYPE_DOWNLOAD, INTERACTION_TYPE_DIAL};
    private static final String[] TYPE_NAMES = {"opens the browser", "opens a landing page", "downloads an app", "places a call"};
    private static final AtomicInteger SERVED = new AtomicInteger();

    protected final Context context;
    protected final String codeId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final int interactionType;
    private final String description;
    private ExpressRenderListener renderListener;
    private TTAppDownloadListener downloadListener;
    protected AdInteractionListener interactionListener;

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
        int turn = Math.floorMod(SERVED.getAndIncrement(), TYPES.length);
        interactionType = TYPES[turn];
        description = "Stand-in ad that " + TYPE_NAMES[turn];
    }

    public String getTitle() {
        return "AD " + codeId;
    }

    public String getDescription() {
        return description;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(600, 257, StandInAdViews.IMAGE_URL));
    }

    public TTImage getIcon() {
        return new TTImage(64, 64, StandInAdViews.IMAGE_URL);
    }

    public Bitmap getAdLogo() {
        return StandInAdViews.logo();
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    /** Renders the plain ad view and hands it to the render listener. */
    public void render() {
        handler.post(() -> {
            if (renderListener != null) {
                View view = StandInAdViews.adView(context, codeId);
                view.setOnClickListener(v -> clicked(v));
                renderListener.onRenderSuccess(view, 350, 300, false);
            }
        });
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null && interactionType == INTERACTION_TYPE_DOWNLOAD) {
            listener.onIdle();
        }
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        registerViewForInteraction(container, null, clickViews, creativeViews, null, listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        interactionListener = listener;
        List<View> clickable = new ArrayList<>();
        if (imageViews != null) {
            clickable.addAll(imageViews);
        }
        if (clickViews != null) {
            clickable.addAll(clickViews);
        }
        for (View view : clickable) {
            StandInAdViews.onClick(view, this::clicked);
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                StandInAdViews.onClick(view, this::creativeClicked);
            }
        }
        handler.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdShow(this);
            }
        });
    }

    protected void clicked(View view) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, this);
        }
    }

    private void creativeClicked(View view) {
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, this);
        }
        if (interactionType == INTERACTION_TYPE_DOWNLOAD && downloadListener != null) {
            downloadListener.onDownloadActive(0, 0, codeId + ".apk", getTitle());
            downloadListener.onDownloadFailed(0, 0, codeId + ".apk", getTitle());
        }
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(new FilterWord("1", "Not interested"),
                new FilterWord("2", "Seen too often"), new FilterWord("3", "Poor quality")));
    }

    /** The app's own dislike dialog, which the app shows and answers itself; the stand-in keeps no record. */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity, getDislikeInfo());
    }
}
