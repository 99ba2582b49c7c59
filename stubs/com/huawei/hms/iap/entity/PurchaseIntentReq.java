// Stand-in for HUAWEI IAP: a request to buy a product.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {

  /**
   * Has no price type, unlike the HMS request, which also carries one.
   */
  private String productId;

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }
}
