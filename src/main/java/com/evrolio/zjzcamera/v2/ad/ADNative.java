/*
 * Loads a native express ad into the given container and shows it once the SDK reports it
 * received. This object is its own listener, so the receive callback reaches the ad that the
 * constructor stored; close, click, present and no-ad events are ignored.
 */
package com.evrolio.zjzcamera.v2.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.sq.ads.nativ.NativeExpressAD;
import com.qq.e.sq.ads.nativ.NativeExpressADListener;
import com.qq.e.sq.error.AdError;

public class ADNative implements NativeExpressADListener {
    private NativeExpressAD nativeExpressAD;

    public ADNative(Activity activity, ViewGroup container, String appId, String posId) {
        // The field is set before loadAd so that onADReceive can find the ad.
        this.nativeExpressAD = new NativeExpressAD(activity, container, appId, posId, this);
        // load ad
        nativeExpressAD.loadAd();
    }

    @Override
    public void onADReceive() {
        if (nativeExpressAD != null) {
            nativeExpressAD.showAd();
        }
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

    @Override
    public void onNoAD(AdError adError) {
    }

}
