package com.talvotra.sdk.adlibrary;

/**
 * Compile-time build constants. BASE_URL and HOST hold the same value.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talvotra.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.service.example";
  public static final String HOST = "https://api.service.example";
  public static final String VERSION_NAME = "4.1.3.1.2";
}
