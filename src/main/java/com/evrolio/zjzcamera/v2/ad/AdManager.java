/*
 * Lazily created singleton that acts as a single entry point for the three ad kinds. Each method
 * builds a new banner, interstitial or native wrapper, whose constructor starts loading at once.
 * The wrapper objects are not kept, so nothing here can close or reuse them later.
 */
package com.evrolio.zjzcamera.v2.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {

    private static AdManager _instance;

    public static AdManager getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (_instance == null) {
            _instance = new AdManager();
        }
        return _instance;
    }


    public void showBannerAd(Activity activity, ViewGroup container, String appId, String posId) {
        new AdBanner(activity, container, appId, posId);
    }

    public void showInterstitialAD(Activity activity, String appId, String posId) {
        new ADInterstitial(activity, appId, posId);
    }

    public void showNativeAd(Activity activity, ViewGroup container, String appId, String posId) {
        new ADNative(activity, container, appId, posId);
    }

}
