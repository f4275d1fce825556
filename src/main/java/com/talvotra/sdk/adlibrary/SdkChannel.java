package com.talvotra.sdk.adlibrary;

/** The splash, reward and interstitial channel methods, as AdPresenter declares them. */
public interface SdkChannel extends AdPresenter {
}
