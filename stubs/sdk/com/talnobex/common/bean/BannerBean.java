package com.talnobex.common.bean;

/** Stand-in for the WM ad SDK (com.talnobex): extra request options (none are used). */
public class BannerBean {
}
