/*
 * Declares two no-argument calls, loadAD and destroy, both returning nothing, for implementers.
 */
package com.qq.e.sq.pi;

public interface IBannerAD {
    void loadAD();
    void destroy();
}
