/*
 * Answers the status bar height in pixels from the platform's status_bar_height dimension, read
 * through Constants.context, or 0 when that resource is not found.
 */
package com.eltario.bydwj;

import android.content.res.Resources;

public class Helper {

  public static int getStatusBarHeight() {
    Resources resources = Constants.context.getResources();
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
  }
}
