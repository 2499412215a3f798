/*
 * A single public field holds the answer's text; base64ToImage in Base64Utils turns it into a
 * bitmap.
 */
package com.melvorix.camera.model;

/**
 * The body segmentation answer: the cut-out person as a base64 PNG with a transparent background.
 */
public class SegData {
    public String foreground;
}
