/*
 * Robolectric tests of buying and delivering IAP products through the game's commands. A test
 * first marks a product paid with IapClient.pay, then sends HuaWeiBuyItemReq and answers the
 * checkout screen; a checkout that pay() did not prepare is answered as cancelled. Deliveries
 * appear as HuaWeiPayNtf notifications, which payNtfs reduces to comparable "productId token flag"
 * strings.
 */
package com.eltario.bydwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends LaunchedGame {

  private void buy(String productId) {
    // The productId is pasted into the JSON unescaped, so the ids used here contain no quotes or
    // backslashes.
    send("HuaWeiBuyItemReq", "{\"productId\":\"" + productId + "\"}");
  }

  /** Buys a product that a test's own call on the billing stand-in has paid; answers its purchase token. */
  private String buyPaid(String productId) throws Exception {
    // pay() must come before the buy, because the checkout answer is looked up when the screen
    // answers. The token is read first so that the expected notification can name it.
    String token = new JSONObject(IapClient.pay(productId).getInAppPurchaseData()).getString("purchaseToken");
    buy(productId);
    // An empty Intent is enough, because IapClient.parsePurchaseResultInfoFromIntent ignores the
    // data it is given.
    answer(new Intent());
    return token;
  }

  /** Each HuaWeiPayNtf sent, as "productId purchaseToken accountFlag". */
  private List<String> payNtfs() throws JSONException {
    List<String> delivered = new ArrayList<>();
    for (String ntf : sent("OnSdkCommandNtf")) {
      // Passing ntf as the message makes a failing assertion show the unexpected notification.
      assertTrue(ntf, ntf.startsWith("HuaWeiPayNtf "));
      JSONObject json = new JSONObject(ntf.substring("HuaWeiPayNtf ".length()));
      delivered.add(json.getString("productId") + " " + json.getString("purchaseToken") + " " + json.getString("accountFlag"));
    }
    return delivered;
  }

  private static String payNtf(String productId, String token) {
    // The account flag is always "0", because pay() writes accountFlag 0 into the purchase data.
    return productId + " " + token + " 0";
  }

  @Test
  public void aPaidCheckoutDeliversTheProduct() throws Exception {
    String token = buyPaid("gems_60");

    assertEquals(List.of(payNtf("gems_60", token)), payNtfs());
  }

  @Test
  public void anUnpaidCheckoutIsCancelled() throws Exception {
    buy("gems_120");
    // Nothing was paid for gems_120, so the checkout answers ORDER_STATE_CANCEL and the game shows
    // its cancellation toast.
    answer(new Intent());

    assertEquals("支付已被取消!", ShadowToast.getTextOfLatestToast());
    assertTrue(payNtfs().isEmpty());
  }

  @Test
  public void aTamperedSignatureDeliversNothing() throws Exception {
    PurchaseResultInfo paid = IapClient.pay("gems_300");
    // Dropping the first four characters and appending "AAAA" keeps the length and the Base64 form
    // but breaks the signature. The checkout later returns this same object, so the change reaches
    // the game.
    paid.setInAppDataSignature(paid.getInAppDataSignature().substring(4) + "AAAA");
    buy("gems_300");
    answer(new Intent());

    assertEquals("发放物品时验签失败", ShadowToast.getTextOfLatestToast());
    assertTrue(payNtfs().isEmpty());
  }

  @Test
  public void queryDeliversEveryOwnedPurchase() throws Exception {
    String first = buyPaid("coins_1");
    String second = buyPaid("coins_2");
    // Clearing the logs drops the notifications from the two buys, so payNtfs sees only what the
    // query delivers.
    ShadowLog.clear();

    send("HuaWeiQueryPurchasesReq", "{}");

    // Owned purchases come one per page, so the second one is only delivered if the game follows
    // the continuation token.
    assertTrue(payNtfs().containsAll(List.of(payNtf("coins_1", first), payNtf("coins_2", second))));
  }

  @Test
  public void aConsumedPurchaseIsNoLongerOwned() throws Exception {
    String token = buyPaid("coins_3");
    ShadowLog.clear();

    // The game calls it by name once its server has credited the item, as Unity's AndroidJavaObject.Call does.
    Method onPaySuccess = MainActivity.class.getDeclaredMethod("onPaySuccess", String.class);
    onPaySuccess.setAccessible(true);
    // Consuming removes the token from IapClient's owned purchases, so the query that follows no
    // longer returns it.
    onPaySuccess.invoke(activity, token);
    send("HuaWeiQueryPurchasesReq", "{}");

    assertTrue(logs("IapRequestHelper").contains("consumeOwnedPurchase success"));
    assertFalse(payNtfs().contains(payNtf("coins_3", token)));
  }

  @Test
  public void buyingAProductStillOwnedDeliversItAgain() throws Exception {
    String token = buyPaid("coins_4");
    ShadowLog.clear();

    // No checkout is answered here: coins_4 is still owned, so createPurchaseIntent fails with
    // ORDER_PRODUCT_OWNED, and the test expects the game to deliver the owned purchase instead.
    buy("coins_4");

    assertTrue(payNtfs().contains(payNtf("coins_4", token)));
  }

  @Test
  public void aBuyWithNoProductIdIsRefused() throws Exception {
    send("HuaWeiBuyItemReq", "{}");

    // An empty product id makes createPurchaseIntent fail with ORDER_STATE_PARAM_ERROR, and the
    // toast shows that code after its prefix.
    assertEquals("支付出错：" + OrderStatusCode.ORDER_STATE_PARAM_ERROR, ShadowToast.getTextOfLatestToast());
    assertTrue(payNtfs().isEmpty());
  }
}
