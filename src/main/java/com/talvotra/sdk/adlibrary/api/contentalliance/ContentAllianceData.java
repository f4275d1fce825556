package com.talvotra.sdk.adlibrary.api.contentalliance;

/**
 * Content delivered to ContentAllianceAdListener, and its items.
 */
public class ContentAllianceData {

    public static class ContentItem {
    }
}
