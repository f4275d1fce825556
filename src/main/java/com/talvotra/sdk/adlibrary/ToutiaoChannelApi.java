package com.talvotra.sdk.adlibrary;

/**
 * The formats of the Toutiao (CSJ) channel (F7): the seven methods of AdLoader, under the name F7
 * implements.
 */
public interface ToutiaoChannelApi extends AdLoader {
}
