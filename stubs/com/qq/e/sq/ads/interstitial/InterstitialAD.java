package com.qq.e.sq.ads.interstitial;

import android.app.Activity;

import com.qq.e.sq.error.AdError;

/**
 * Stand-in for the ad SDK's interstitial (the ad service is not here): it never serves an ad, so
 * loadAD answers onNoAD.
 */
public class InterstitialAD {
    private final InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId, InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // Reports onNoAD at once instead of requesting an ad, and showAD, closeAD and destroy do
        // nothing.
        listener.onNoAD(new AdError());
    }

    public void showAD() {
    }

    public void closeAD() {
    }

    public void destroy() {
    }
}
