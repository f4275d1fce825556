package com.anythink.core.api;

/** Stand-in for the AnyThink ad SDK (com.anythink): a load error; the code is numeric text. */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
