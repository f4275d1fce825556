package com.talvotra.sdk.adlibrary;

/**
 * One ad of a list passed to AdCallback2.onAdListReceived, described by its material (title,
 * description, image and icon, download URL, deeplink) as AdInfo2 holds it.
 */
public class AdItem extends AdInfo2 {
}
