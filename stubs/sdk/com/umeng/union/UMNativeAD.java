package com.umeng.union;

import android.content.Context;
import android.view.View;

import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;

import java.util.List;

import standin.AdPlaceholder;

/**
 * Stand-in for the Umeng union ad SDK (com.umeng.union): a native (feed) ad. Its image is a data URL
 * of one solid pixel (nothing to fetch). Bound to a layout, it is exposed once the layout is on
 * screen and clicked when one of its click views is clicked.
 */
public class UMNativeAD {
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNg6KwGAAGRAQX2P1j+AAAAAElFTkSuQmCC";

    private UMUnionApi.AdEventListener listener;
    private boolean exposed;

    UMNativeAD() {
    }

    public void setAdEventListener(UMUnionApi.AdEventListener listener) {
        this.listener = listener;
    }

    public String getImageUrl() {
        return IMAGE;
    }

    public String getTitle() {
        return "AD";
    }

    public String getContent() {
        return "Umeng union feed ad";
    }

    public void bindView(Context context, UMNativeLayout layout, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClicked(v);
                }
            });
        }
        if (layout.isAttachedToWindow()) {
            expose();
        }
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            AdPlaceholder.post(() -> {
                if (listener != null) {
                    listener.onExposed();
                }
            });
        }
    }
}
