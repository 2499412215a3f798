package com.melvorix.camera.ad;

/**
 * Ad limits the ad network sets for this install.
 */
public class AdNet {
    /** Set when rewards are limited; the home screen then hides the red packet. */
    public static boolean adLimit = false;
}
