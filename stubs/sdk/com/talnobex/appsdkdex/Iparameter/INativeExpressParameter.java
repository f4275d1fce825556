package com.talnobex.appsdkdex.Iparameter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.common.Iinterface.INativeExpressInterface;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.bean.NativeExpressBean;

/** Stand-in for the WM ad SDK (com.talnobex): the native express request as the loader reads it. */
public interface INativeExpressParameter {
    Activity getAct();

    String getAdSlotId();

    XAdNativeExpressListener getNativeExpressListener();

    ViewGroup getNativeExpressViewGroup();

    void setImplement(INativeExpressInterface implement);

    NativeExpressBean getExtraBean();
}
