package com.talvotra.sdk.adlibrary;

/**
 * The per-request config under the name AdLauncher and FullScreenVideoAdLoader use; see AdConfig3.
 */
public class StrategyConfig extends AdConfig3 {
}
