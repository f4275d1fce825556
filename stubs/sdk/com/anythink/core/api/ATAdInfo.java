package com.anythink.core.api;

/** Stand-in for the AnyThink ad SDK (com.anythink): what is known about a shown ad (nothing is read). */
public class ATAdInfo {
}
