// Stand-in for HUAWEI IAP: a request for the owned purchases, from a continuation token on.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

  /**
   * Has no price type, unlike the HMS request, which also carries one.
   */
  private String continuationToken;

  public String getContinuationToken() {
    return continuationToken;
  }

  public void setContinuationToken(String continuationToken) {
    this.continuationToken = continuationToken;
  }
}
