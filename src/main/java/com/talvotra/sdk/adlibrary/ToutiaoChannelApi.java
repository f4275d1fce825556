package com.talvotra.sdk.adlibrary;

/**
 * The formats of the Toutiao (CSJ) channel (ToutiaoChannel): the seven methods of AdLoader, under
 * the name ToutiaoChannel implements.
 */
public interface ToutiaoChannelApi extends AdLoader {
}
