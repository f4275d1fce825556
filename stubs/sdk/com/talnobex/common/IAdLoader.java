package com.talnobex.common;

import com.talnobex.appsdkdex.Iparameter.INativeExpressParameter;
import com.talnobex.appsdkdex.Iparameter.ISplashParameter2;

/** Stand-in for the WM ad SDK (com.talnobex): the loader that serves the splash and native express requests. */
public interface IAdLoader {
    void fetchSplashAd2(ISplashParameter2 parameter);

    void fetchNativeExpressPotAd(INativeExpressParameter parameter);
}
