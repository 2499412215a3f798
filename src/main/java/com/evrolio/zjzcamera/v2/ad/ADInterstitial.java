/*
 * Loads one interstitial ad as soon as an instance is built and shows it from the receive
 * callback. The constructor creates the ad through getIAD, which stores it in the iad field that
 * the listener later reads, and then starts loading. Click, close, exposure and no-ad events are
 * ignored.
 */
package com.evrolio.zjzcamera.v2.ad;

import android.app.Activity;

import com.qq.e.sq.ads.interstitial.InterstitialAD;
import com.qq.e.sq.ads.interstitial.InterstitialADListener;
import com.qq.e.sq.error.AdError;

public class ADInterstitial {
    private InterstitialAD iad;

    public ADInterstitial(Activity activity, String appId, String posId) {
        InterstitialAD interstitialAD = getIAD(activity, appId, posId, new InterstitialADListener() {
            @Override
            public void onADReceive() {
                // The field is assigned inside getIAD before loadAD is called, so it already
                // points to this ad when the ad arrives.
                iad.showAD();
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onNoAD(AdError adError) {
            }
        });

        interstitialAD.loadAD();
    }

    private InterstitialAD getIAD(Activity activity, String appId, String posId, InterstitialADListener listener) {
        // getIAD is called only from the constructor, where iad is still null, so this branch runs
        // only if the field is already set; an earlier ad would be closed and destroyed before
        // being replaced.
        if (this.iad != null) {
            iad.closeAD();
            iad.destroy();
            iad = null;
        }
        this.iad = new InterstitialAD(activity, appId, posId, listener);
        return iad;
    }

}
