package com.wannuosili.sdk;

/** Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): one ad request (the stand-in serves by slot id alone). */
public class WNAdSlot {
    final String slotId;

    private WNAdSlot(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public WNAdSlot build() {
            return new WNAdSlot(slotId);
        }
    }
}
