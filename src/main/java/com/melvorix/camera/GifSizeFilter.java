/*
 * Stores the picker's minimum width, minimum height and maximum byte size as given at
 * construction; the fields are final and package-visible.
 */
package com.melvorix.camera;

import com.zhihu.matisse.filter.Filter;

/**
 * The album picker's limits: at least minWidth × minHeight px and at most maxSize bytes.
 */
public class GifSizeFilter extends Filter {
    final int minWidth;
    final int minHeight;
    final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }
}
