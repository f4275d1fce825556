package com.alibaba.sdk.android.cloudcode;

/** Stand-in for the Alibaba cloudcode ad SDK (com.alibaba.sdk.android.cloudcode): one ad request (the loader gives its format). */
public class AdSlot {
    final String slotId;

    private AdSlot(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder slotType(AdSlotType slotType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(slotId);
        }
    }
}
