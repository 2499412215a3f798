package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Picasso thumbnail engine (not served). The system picker draws its own
 * thumbnails, so the engine is only kept with the request.
 */
public class PicassoEngine {
}
