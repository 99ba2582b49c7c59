// Stand-in for HUAWEI IAP: reads a purchase's JSON data.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {

  private final JSONObject json;

  public InAppPurchaseData(String purchaseData) throws JSONException {
    json = new JSONObject(purchaseData);
  }

  public int getPurchaseState() {
    return json.optInt("purchaseState", -1);
  }

  public String getPurchaseToken() {
    return json.optString("purchaseToken");
  }

  public String getProductId() {
    return json.optString("productId");
  }

  public int getAccountFlag() {
    return json.optInt("accountFlag");
  }
}
