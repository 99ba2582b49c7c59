// Stand-in for HMS JOS: init() logs that JOS is initialised.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {

  public void init() {
    Log.i("JosApps", "JOS initialised");
  }
}
