/*
 * Same shape as IBannerAD: a loadAD call and a destroy call, both void.
 */
package com.qq.e.sq.pi;

public interface INativeAD {
    void loadAD();
    void destroy();
}
