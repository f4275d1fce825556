/*
 * One placeholder view stands in for the real SDK's short-video feed, and clicking it reports an
 * item click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

/** Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a content (short video) page, whose view the app places. */
public class KsContentPage {
    private final String slotId;
    private PageListener listener;

    KsContentPage(String slotId) {
        this.slotId = slotId;
    }

    public interface PageListener {
        void onPageEnter();

        void onItemClick();

        void onPageLeave();
    }

    public void setPageListener(PageListener listener) {
        this.listener = listener;
    }

    /** Call on the main thread. */
    public View getView(Context context) {
        return new AdPlaceholder(context, slotId, KsLoadManager.COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onPageEnter();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onItemClick();
                }
            }

            @Override
            public void onClose(boolean timeOver) {
                if (listener != null) {
                    listener.onPageLeave();
                }
            }
        }).getView();
    }
}
