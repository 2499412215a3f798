/*
 * Drives the photo home page: one row for each entry in Const.picSizeList, each offering album or
 * camera, plus links to a spec list and a guide and an ad banner. Choosing an action on a row
 * stores that row's PicSize in selectSize, which later intents carry under "SIZE". The camera path
 * starts CameraActivity straight away. The album path asks for storage permission, opens a
 * one-image picker, runs DetectTask on the picked file, and then opens the preview with the
 * returned URL or shows the error as a toast.
 */
package com.melvorix.camera.v2.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import butterknife.ButterKnife;

import com.melvorix.camera.CameraActivity;
import com.melvorix.camera.Const;
import com.melvorix.camera.GifSizeFilter;
import com.melvorix.camera.PicturePreviewActivity;
import com.melvorix.camera.R;
import com.melvorix.camera.ad.AdSdk;
import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.net.DetectTask;
import com.melvorix.camera.v2.GuideActivity;
import com.melvorix.camera.v2.SpecListActivity;
import com.melvorix.camera.v2.base.BaseFragment;
import com.melvorix.camera.v2.util.ToastUtil;
import com.melvorix.camera.view.HomeItemView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;

/**
 * 首页
 */
public class PhotoFragment extends BaseFragment {

    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Shared by the row callbacks and openPreview, which runs after the picker and detection
     * return; it holds the row chosen most recently.
     */
    private PicSize selectSize;

    @Override
    protected View onCreateView() {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photo, null);
        ButterKnife.bind(this, frameLayout);
        LinearLayout container = frameLayout.findViewById(R.id.content);
        frameLayout.findViewById(R.id.section_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecListActivity.class);
                startActivity(intent);
            }
        });
        FrameLayout adContainer = frameLayout.findViewById(R.id.ad_container);
        AdSdk.getInstance().showBanner(getActivity(),adContainer);
        frameLayout.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);
            }
        });
        // Rows are added to the container in picSizeList order.
        for (PicSize size : Const.picSizeList) {
            HomeItemView itemView = new HomeItemView(getActivity());
            // The first callback runs the album action and the second the camera action. Both
            // store the size before launching and then close the dialog.
            itemView.setItemData(size,
                    (dialog, which) -> {
                        // size is captured per loop pass, so each row's lambdas store their own
                        // PicSize.
                        selectSize = size;
                        openAlbum();
                        dialog.dismiss();
                    },
                    (dialog, which) -> {
                        selectSize = size;
                        openCamera();
                        dialog.dismiss();
                    });
            container.addView(itemView);
        }
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled picker are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The picker allows only one image, so only the first path is used.
            List<String> path = Matisse.obtainPathResult(data);
            new DetectTask(getActivity(), path.get(0)).start(new DetectTask.DetectBack() {
                @Override
                public void onSuccess(String url) {
                    openPreview(url);
                }

                @Override
                public void onFail(String errMsg) {
                    // A null or empty message is skipped, so no blank toast appears.
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToast(getActivity(), errMsg);
                    }
                }
            });
        }
    }

    public void openPreview(String path) {
        Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
        intent.putExtra(PicturePreviewActivity.PICK_IMG, path);
        // selectSize is the row chosen before the picker opened.
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openCamera() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openAlbum() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The picker opens only if permission is granted. A denial does nothing, and an error from
        // the permission request is only printed.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                granted -> {
                    if (granted) {
                        Matisse.from(this)
                                .choose(MimeType.ofImage())
                                .theme(R.style.Matisse_Dracula)
                                .countable(false)
                                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                //数量
                                .maxSelectable(1)
                                //显示原图
                                .originalEnable(true)
                                //最大原图大小
                                .maxOriginalSize(10)
                                .imageEngine(new PicassoEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                }, Throwable::printStackTrace);
    }
}
