package com.qq.e.sq.ads.interstitial;

import com.qq.e.sq.error.AdError;

/**
 * Stand-in for the ad SDK's interstitial callbacks (the SDK is not here).
 */
public interface InterstitialADListener {
    void onADReceive();

    void onADClicked();

    void onADClosed();

    void onADExposure();

    void onNoAD(AdError adError);
}
