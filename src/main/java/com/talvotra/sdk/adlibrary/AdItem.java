package com.talvotra.sdk.adlibrary;

/**
 * One ad of a list passed to AdLoadListener.onAdListReceived, described by its material (title,
 * description, image and icon, download URL, deeplink) as AdMaterial holds it.
 */
public class AdItem extends AdMaterial {
}
