package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;

import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Matisse picker (not served): forResult opens the system image picker
 * (ACTION_PICK) for a result, and obtainPathResult turns the picked file: or content: Uri into a
 * file path. Options the system picker cannot show are kept on the request, not faked.
 */
public final class Matisse {
    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The picked image as a file path; the content of a content: Uri is copied into the cache
     * folder first.
     */
    public static List<String> obtainPathResult(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return Collections.emptyList();
        }
        if ("file".equals(uri.getScheme())) {
            return Collections.singletonList(uri.getPath());
        }
        Context context = Utils.getApp();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile("pick", ".img", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return Collections.singletonList(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public static final class SelectionCreator {
        private final Matisse matisse;
        final Set<MimeType> mimeTypes;
        final List<Filter> filters = new ArrayList<>();
        int themeId;
        boolean countable;
        int maxSelectable = 1;
        boolean originalEnable;
        int maxOriginalSize;
        PicassoEngine imageEngine;

        SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
            this.matisse = matisse;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator theme(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            this.countable = countable;
            return this;
        }

        public SelectionCreator addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator originalEnable(boolean enable) {
            this.originalEnable = enable;
            return this;
        }

        public SelectionCreator maxOriginalSize(int size) {
            this.maxOriginalSize = size;
            return this;
        }

        public SelectionCreator imageEngine(PicassoEngine engine) {
            this.imageEngine = engine;
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_PICK).setType(mimeTypes.iterator().next().type);
            if (matisse.fragment != null) {
                matisse.fragment.startActivityForResult(intent, requestCode);
            } else {
                matisse.activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
