package com.zhihu.matisse.filter;

/**
 * Stand-in for Matisse's picker filter (not served). The system picker cannot apply filters, so
 * a filter is only kept with the request.
 */
public abstract class Filter {
    public static final int K = 1024;
}
