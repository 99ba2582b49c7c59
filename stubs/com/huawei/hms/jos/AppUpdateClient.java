// Stand-in for the app store's update check: it answers with no update unless a test put one in offeredUpdate;
// showUpdateDialog logs the update it shows.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

  // Stand-in only: the update the store offers, none unless a test sets one.
  public static ApkUpgradeInfo offeredUpdate = null;

  public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
    Intent intent = new Intent();
    if (offeredUpdate != null) {
      intent.putExtra("updatesdk_update_info", offeredUpdate);
    }
    callback.onUpdateInfo(intent);
  }

  public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    // Shows no dialog and ignores forceUpdate; the real client shows the store's update dialog.
    Log.i("AppUpdateClient", "update dialog shown: " + info);
  }
}
