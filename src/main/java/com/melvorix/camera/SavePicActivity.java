/*
 * Crops the composed photo to the requested PicSize and saves it to external storage, either as
 * one picture or tiled eight times on a white sheet. onCreate decodes the incoming file once,
 * caches its size and fills a two-page pager whose current page picks the save type. A save tap
 * runs formatImage, which center-crops the original to PicSize's aspect ratio, scales it to
 * PicSize and tiles it when the second page is showing. saveFile shows an interstitial ad on its
 * first call and writes the file on later calls, then opens the shop list after a short tip.
 */
package com.melvorix.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.melvorix.camera.ad.AdSdk;
import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.utils.FileUtils;
import com.melvorix.camera.v2.ShopListActivity;
import com.melvorix.camera.v2.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SavePicActivity extends AppCompatActivity implements View.OnClickListener, TTAdNative.NativeExpressAdListener {

    private QMUITabSegment mTabSegment;
    private ViewPager viewPager;
    private QMUIRoundButton btnSave;
    private String filePath;
    /**
     * Target width and height in pixels that formatImage crops and scales to.
     */
    private PicSize picSize;
    /**
     * Decoded once from the incoming file; formatImage scales from it or reopens the same file, so
     * every save starts from the same source.
     */
    private Bitmap originBitmap = null;
    /**
     * Result of the last formatImage call and what saveFile writes; it starts as originBitmap.
     */
    private Bitmap destBitmap;
    private float originWidth, originHeight;
    /**
     * -1 until the first save tap, then 1 for page 0 and 2 for page 1; only 2 triggers tiling.
     */
    private int saveType = -1;      //标记保存的类型
    /**
     * Only the value 0 is checked, so after the first call that shows the ad, every save writes
     * the file.
     */
    private int clickCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_pic);
        filePath = getIntent().getStringExtra(PicturePreviewActivity.PICK_IMG);
        picSize = (PicSize) getIntent().getSerializableExtra("SIZE");
        originBitmap = BitmapFactory.decodeFile(filePath);
        destBitmap = originBitmap;
        // Cached once here; formatImage's crop math relies on these matching the file it reopens.
        originWidth = originBitmap.getWidth();
        originHeight = originBitmap.getHeight();
        initView();
        // initView must run first so viewPager and mTabSegment are set before the adapter and tabs
        // are attached.
        initTabAndPage();
    }

    private void initView(){
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("预览图");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        //Tab切换的组件
        mTabSegment = findViewById(R.id.tab_segment);
        //ViewPager
        viewPager = findViewById(R.id.pic_viewpager);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any other page index, saveType keeps its previous value.
                if (viewPager.getCurrentItem() == 0){
                    saveType = 1;
                }else if (viewPager.getCurrentItem() == 1){
                    saveType = 2;
                }
                // Each tap redoes the crop from the original, so destBitmap is rebuilt, not
                // cropped again; saving follows only a crop that did not throw IOException.
                if (formatImage()) {
                    saveFile();
                }
            }
        });
    }

    /**
     * Tiles destBitmap eight times in two rows of four on white, with 20 px margins and gaps, and
     * replaces destBitmap with the sheet. The width adds five 20 px gaps to four tiles and the
     * height three gaps to two tiles, so a 300x400 tile gives 1300x860. First-row tile i starts at
     * x = width*i + 20*(i+1), that is 20, 340, 660, 980, ending at 1280. The second row reuses
     * those x values through i-4 and i-3 and spans y 440 to 840.
     */
    private void formatMultiImage(){
        int height = destBitmap.getHeight();
        int width = destBitmap.getWidth();

        int targetWidth = width * 4 + 100;
        int targetHeight = height * 2 + 60;
        Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, targetWidth, targetHeight, paint);

        // 两行各四张，间距 20
        for (int i = 0; i< 8; i++){
            if (i < 4){
                canvas.drawBitmap(destBitmap, new Rect(0, 0, width, height), new Rect(width * i + (i+1) * 20, 20,
                        width * i + (i+1)*20+width, height+ 20), paint);
            }else {
                canvas.drawBitmap(destBitmap, new Rect(0, 0, width, height), new Rect((i - 4) * width + 20 * (i - 3), height+40,
                        (i-4) * width + 20 * (i - 3) +width,height * 2+40), paint);
            }
        }

        destBitmap = target;
    }

    /**
     * widthScale and heightScale tell how many times the original exceeds the target on each axis;
     * the smaller, moreScale, is the largest factor by which a target-shaped box fits inside the
     * original. The result is a bitmap of PicSize. Returns false only when the region decoder
     * throws IOException.
     */
    private boolean formatImage(){
        try {
            float destWidth = picSize.width;
            float destHeight = picSize.height;
            float widthScale = originWidth / destWidth;
            float heightScale = originHeight / destHeight;
            float moreScale = Math.min(widthScale, heightScale);
            // Below 1 the original is smaller than the target on at least one axis, so it is
            // enlarged first. Example: a 200x300 original for 300x400 gives scales 0.667 and 0.75,
            // so moreScale is 0.667 and the image is scaled by 1.5 to 300x450.
            if (moreScale < 1){
                Matrix matrix = new Matrix();
                matrix.postScale(1/moreScale, 1/moreScale);
                Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(),
                        originBitmap.getHeight(), matrix, true);
                ToastUtil.showToast(this, ""+moreScale + "-" + bitmap.getHeight() + "-" + bitmap.getWidth());
                // The enlarged image is written to a new file because the region decoder below is
                // opened on a path; this local filePath hides the field.
                String filePath = FileUtils.saveBitmap(this, bitmap);

                // Local: the fields keep the original file's size for the next tap.
                float originHeight = bitmap.getHeight();
                float originWidth = bitmap.getWidth();

                BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                // The enlarged image fits picSize at scale 1, so the crop is picSize itself.
                float tWidth = destWidth;
                float tHeight = destHeight;

                // In the 300x450 example the crop starts at (0, 25), trimming 25 px from top and
                // bottom.
                float left = (originWidth - tWidth) / 2;
                float top = (originHeight - tHeight) / 2;
                int Tleft,Ttop,Tright,Tbottom,width,height,x,y;
                //Tleft,Ttop 截图的开始位置，Tright,Tbottom,结束位置
                //width,height图片的宽度和高度
                width = Math.round(tWidth);
                height = Math.round(tHeight);
                x=Math.round(left);
                y=Math.round(top);
                Tleft=0;
                Ttop=0;
                Tright=Tleft+width;
                Tbottom=Ttop+height;

                Rect regionRect = new Rect(Tleft, Ttop, Tright, Tbottom); /* 设置的是裁剪图片的位置和大小 */
                // offsetTo moves the rectangle's top-left corner to (x, y) and keeps its size.
                regionRect.offsetTo(x,y);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the region is decoded, so the result already has picSize's dimensions and
                // this branch does no rescale.
                destBitmap = regionDecoder.decodeRegion(regionRect, options);
                regionDecoder.recycle();
            }else {
                // At 1 or above the crop comes straight from the original file and is then shrunk.
                // Example: 900x1000 for 300x400 gives scales 3 and 2.5, moreScale 2.5, a 750x1000
                // region at (75, 0), then a 0.4 scale on both axes to 300x400.
                BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                float tWidth = destWidth * moreScale;
                float tHeight = destHeight * moreScale;

                float left = (originWidth - tWidth) / 2;
                float top = (originHeight - tHeight) / 2;
                int Tleft,Ttop,Tright,Tbottom,width,height,x,y;
                //Tleft,Ttop 截图的开始位置，Tright,Tbottom,结束位置
                //width,height图片的宽度和高度
                width = Math.round(tWidth);
                height = Math.round(tHeight);
                x=Math.round(left);
                y=Math.round(top);
                Tleft=0;
                Ttop=0;
                Tright=Tleft+width;
                Tbottom=Ttop+height;

                Rect regionRect = new Rect(Tleft, Ttop, Tright, Tbottom); /* 设置的是裁剪图片的位置和大小 */
                regionRect.offsetTo(x,y);

                BitmapFactory.Options options = new BitmapFactory.Options();
                destBitmap = regionDecoder.decodeRegion(regionRect, options);
                regionDecoder.recycle();
                Matrix matrix = new Matrix();
                // Separate factors for each axis absorb the rounding of the region, so the output
                // lands on picSize.
                matrix.postScale(destWidth / destBitmap.getWidth(),destHeight / destBitmap.getHeight());
                destBitmap = Bitmap.createBitmap(destBitmap, 0, 0,
                        destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);
            }

            // Tiling runs after the crop, so each tile has picSize's dimensions.
            if (saveType == 2){
                formatMultiImage();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "保存失败");
            return false;
        }
    }

    /**
     * The first call only shows the interstitial ad and returns, so the first save tap writes no
     * file and the user taps again.
     */
    private void saveFile(){
        if (clickCnt == 0){
            clickCnt += 1;
            AdSdk.getInstance().showInterAd(this);
            return;
        }

        // Creates the folder under external storage when absent; appDir names the same folder for
        // FileUtils.
        File saveDir = new File(Environment.getExternalStorageDirectory() + "/证件照/");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String appDir = Environment.getExternalStorageDirectory() + "/证件照/";    //默认存放图片的文件夹
        try {
            FileUtils.saveBitmap(this, destBitmap, appDir);

            QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord("保存成功请在相册查找")
                    .create();
            tipDialog.show();

            // After 1.5 s the tip is dismissed and the shop list opens; RxLife delivers on the
            // main thread and ties the timer to this activity's lifecycle.
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .as(RxLife.asOnMain(SavePicActivity.this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipDialog.dismiss();
                                            openShopList();
                                        }
                                    });
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // Any exception while writing or showing the tip keeps the user on this screen with a
            // failure toast.
            e.printStackTrace();
            ToastUtil.showToast(this, "保存失败");
        }
    }

    private void openShopList(){
        Intent intent = new Intent(this, ShopListActivity.class);
        startActivity(intent);
    }

    /**
     * The two tabs are added by hand and setupWithViewPager is told not to use adapter titles, so
     * tab 0 pairs with page 0 and tab 1 with page 1; MODE_FIXED splits the bar between them.
     */
    private void initTabAndPage(){
        //设置数据源
        PicPreviewFragmentAdapter adapter = new PicPreviewFragmentAdapter(getSupportFragmentManager(), picSize, filePath);
        viewPager.setAdapter(adapter);

        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.home_tab_selected_color));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_pre_1_title)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_pre_2_title)));
        mTabSegment.setupWithViewPager(viewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The save button has its own listener and does not go through this method.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * A native ad load error calls saveFile, which writes the file once a save has passed the ad
     * gate and otherwise shows the interstitial.
     */
    @Override
    public void onError(int code, String message) {
        saveFile();
    }

    /**
     * Uses only the first ad of the batch; the listener is attached before render so that
     * onRenderSuccess shows it as an interaction ad over this activity.
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && ads.size() > 0){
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
                    ad.showInteractionExpressAd(SavePicActivity.this);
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
