/*
 * Lists every photo size and lets the user take each one either to the camera or to an album
 * picker. Choosing a size stores it in selectSize. The album route asks for storage permission,
 * opens a one-image picker and, when the result comes back, runs DetectTask on the picked file and
 * opens the preview with the returned path and the stored size. The camera route passes the size
 * straight to the camera screen. List rows call back into this activity through their view's
 * context.
 */
package com.melvorix.camera.v2;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvorix.camera.CameraActivity;
import com.melvorix.camera.Const;
import com.melvorix.camera.GifSizeFilter;
import com.melvorix.camera.PicturePreviewActivity;
import com.melvorix.camera.R;
import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.net.DetectTask;
import com.melvorix.camera.v2.util.ToastUtil;
import com.melvorix.camera.view.HomeItemView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.List;

public class SpecListActivity extends AppCompatActivity {
    /**
     * Links the picker launched in openAlbum to the check in onActivityResult; both must use the
     * same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Set by openAlbum or openCamera before leaving this screen; openPreview reads it afterwards,
     * so the preview gets the size chosen before the picker opened.
     */
    private PicSize selectSize;
    private RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spec);
        initTopBar();
        initList();
    }

    private void initList() {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes its rows from Const.allPicList when it is created.
        rvList.setAdapter(new SpecAdapter());
    }

    private QMUITopBar topBar;

    private void initTopBar() {
        topBar = findViewById(R.id.top_bar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.setTitle("全部尺寸");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // Because openAlbum sets maxSelectable(1), index 0 is the single picked image.
            String picPath = pathList.get(0);
            DetectTask detectTask = new DetectTask(this, picPath);
            detectTask.start(new DetectTask.DetectBack() {

                @Override
                public void onSuccess(String picPath) {
                    // Uses the path handed back by the success callback, not the picPath taken
                    // from the picker.
                    openPreview(picPath);
                }

                @Override
                public void onFail(String errMsg) {
                    // A null or empty message shows no toast, so such a failure gives the user no
                    // feedback.
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToast(SpecListActivity.this, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Sends the image path under the preview's own key and the size under "SIZE", the same key
     * that openCamera uses.
     */
    public void openPreview(String localPath) {
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra(PicturePreviewActivity.PICK_IMG, localPath);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openCamera(PicSize size) {
        Intent intent = new Intent(this, CameraActivity.class);
        // Stored here as well, so the field always matches the last size chosen on either route.
        selectSize = size;
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openAlbum(PicSize size) {
        this.selectSize = size;
        RxPermissions rxPermission = new RxPermissions(this);
        // The permission result arrives asynchronously. A denial does nothing, and errors from the
        // stream are only printed.
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Matisse.from(this)
                                .choose(MimeType.ofImage())
                                .theme(R.style.Matisse_Dracula)
                                .countable(false)
                                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                .maxSelectable(1)
                                .originalEnable(true)
                                .maxOriginalSize(10)
                                .imageEngine(new PicassoEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Static, so it holds no reference to the activity; rows reach the activity through the item
     * view's context instead.
     */
    public static class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.SpecHolder> {
        private List<PicSize> sizes;

        public SpecAdapter() {
            // Keeps the shared list itself rather than a copy, so getItemCount reflects that
            // list's size at the time it is called.
            this.sizes = Const.allPicList;
        }

        @NonNull
        @Override
        public SpecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row is a HomeItemView, which SpecHolder relies on when it casts the view.
            return new SpecHolder(new HomeItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull SpecHolder holder, int position) {
            PicSize size = sizes.get(position);
            holder.initView(size);
        }

        @Override
        public int getItemCount() {
            return sizes.size();
        }

        public static class SpecHolder extends RecyclerView.ViewHolder {
            private HomeItemView itemView;

            public SpecHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = (HomeItemView) itemView;
            }

            public void initView(PicSize size) {
                // The first callback opens the album and the second opens the camera, and both
                // close the dialog first. The cast relies on the row's context being a
                // SpecListActivity.
                itemView.setItemData(
                        size,
                        (dialog, which) -> {
                            dialog.dismiss();
                            SpecListActivity activity = (SpecListActivity) (itemView.getContext());
                            activity.openAlbum(size);
                        },
                        (dialog, which) -> {
                            dialog.dismiss();
                            SpecListActivity activity = (SpecListActivity) (itemView.getContext());
                            activity.openCamera(size);
                        }
                );
            }

        }
    }


}
