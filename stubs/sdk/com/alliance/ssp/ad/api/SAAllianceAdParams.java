package com.alliance.ssp.ad.api;

/**
 * Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): one ad request. The placeholder fills
 * its container and one ad answers each request, so only the position id is kept.
 */
public class SAAllianceAdParams {
    String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdCount(int count) {
    }

    public void setImageAcceptedWidth(int width) {
    }

    public void setImageAcceptedHeight(int height) {
    }

    public void setExpressViewAcceptedWidth(int width) {
    }

    public void setExpressViewAcceptedHeight(int height) {
    }
}
