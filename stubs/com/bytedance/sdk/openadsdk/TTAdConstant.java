// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
