package com.anythink.splashad.api;

/** Stand-in for the AnyThink ad SDK (com.anythink): the small splash that stays after a splash (the stand-in has none). */
public interface IATSplashEyeAd {
}
