package com.talnobex.common.Iinterface;

/** Stand-in for the WM ad SDK (com.talnobex): a loaded native express ad. */
public interface INativeExpressInterface {
    void destroy();

    String getCurrentVCode();

    int getECPM();

    String getRequestId();
}
