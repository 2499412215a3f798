/*
 * Carries one size's name and its pixel width and height between screens; being Serializable lets
 * it travel in Intent extras and Bundles.
 */
package com.melvorix.camera.model;

import java.io.Serializable;

/**
 * An ID photo size in pixels (at 300 dpi), passed between screens under "SIZE".
 */
public class PicSize implements Serializable {
    public String name;
    public int width;
    public int height;

    /**
     * The fields are public and mutable, and the lists in Const share these objects.
     */
    public PicSize(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** The size as shown in lists, e.g. "295×413px". */
    public String pxText() {
        return width + "×" + height + "px";
    }
}
