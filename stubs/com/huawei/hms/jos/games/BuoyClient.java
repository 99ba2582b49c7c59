// Stand-in for HMS games' float window (buoy): logs it shown and hidden.
package com.huawei.hms.jos.games;

import android.util.Log;

public class BuoyClient {

  public void showFloatWindow() {
    Log.i("BuoyClient", "float window shown");
  }

  public void hideFloatWindow() {
    Log.i("BuoyClient", "float window hidden");
  }
}
