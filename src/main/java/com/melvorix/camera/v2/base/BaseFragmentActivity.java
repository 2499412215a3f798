/*
 * Empty abstract base activity that adds nothing to QMUIFragmentActivity.
 */
package com.melvorix.camera.v2.base;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {
}
