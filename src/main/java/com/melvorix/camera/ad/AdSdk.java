/*
 * Loads ads through TTAdNative for three slots and shows them. One lazily made instance serves the
 * app. showBanner hands the loaded ads to a ShowListener that has a container. The interstitial
 * and reward calls pass the ads to the activity itself when it implements the load listener;
 * otherwise a ShowListener with no container pops the ad over the activity.
 */
package com.melvorix.camera.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * The app's ads: a banner in a container, interstitials and reward ads.
 */
public class AdSdk {
    private static final String BANNER_ID = "YOUR_BANNER_CODE_ID";
    private static final String INTER_ID = "YOUR_INTER_CODE_ID";
    private static final String REWARD_ID = "YOUR_REWARD_CODE_ID";

    private static AdSdk instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    /** The "rec_sw" switch of the mine tab, on until it is turned off. */
    public boolean isAdOpen() {
        // Read fresh on each call, and true when the switch was never saved.
        return SPUtils.getInstance().getBoolean("rec_sw", true);
    }

    public void showBanner(Activity activity, ViewGroup container) {
        // Each call starts a new load; a later ad replaces the earlier one, since the container is
        // emptied before the view is added.
        new TTAdNative(activity).loadExpressAd(BANNER_ID, new ShowListener(activity, container));
    }

    /** An activity that is itself a load listener gets the answer; else the first ad is shown. */
    public void showInterAd(Activity activity) {
        new TTAdNative(activity).loadExpressAd(INTER_ID, listenerFor(activity));
    }

    public void showReward(Activity activity) {
        new TTAdNative(activity).loadExpressAd(REWARD_ID, listenerFor(activity));
    }

    /**
     * When the activity is the listener, it gets the loaded ads to handle itself, so no
     * ShowListener runs and nothing is shown here.
     */
    private TTAdNative.NativeExpressAdListener listenerFor(Activity activity) {
        if (activity instanceof TTAdNative.NativeExpressAdListener) {
            return (TTAdNative.NativeExpressAdListener) activity;
        }
        return new ShowListener(activity, null);
    }

    /**
     * Renders the first ad loaded, then puts it in the container, or shows it over the activity
     * when there is none.
     */
    private static class ShowListener implements TTAdNative.NativeExpressAdListener {
        private final Activity activity;
        private final ViewGroup container;

        ShowListener(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list ends here without showing anything; load and render errors are
            // ignored as well.
            if (ads == null || ads.isEmpty()) {
                return;
            }
            TTNativeExpressAd ad = ads.get(0);
            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // A null container, as listenerFor passes, pops the ad over the activity
                    // instead of placing it in a view.
                    if (container == null) {
                        ad.showInteractionExpressAd(activity);
                    } else {
                        container.removeAllViews();
                        container.addView(view);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onAdDismiss() {
                }
            });
            ad.render();
        }
    }
}
