// Stand-in for HUAWEI IAP's billing (not rebuilt). It answers unpaid: a checkout answers 60000 (cancelled) unless a
// test's own call to pay(productId) made a paid result for that product. A paid checkout's purchase data is signed
// SHA256WithRSA with the stand-in's own key pair and stays owned until it is consumed; owned purchases are answered
// one a page, with a continuation token for the rest.
package com.huawei.hms.iap;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IapClient {

  private static final int PAGE_SIZE = 1;
  private static final KeyPair KEY_PAIR = newKeyPair();
  private static final Map<String, Purchase> paidCheckouts = new HashMap<>();
  private static final Map<String, Purchase> owned = new LinkedHashMap<>();
  private static String checkoutProductId = null;

  private static final class Purchase {
    final String productId;
    final String token;
    final PurchaseResultInfo result;

    Purchase(String productId, String token, PurchaseResultInfo result) {
      this.productId = productId;
      this.token = token;
      this.result = result;
    }
  }

  // The public key that verifies the stand-in's signatures, Base64 X.509, as the store's console gives it.
  public static String publicKey() {
    return Base64.getEncoder().encodeToString(KEY_PAIR.getPublic().getEncoded());
  }

  // For tests only: the next checkout of productId is paid and answers the result returned here.
  public static PurchaseResultInfo pay(String productId) throws JSONException, GeneralSecurityException {
    String token = UUID.randomUUID().toString();
    // The purchase data holds only these four fields, while HMS purchase data also carries others,
    // such as the order id and package name.
    String data = new JSONObject().put("productId", productId).put("purchaseToken", token)
        .put("purchaseState", 0).put("accountFlag", 0).toString();
    Signature signer = Signature.getInstance("SHA256WithRSA");
    signer.initSign(KEY_PAIR.getPrivate());
    signer.update(data.getBytes(StandardCharsets.UTF_8));
    PurchaseResultInfo result = new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, data,
        Base64.getEncoder().encodeToString(signer.sign()));
    paidCheckouts.put(productId, new Purchase(productId, token, result));
    return result;
  }

  public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
    String productId = req.getProductId();
    if (TextUtils.isEmpty(productId)) {
      return failure(OrderStatusCode.ORDER_STATE_PARAM_ERROR, "no product id");
    }
    for (Purchase purchase : owned.values()) {
      if (purchase.productId.equals(productId)) {
        return failure(OrderStatusCode.ORDER_PRODUCT_OWNED, "product already owned");
      }
    }
    checkoutProductId = productId;
    Intent checkout = new Intent("com.huawei.hms.iap.CHECKOUT").putExtra("productId", productId);
    return Task.forResult(new PurchaseIntentResult(new Status(0, "checkout", checkout)));
  }

  // What the checkout screen answers for the product it was opened for.
  public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
    // The data intent is ignored, and the answer comes from the last product opened and any pay()
    // call for it, whereas HMS parses the result from the intent the checkout returns.
    Purchase paid = paidCheckouts.remove(checkoutProductId);
    if (paid == null) {
      return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
    }
    owned.put(paid.token, paid);
    return paid.result;
  }

  public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
    String continuationToken = req.getContinuationToken();
    int from = TextUtils.isEmpty(continuationToken) ? 0 : Integer.parseInt(continuationToken);
    List<Purchase> all = new ArrayList<>(owned.values());
    int to = Math.min(from + PAGE_SIZE, all.size());
    List<String> dataList = new ArrayList<>();
    List<String> signatures = new ArrayList<>();
    for (Purchase purchase : all.subList(Math.min(from, to), to)) {
      dataList.add(purchase.result.getInAppPurchaseData());
      signatures.add(purchase.result.getInAppDataSignature());
    }
    return Task.forResult(new OwnedPurchasesResult(dataList, signatures, to < all.size() ? String.valueOf(to) : null));
  }

  /**
   * Answers a Task of Void; the HMS method answers a task of ConsumeOwnedPurchaseResult.
   */
  public Task<Void> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
    if (owned.remove(req.getPurchaseToken()) == null) {
      return failure(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, "no owned purchase has this token");
    }
    return Task.forResult(null);
  }

  private static <T> Task<T> failure(int code, String message) {
    return Task.forException(new ApiException(new Status(code, message, null)));
  }

  private static KeyPair newKeyPair() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(2048);
      return generator.generateKeyPair();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
