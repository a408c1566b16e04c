// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// an ad request (code id and accepted sizes).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    float expressWidth, expressHeight;
    int imageWidth, imageHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
