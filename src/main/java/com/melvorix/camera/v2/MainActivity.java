/*
 * Hosts the app's fragments, starting with HomeFragment through the annotation, in the container
 * whose id getContextViewId returns. Pressing back on the home fragment starts loading an
 * interstitial ad and asks in a dialog whether to exit. On any other fragment, back is handled
 * normally. The ad lives in the iad field, which is replaced on each exit prompt and destroyed
 * together with the activity.
 */
package com.melvorix.camera.v2;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragmentActivity;
import com.melvorix.camera.v2.fragment.HomeFragment;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qq.e.sq.ads.interstitial.InterstitialAD;
import com.qq.e.sq.ads.interstitial.InterstitialADListener;
import com.qq.e.sq.error.AdError;

@DefaultFirstFragment(HomeFragment.class)
public class MainActivity extends BaseFragmentActivity {

    private InterstitialAD iad;

    @Override
    protected int getContextViewId() {
        return R.id.zjz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Compares the exact class, so a subclass of HomeFragment would fall through to normal
        // back handling.
        if (getCurrentFragment().getClass() == HomeFragment.class) {
            showInterstitialAdWhenExit();
        } else {
            super.onBackPressed();
        }
    }

    private void showInterstitialAdWhenExit() {
        // Each back press on the home fragment creates a new ad, so the previous one is closed and
        // destroyed first and only one ad is held at a time.
        if (this.iad != null) {
            iad.closeAD();
            iad.destroy();
            iad = null;
        }

        this.iad = new InterstitialAD(this, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID", new InterstitialADListener() {
            @Override
            public void onADReceive() {
                // The field holds this ad because it is assigned before loadAD runs; a later back
                // press replaces it.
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
        iad.loadAD();

        // The dialog opens right after loading starts and does not wait for the ad, which shows
        // whenever onADReceive fires.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出么？");
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming finishes the activity and runs any shared-element exit transition
                // first.
                ActivityCompat.finishAfterTransition(MainActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the last ad if an exit prompt ever created one.
        if (iad != null) {
            iad.destroy();
        }
        super.onDestroy();
    }

}
