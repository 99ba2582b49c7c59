// Huawei's IAP sample helper (served by no registry; written here from MainActivity's calls): builds the billing
// requests and calls back. Only consumables (price type 0) are sold here, so the type is not passed on.
package com.huawei.iapdemo.common;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

public class IapRequestHelper {

  private static final String TAG = "IapRequestHelper";

  public static void createPurchaseIntent(IapClient client, String productId, int type,
      IapApiCallback<PurchaseIntentResult> callback) {
    PurchaseIntentReq req = new PurchaseIntentReq();
    req.setProductId(productId);
    client.createPurchaseIntent(req).addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
  }

  /**
   * This stub hands any status straight to startResolutionForResult, whereas Huawei's sample
   * helper logs and returns when the status is null or has no resolution.
   */
  public static void startResolutionForResult(Activity activity, Status status, int reqCode) {
    status.startResolutionForResult(activity, reqCode);
  }

  public static void obtainOwnedPurchases(IapClient client, int type, String continuationToken,
      IapApiCallback<OwnedPurchasesResult> callback) {
    OwnedPurchasesReq req = new OwnedPurchasesReq();
    req.setContinuationToken(continuationToken);
    client.obtainOwnedPurchases(req).addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
  }

  public static void consumeOwnedPurchase(IapClient client, String purchaseToken) {
    ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
    req.setPurchaseToken(purchaseToken);
    client.consumeOwnedPurchase(req)
        .addOnSuccessListener(result -> Log.i(TAG, "consumeOwnedPurchase success"))
        .addOnFailureListener(e -> Log.e(TAG, "consumeOwnedPurchase fail: " + e.getMessage()));
  }
}
