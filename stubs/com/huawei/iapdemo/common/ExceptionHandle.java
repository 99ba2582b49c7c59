// Huawei's IAP sample helper (served by no registry; written here from MainActivity's calls): handles a billing
// error. It answers the error's status code, or SOLVED (0) when it has told the player and nothing more is to do.
package com.huawei.iapdemo.common;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.OrderStatusCode;

public class ExceptionHandle {

  public static final int SOLVED = 0;

  public static int handle(Activity activity, Exception e) {
    int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : -1;
    Log.e("ExceptionHandle", "billing error: " + e.getMessage());
    if (code == OrderStatusCode.ORDER_PRODUCT_OWNED) {
      return code; // the caller delivers what is owned
    }
    Toast.makeText(activity, "支付出错：" + code, Toast.LENGTH_SHORT).show();
    return SOLVED;
  }
}
