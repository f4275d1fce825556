/*
 * Callbacks for draw ads, delivered as DrawData either one at a time or as a list, followed by
 * per-item exposure, click, close, skip and playback events. Each of these also names the AdBean
 * that produced the item.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.api.draw.DrawData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

public interface DrawAdLoadListener extends AdLoadListener {

    /**
     * This is the only callback without an AdBean. It reports the server's draw config alone
     * (vxxlTime, vxxlNum).
     */
    void onConfigReceived(int time, int num);

    void onDrawAdReceived(DrawData drawData, AdBean adBean);

    void onAdReceived(AdBean adBean);

    void onDrawAdListReceived(List<DrawData> drawData, AdBean adBean);

    void onDrawAdExposed(DrawData drawData, AdBean adBean);

    void onDrawAdClicked(DrawData drawData, AdBean adBean);

    void onDrawAdClosed(DrawData drawData, AdBean adBean);

    void onDrawAdSkipped(DrawData drawData, AdBean adBean);

    void onDrawAdPlayStart(DrawData drawData, AdBean adBean);

    void onDrawAdPlayEnd(DrawData drawData, AdBean adBean);
}
