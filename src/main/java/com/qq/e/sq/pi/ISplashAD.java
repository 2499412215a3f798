/*
 * Declares only destroy; unlike IBannerAD and INativeAD, no loadAD call is part of it.
 */
package com.qq.e.sq.pi;

public interface ISplashAD {
    void destroy();
}
