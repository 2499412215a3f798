/*
 * Creates a banner ad in the given container and starts loading it, with this object as its
 * listener. The only event handled is a failed load, which is logged with the SDK's error code and
 * message; close, click and present events do nothing.
 */
package com.evrolio.zjzcamera.v2.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.sq.ads.banner.BannerAD;
import com.qq.e.sq.ads.banner.BannerADListener;
import com.qq.e.sq.error.AdError;

public class AdBanner implements BannerADListener {
    private static final String TAG = "BannerAd";
    private BannerAD bannerAD;

    public AdBanner(Activity activity, ViewGroup container, String appId, String posId) {
        bannerAD = new BannerAD(activity, container, appId, posId, this);
        bannerAD.loadAd();
    }


    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, "ERRCODE=" + adError.getErrorCode() + "  ERRMSG=" + adError.getErrorMsg());
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADPresent() {
    }
}
