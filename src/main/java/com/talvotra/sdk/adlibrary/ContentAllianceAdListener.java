/*
 * Callbacks for content loads: the whole ContentAllianceData and each ContentItem as it arrives,
 * then per-item exposure, click, close, skip, playback, error and download events. Every item
 * event carries both the item and the AdBean, so a caller can tell which item of which channel it
 * concerns.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.api.contentalliance.ContentAllianceData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

public interface ContentAllianceAdListener extends AdLoadListener {

    void onContentReceived(ContentAllianceData contentAlliance, AdBean adBean);

    void onContentItemReceived(ContentAllianceData.ContentItem contentItem, AdBean adBean);

    void onAdReceived(AdBean adBean);

    void onContentItemExposed(ContentAllianceData.ContentItem contentItem, AdBean bean);

    void onContentItemClicked(ContentAllianceData.ContentItem contentItem, AdBean bean);

    void onContentItemClosed(ContentAllianceData.ContentItem contentItem, AdBean bean);

    void onContentItemSkipped(ContentAllianceData.ContentItem contentItem, AdBean bean);

    void onContentItemPlayStart(ContentAllianceData.ContentItem contentItem, AdBean bean);

    void onContentItemPlayEnd(ContentAllianceData.ContentItem contentItem, AdBean bean);

    void onContentItemError(ContentAllianceData.ContentItem contentItem, AdBean bean);

    void onContentItemDownloaded(ContentAllianceData.ContentItem contentItem, AdBean bean);

}
