package com.talnobex.appsdkdex.Iparameter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.common.Iinterface.ISplashInterface2;
import com.talnobex.common.Ilistener.XAdSplashListener2;
import com.talnobex.common.bean.SplashBean;

/** Stand-in for the WM ad SDK (com.talnobex): the splash request as the loader reads it. */
public interface ISplashParameter2 {
    Activity getAct();

    String getAdSlotId();

    XAdSplashListener2 getSplashListener();

    ViewGroup getSplashViewGroup();

    void setImplement(ISplashInterface2 implement);

    SplashBean getExtraBean();
}
