// Stand-in for HUAWEI IAP: what the checkout answers, with the signed purchase data when it is paid.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {

  private final int returnCode;
  private final String inAppPurchaseData;
  private String inAppDataSignature;

  public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
    this.returnCode = returnCode;
    this.inAppPurchaseData = inAppPurchaseData;
    this.inAppDataSignature = inAppDataSignature;
  }

  public int getReturnCode() {
    return returnCode;
  }

  public String getInAppPurchaseData() {
    return inAppPurchaseData;
  }

  public String getInAppDataSignature() {
    return inAppDataSignature;
  }

  public void setInAppDataSignature(String inAppDataSignature) {
    this.inAppDataSignature = inAppDataSignature;
  }
}
