package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for Pangle's ad loader (the ad service is not here): it never serves an ad, so every
 * load answers onError.
 */
public class TTAdNative {

    public TTAdNative(Context context) {
    }

    public void loadExpressAd(String codeId, NativeExpressAdListener listener) {
        // Fails at once with a fixed code and ignores codeId, where the real SDK requests an ad
        // over the network.
        listener.onError(20001, "no ad");
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
