/*
 * Loads a Kuaishou content page through loadManager with the base's scene() and places its view in
 * the container, filling it. After the loaded() check, the page listener is attached, the listener
 * is told content arrived, and the view is added. Page entry and item clicks report events "2" and
 * "3". Leaving the page reaches only the listener. All three page events pass the same item
 * object.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.talvotra.sdk.adlibrary.api.contentalliance.ContentAllianceData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Kuaishou content (short video) page, placed in the container once the host takes it. Listener
 * calls: request onAdReceived, loaded onContentReceived, page shown onContentItemExposed, item
 * clicked onContentItemClicked, page left onContentItemClosed.
 */
public class VideoAdHandler extends KuaishouAdHandler<ContentAllianceAdListener> {
    /**
     * One default-constructed ContentItem per handler; every page event hands the listener this
     * same object.
     */
    private final ContentAllianceData.ContentItem item = new ContentAllianceData.ContentItem();

    public VideoAdHandler(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container,
                          String adType, AdBean adBean, ContentAllianceAdListener callback) {
        super(activity, tag, channel, sdkPackage, container, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        loadManager.loadContentPage(scene(), new KsLoadManager.ContentPageListener() {
            @Override
            public void onError(int code, String msg) {
                noAd(code, msg);
            }

            @Override
            public void onContentPageLoad(KsContentPage page) {
                // When loaded() returns false the page is neither announced nor added to the
                // container.
                if (!loaded()) {
                    return;
                }
                // The page listener is attached before the view goes into the container, so the
                // page's first entry has a listener.
                page.setPageListener(pageListener);
                if (callback != null) {
                    // Each load passes a new, default-constructed ContentAllianceData, before the
                    // page is in the layout.
                    callback.onContentReceived(new ContentAllianceData(), adBean);
                }
                // MATCH_PARENT in both directions makes the page fill the container.
                container.addView(page.getView(activity), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    private final KsContentPage.PageListener pageListener = new KsContentPage.PageListener() {
        @Override
        public void onPageEnter() {
            event("2");
            if (callback != null) {
                callback.onContentItemExposed(item, adBean);
            }
        }

        @Override
        public void onItemClick() {
            event("3");
            if (callback != null) {
                callback.onContentItemClicked(item, adBean);
            }
        }

        @Override
        public void onPageLeave() {
            // Leaving the page reports no event; only the listener hears of it.
            if (callback != null) {
                callback.onContentItemClosed(item, adBean);
            }
        }
    };
}
