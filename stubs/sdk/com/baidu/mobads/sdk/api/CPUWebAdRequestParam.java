package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): options of a content (CPU) ad request (the stand-in serves every user alike). */
public final class CPUWebAdRequestParam {
    private CPUWebAdRequestParam() {
    }

    public static final class Builder {
        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
