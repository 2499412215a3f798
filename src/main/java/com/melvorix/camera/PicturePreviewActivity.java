/*
 * Turns a picked photo into a cut-out on a chosen solid background and hands the result to the
 * save screen. onCreate reads the photo path, shows a loading dialog and starts a chain of network
 * calls: a token request, then a body segmentation upload whose base64 foreground becomes
 * originBitmap. A second token and upload pair runs when the first token request fails or its
 * result is empty or will not decode. Color taps go through changePos and curPos, and the next
 * button composes the foreground on that color, saves it and starts SavePicActivity.
 */
package com.melvorix.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.melvorix.camera.ad.AdSdk;
import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.model.SegData;
import com.melvorix.camera.model.TokenData;
import com.melvorix.camera.net.Base64Utils;
import com.melvorix.camera.net.Url;
import com.melvorix.camera.utils.FileUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class PicturePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key for the image path; SavePicActivity reads its input under the same key, so
     * both screens depend on it.
     */
    public static final String PICK_IMG = "PICK_IMG";
    private ImageView cropImageView;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Check-mark views indexed by color position, 0 white, 1 blue, 2 red, the same positions
     * drawImage takes; changePos shows only the one at the chosen index.
     */
    private int[] ids = new int[]{R.id.iv_white, R.id.iv_blue, R.id.iv_red};
    /**
     * Cut-out with a transparent background, decoded from the segmentation response; it stays null
     * until a request succeeds, and drawImage does nothing but toast while it is null.
     */
    private Bitmap originBitmap = null;
    /**
     * Path of the picked photo; it is decoded again for each upload and is saved as-is when no
     * composite exists.
     */
    private String resultPath;
    /**
     * Latest composite from drawImage with needSave true; each compose overwrites it, and
     * onDestroy recycles the last one.
     */
    private Bitmap destBitmap = null;
    private QMUITipDialog tipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        cropImageView = findViewById(R.id.cropImageView);
        initView();

        //设置初始图像
        resultPath = getIntent().getStringExtra(PICK_IMG);

        //选好图片跳转到抠图界面，调起抠图接口
        tipsDialog = new QMUITipDialog.Builder(this)
                .setTipWord("处理中...")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        // The dialog stays up until one of the request callbacks dismisses it.
        tipsDialog.show();

        // Starts the request chain; every callback below arrives on the main thread and is bound
        // to this activity's lifecycle through RxLife.
        getToken();
        AdSdk.getInstance().showInterAd(this);
    }

    /**
     * 获取访问令牌，失败时改用收费接口
     */
    private void getToken() {
        // The address comes from setUrl with getTokenUrl(true); the response is mapped onto
        // TokenData and only its access_token is passed on.
        RxHttp.get("")
                .setUrl(Url.getTokenUrl(true))
                .asObject(TokenData.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) throws Exception {
                        segImageFree(tokenData.access_token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getTokenMoney();
                    }
                });
    }

    /**
     * Decodes the picked file, encodes it as base64 and posts it as a form with type foreground,
     * the token travelling in the query string. A non-empty foreground becomes originBitmap and is
     * shown. An empty foreground or a decoding exception moves on to getTokenMoney with the dialog
     * still up; a network error only dismisses the dialog and leaves originBitmap null.
     */
    private void segImageFree(String token) {
        Bitmap bitmap = BitmapFactory.decodeFile(resultPath);
        String compressImage = Base64Utils.convertBitmapToBase64(bitmap);

        RxHttp.postForm(Url.host + "/rest/2.0/image-classify/v1/body_seg?access_token=" + token)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .add("image", compressImage)
                .add("type", "foreground")
                .asObject(SegData.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<SegData>() {
                    @Override
                    public void accept(SegData segData) throws Exception {

                        String base64 = segData.foreground;
                        try {
                            if (base64 != null && !TextUtils.isEmpty(base64)) {
                                // Dismissed only on success, so during the fallback the dialog
                                // keeps covering the screen.
                                tipsDialog.dismiss();
                                originBitmap = Base64Utils.base64ToImage(base64);
                                cropImageView.setImageBitmap(originBitmap);
                            } else {
                                getTokenMoney();
                            }
                        } catch (Exception e) {
                            getTokenMoney();
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tipsDialog.dismiss();
                    }
                });
    }

    /**
     * 获取收费接口的访问令牌
     */
    private void getTokenMoney() {
        // Uses getTokenUrl(false); segImageMoney also calls it to retry, so every retry fetches a
        // fresh token first. An error here dismisses the dialog and ends the chain.
        RxHttp.get("")
                .setUrl(Url.getTokenUrl(false))
                .asObject(TokenData.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) throws Exception {
                        segImageMoney(tokenData.access_token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tipsDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the same request as segImageFree, with the token from getTokenMoney.
     */
    private void segImageMoney(String token) {
        Bitmap bitmap = BitmapFactory.decodeFile(resultPath);
        String compressImage = Base64Utils.convertBitmapToBase64(bitmap);

        RxHttp.postForm(Url.host + "/rest/2.0/image-classify/v1/body_seg?access_token=" + token)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .add("image", compressImage)
                .add("type", "foreground")
                .asObject(SegData.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<SegData>() {
                    @Override
                    public void accept(SegData segData) throws Exception {
                        // Dismissed before the result is checked, so any retry started below runs
                        // without the loading dialog.
                        tipsDialog.dismiss();
                        String base64 = segData.foreground;
                        try {
                            // An empty foreground starts the whole token and upload round again; a
                            // non-empty one that decodes without error becomes originBitmap.
                            if (TextUtils.isEmpty(base64)) {
                                getTokenMoney();
                            } else {
                                originBitmap = Base64Utils.base64ToImage(base64);
                                cropImageView.setImageBitmap(originBitmap);
                            }
                        } catch (Exception e) {
                            getTokenMoney();
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tipsDialog.dismiss();
                    }
                });
    }

    /**
     * pos 0 is white, 1 is blue (67,142,219), 2 is red, and any other value is white. With
     * needSave false, the view shows the transparent foreground again over the new background.
     * With true, a same-size ARGB_8888 bitmap is composed and kept in destBitmap.
     */
    public void drawImage(int pos, boolean needSave) {
        // Without a cut-out neither preview nor compose is possible; getNext then falls back to
        // the raw file.
        if (originBitmap == null){
            ToastUtils.showShort("数据解析失败");
            return;
        }
        int rgb;
        if (pos == 0){
            rgb = Color.rgb(255, 255, 255);
        }else if (pos == 1){
            rgb = Color.rgb(67,142,219);
        }else if (pos == 2){
            rgb = Color.rgb(255,0,0);
        }else {
            rgb = Color.rgb(255, 255, 255);
        }

        // Recorded before the branch, so a preview-only tap still decides the color getNext
        // composes with later.
        curPos = pos;
        if (!needSave){
            // Resetting the image drops any composite shown earlier, so the view's background
            // color shows through the transparent pixels again.
            cropImageView.setImageBitmap(originBitmap);
            cropImageView.setBackgroundColor(rgb);
            return;
        }
        int height = originBitmap.getHeight();
        int width = originBitmap.getWidth();
        // The target matches the cut-out's size, so a 600x800 cut-out gives a 600x800 composite.
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setColor(rgb);
        paint.setStyle(Paint.Style.FILL);
        // Filling the whole canvas first means every transparent pixel of the cut-out drawn next
        // shows the chosen color.
        canvas.drawRect(0, 0, width, height, paint);
        //上面代码把底色设置了，下面代码把图像画上去
        canvas.drawBitmap(originBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        // The composite replaces the preview and stays in destBitmap for getNext to save.
        cropImageView.setImageBitmap(target);
        destBitmap = target;
    }

    /**
     * Last chosen color position; it starts at 0, so pressing next without a choice composes on
     * white.
     */
    int curPos = 0;

    /**
     * Wires the back button, and routes the next button and the three color rows to this
     * activity's onClick.
     */
    private void initView(){
        QMUITopBar topBar = findViewById(R.id.top_bar);
        topBar.setTitle("调整背景颜色");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.ll_white).setOnClickListener(this);
        findViewById(R.id.ll_red).setOnClickListener(this);
        findViewById(R.id.ll_blue).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Only the last composite is released here; the isRecycled check skips one that is already
        // recycled.
        if (destBitmap != null && !destBitmap.isRecycled()){
            destBitmap.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        // Color rows map to the positions used by ids and drawImage: white 0, blue 1, red 2.
        switch (view.getId()){
            case R.id.btn_next:
                getNext();
                break;
            case R.id.ll_white:
                changePos(0);
                break;
            case R.id.ll_blue:
                changePos(1);
                break;
            case R.id.ll_red:
                changePos(2);
                break;
        }
    }

    //下一步
    private void getNext(){
        // Composes with the last chosen color so destBitmap holds the final image; if originBitmap
        // is still null, drawImage only toasts and destBitmap stays null.
        drawImage(curPos, true);
        Bitmap bitmap = destBitmap;
        // Without a composite the picked photo itself is saved and sent on.
        if (bitmap == null){
            bitmap = BitmapFactory.decodeFile(resultPath);
        }
        String filePath = FileUtils.saveBitmap(this, bitmap);
        // The SIZE extra from the previous screen is forwarded unchanged; SavePicActivity crops to
        // it.
        PicSize picSize = (PicSize) getIntent().getSerializableExtra("SIZE");
        Intent intent = new Intent(PicturePreviewActivity.this, SavePicActivity.class);
        intent.putExtra(PICK_IMG, filePath);
        intent.putExtra("SIZE", picSize);
        startActivity(intent);
    }

    /**
     * Shows only the check mark at index and repaints the preview in place; no bitmap is composed
     * until next is pressed.
     */
    private void changePos(int index){
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }

        drawImage(index, false);
    }
}
