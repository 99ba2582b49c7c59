/*
 * Hosts the Unity player and connects it to Huawei mobile services for sign-in, in-app purchase,
 * game session events, update checks and the floating buoy, and adds a few static device helpers.
 * Unity calls the static SendCommandReq with a command name and JSON text, and ProcessCommandReq
 * dispatches it. Results go back to Unity asynchronously through TriggerCommandAckSuccess,
 * TriggerCommandAckFailed and TriggerCommandNtf, each of which sends a "name json" string to the
 * Canvas object. Sign-in (request 1002) leads to getCurrentPlayer, which stores playerId so that
 * gameBegin and gameEnd, driven by onStart and onStop, can report sessions. Purchases return
 * through request 4002 and reach Unity via deliverProduct, and the static currentActivity and
 * Constants.context are only set once onCreate has run.
 */
package com.eltario.bydwj;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ay.clinkapi.Api;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.iapdemo.common.CipherUtil;
import com.huawei.iapdemo.common.ExceptionHandle;
import com.huawei.iapdemo.common.IapApiCallback;
import com.huawei.iapdemo.common.IapRequestHelper;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

  public static final String TAG = "Unity";
  /**
   * Purchase client, created first in onCreate. buy, queryPurchases and onPaySuccess all use it,
   * so none of them may run before onCreate.
   */
  private IapClient mClient;
  /**
   * Set only by signIn. signOut uses it, so a sign-out command expects a sign-in to have been
   * handled earlier in this activity instance.
   */
  private AccountAuthService mAuthManager;
  private AccountAuthParams mAuthParam;
  /**
   * Makes sure init runs once per instance. Both onCreate and showFloatWindowNewWay check it
   * before calling init.
   */
  private boolean hasInit = false;
  public Context mContext = null;
  /**
   * Player id stored by getCurrentPlayer and cleared by signOut. While it is empty, gameBegin and
   * gameEnd only log and return.
   */
  private String playerId;
  /**
   * Transaction id returned by the GAMEBEGIN event and reused as the request id of the matching
   * GAMEEND. gameEnd clears it, so one begin pairs with at most one end.
   */
  private String sessionId = null;
  /**
   * Timer period in milliseconds: 1000 * 60 * 15 = 900,000, which is fifteen minutes. It is used
   * as both the first delay and the repeat interval.
   */
  private static final int HEARTBEAT_TIME = 1000*60*15;
  private Handler handler;
  private Timer timer;
  /**
   * Most recently created instance, set in onCreate. RestartApplication reads it to build the
   * launch intent and to finish the activity.
   */
  public static MainActivity currentActivity = null;
  /**
   * Holds the Api started by StartClinkApiImpl. Each call replaces it with a new instance.
   */
  private Api api = null;

  /**
   * Creates the purchase client first, then runs services init once. Only after that does it
   * publish the static references that the static helpers read.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mClient = Iap.getIapClient(MainActivity.this);
    if (!hasInit) {
      init();
    }
    currentActivity = this;
    mContext = getApplicationContext();
    // Static code elsewhere can read the application context from Constants. The application
    // context outlives this activity.
    Constants.context = mContext;
  }

  /**
   * Sends GAMEEND when the activity leaves the screen. Together with onStart, this brackets each
   * visible period as one reported session once a player id exists.
   */
  @Override
  protected void onStop() {
    Log.e(TAG, "onStop");
    super.onStop();
    gameEnd();
  }

  /**
   * Stops the repeating timer task so it does not keep running after the activity is destroyed.
   */
  @Override
  protected void onDestroy() {
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  /**
   * Sends GAMEBEGIN. On the first start after launch playerId is still empty, so the call only
   * logs until sign-in has completed.
   */
  @Override
  protected void onStart() {
    Log.e(TAG, "onStart");
    super.onStart();
    gameBegin();
  }

  /**
   * The floating buoy is hidden here while paused, and onResume shows it again.
   */
  @Override
  protected void onPause() {
    Log.e(TAG, "onPause");
    super.onPause();
    hideFloatWindowNewWay();
  }




  @Override
  protected void onResume() {
    Log.e(TAG, "onResume");
    super.onResume();
    showFloatWindowNewWay();
    Log.e(TAG,"onResume");
  }

  /**
   * Initialises the game services client and marks hasInit. It then starts an update check and
   * registers a trial-process listener whose callbacks only log.
   */
  public void init() {
    JosApps.getJosAppsClient(MainActivity.this).init();
    hasInit = true;
    Log.i(TAG, "init success");
    checkUpdate();
    Games.getPlayersClient(MainActivity.this).setGameTrialProcess(new GameTrialProcess() {
      @Override
      public void onCheckRealNameResult(boolean result) {
        Log.i(TAG,"实名认证回调 结果：" + result);
      }
      @Override
      public void onTrialTimeout() {
      }
    });
  }

  /**
   * The result of the update check arrives in UpdateCallBack, which keeps a reference to this
   * activity so it can show the dialog.
   */
  public void checkUpdate() {
    JosApps.getAppUpdateClient(MainActivity.this).checkAppUpdate(MainActivity.this,
      new UpdateCallBack(MainActivity.this));
  }

  public void showLog(String message) {
    Log.i(TAG, message);
  }

  /**
   * Builds parameters that ask for the profile and the id, then launches sign-in under request
   * code 1002, which onActivityResult handles. The service is kept in mAuthManager for signOut.
   */
  private void signIn() {
    mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setProfile().setId().createParams();
    mAuthManager = AccountAuthManager.getService(MainActivity.this, mAuthParam);
    startActivityForResult(mAuthManager.getSignInIntent(), 1002);
  }

  /**
   * Sign-out runs asynchronously and only logs its outcome. GAMEEND is sent and playerId is
   * cleared straight away, before the result arrives. gameEnd has to run before the clear because
   * it needs playerId.
   */
  private void signOut() {
    mAuthManager.signOut()
      .addOnSuccessListener(new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void v) {
          Log.i(TAG, "signOut Success");
        }
      }).addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          Log.i(TAG, "signOut fail");
        }
      });
      gameEnd();
      playerId = null;
  }

  /**
   * Requests a purchase intent of type 0 for productNo and, on success, opens the payment screen
   * under request code 4002. If the product is already owned, it queries owned purchases so the
   * pending item is delivered instead. Failures that ExceptionHandle reports as SOLVED stop there.
   */
  private void buy(String productNo) {
    IapRequestHelper.createPurchaseIntent(mClient, productNo, 0,
        new IapApiCallback<PurchaseIntentResult>() {
          @Override public void onSuccess(PurchaseIntentResult result) {
            if (result == null) {
              Log.e(TAG, "result is null");
              return;
            }
            Status status = result.getStatus();
            if (status == null) {
              Log.e(TAG, "status is null");
              return;
            }

            IapRequestHelper.startResolutionForResult(MainActivity.this, status, 4002);
          }

          @Override public void onFail(Exception e) {
            int returnCode = ExceptionHandle.handle(MainActivity.this, e);
            if (returnCode == ExceptionHandle.SOLVED) {
              return;
            }
            Log.e(TAG, "createPurchaseIntent, returnCode: " + returnCode);
            if (returnCode == OrderStatusCode.ORDER_PRODUCT_OWNED) {
              queryPurchases(null);
            }
          }
        });
  }

  /**
   * Request 1002 finishes sign-in: it notifies Unity with account and extra player info, and
   * separately fetches the current player to start session reporting. Request 4002 finishes a
   * purchase: success delivers it, failure or already-owned re-queries owned purchases, cancel
   * shows a toast, and other codes are ignored.
   */
  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    Log.i(TAG, "onActivityResult");
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1002) {
      Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
      if (authAccountTask.isSuccessful()) {
        final AuthAccount authAccount = authAccountTask.getResult();
        Log.i(TAG, "signIn get code success.");
        Log.i(TAG, "UnionId: " + authAccount.getUnionId());
        Log.i(TAG, "Nickname: " + authAccount.getDisplayName());
        // Extra info and the current player are requested in parallel, so the login notification
        // and the GAMEBEGIN event can complete in either order.
        Games.getPlayersClient(this).getPlayerExtraInfo(null)
             .addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
               @Override
               public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                 if (playerExtraInfo != null) {
                    showLog("IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
                            + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getOpenId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    HashMap<String,String> map = new HashMap<String,String>();
                    map.put("uid",authAccount.getUnionId());
                    map.put("name",authAccount.getDisplayName());
                    // isAdult is sent as text: true gives "1" and false gives "0".
                    map.put("isAdult",playerExtraInfo.getIsAdult() ? "1" : "0");
                    MainActivity.TriggerCommandNtf(Constants.HuaWeiLoginNtf, map);
                 } else {
                    showLog("Player extra info is empty.");
                    HashMap<String,String> map = new HashMap<String,String>();
                    map.put("uid",authAccount.getUnionId());
                    map.put("name",authAccount.getDisplayName());
                    // When no extra info comes back, the login notification is still sent, with
                    // isAdult defaulted to "1".
                    map.put("isAdult","1");
                    MainActivity.TriggerCommandNtf(Constants.HuaWeiLoginNtf, map);
                 }
               }
             });

          getCurrentPlayer();
      } else {
        Log.i(TAG, "signIn get code failed: " + authAccountTask.getException().toString());
      }
    } else if (requestCode == 4002) {
      // A null result intent stops here, before any parsing.
      if (data == null) {
        Log.e(TAG, "requestCode:" + requestCode + " data is null");
        return;
      }
      PurchaseResultInfo result =
          Iap.getIapClient(MainActivity.this).parsePurchaseResultInfoFromIntent(data);
      switch (result.getReturnCode()) {
        case OrderStatusCode.ORDER_STATE_FAILED:
        // Both failure and already-owned fall through to a full owned-purchase query, which
        // re-delivers anything still pending.
        case OrderStatusCode.ORDER_PRODUCT_OWNED:
          queryPurchases(null);
          break;
        case OrderStatusCode.ORDER_STATE_SUCCESS:
          deliverProduct(result.getInAppPurchaseData(), result.getInAppDataSignature()); //deliver product
          break;
        case OrderStatusCode.ORDER_STATE_CANCEL://user cancel
          Toast.makeText(MainActivity.this, "支付已被取消!", Toast.LENGTH_SHORT).show();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Checks the signature against the key from CipherUtil before parsing. Only data that passes the
   * check and has purchase state 0 is forwarded to Unity as a pay notification carrying the token,
   * product id and account flag. A failed check shows a toast, bad JSON is only logged, and
   * nothing is consumed here.
   */
  private void deliverProduct(String purchaseData, String signature) {
    //very important, check signature first and get purchase info from the checked data
    //remind: please perform deliver in server
    boolean checkSign = CipherUtil.doCheck(purchaseData, signature, CipherUtil.getPublicKey());
    if (checkSign) {
      try {
        InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseData);
        int purchaseState = inAppPurchaseData.getPurchaseState();
        // Any state other than 0 is skipped without notice, so only state-0 purchases ever reach
        // Unity.
        if (purchaseState != 0) {
          return;
        }
        String token = inAppPurchaseData.getPurchaseToken();
        String productId = inAppPurchaseData.getProductId();
        int accountFlag = inAppPurchaseData.getAccountFlag();
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("purchaseToken",token);
        map.put("productId",productId);
        // The map holds strings, so the account flag is turned into text by concatenation; for
        // example, 1 becomes "1".
        map.put("accountFlag","" + accountFlag);
        TriggerCommandNtf(Constants.HuaWeiPayNtf, map);

      } catch (JSONException e) {
        Log.e(TAG, "delivery:" + e.getMessage());
      }
    } else {
      Log.e(TAG, "delivery: 发放物品时验签失败");
      Toast.makeText(MainActivity.this, "发放物品时验签失败", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Lists owned consumables (type 0) one page at a time. Every purchase on a page goes through
   * deliverProduct, and then a non-empty continuation token triggers the next page. Passing null
   * starts from the first page.
   */
  private void queryPurchases(final String continuationToken) {
    IapRequestHelper.obtainOwnedPurchases(mClient, 0, continuationToken,
        new IapApiCallback<OwnedPurchasesResult>() {
          @Override public void onSuccess(OwnedPurchasesResult result) {
            if (result == null) {
              Log.e(TAG, "obtainOwnedPurchases result is null");
              return;
            }
            Log.i(TAG, "obtainOwnedPurchases, success");
            if (result.getInAppPurchaseDataList() != null) {
              List<String> purchaseDataList = result.getInAppPurchaseDataList();
              List<String> signatureList = result.getInAppSignature();
              // Data and signatures are paired by index, so the two lists must be the same length.
              for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                deliverProduct(purchaseData, signature); //deliver product
              }
            }
            // The recursion ends when the returned token is null or empty.
            if (!TextUtils.isEmpty(result.getContinuationToken())) {
              queryPurchases(result.getContinuationToken());
            }
          }

          @Override public void onFail(Exception e) {
            Log.e(TAG, "obtainOwnedPurchases, type=0, " + e.getMessage());
            ExceptionHandle.handle(MainActivity.this, e);
          }
        });
  }

  /**
   * Logs the token and consumes the matching owned purchase through the helper.
   */
  private void onPaySuccess(String token) {
    Log.i(TAG,"到账完成："+token);
    IapRequestHelper.consumeOwnedPurchase(mClient, token);
  }


  /**
   * On success it stores the player id, sends GAMEBEGIN at once, and restarts the fifteen-minute
   * repeating timer. A failure only logs the status code when the exception is an ApiException.
   */
  public void getCurrentPlayer() {
    Games.getPlayersClient(MainActivity.this).getCurrentPlayer()
        .addOnSuccessListener(new OnSuccessListener<Player>() {
          @Override
          public void onSuccess(Player player) {
            String nickName = player.getDisplayName();
            String playerId = player.getPlayerId();
            int playerLevel = player.getLevel();
            long signTs = player.getSignTs();
            String playerSign = player.getPlayerSign();
            showLog("display:" + nickName
                    + "\n" + "playerId:" + playerId + "\n"
                    + "playerLevel:" + playerLevel + "\n"
                    + "timestamp:" + signTs + "\n"
                    + "playerSign:" + playerSign);
            MainActivity.this.playerId = player.getPlayerId();
            gameBegin();
            handler = new Handler() {
              @Override
              public void handleMessage(Message msg) {
                super.handleMessage(msg);
              }
            };
            // Any timer left from an earlier sign-in is cancelled first, so only one periodic task
            // runs at a time.
            if (timer != null) {
              timer.cancel();
            }
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
              @Override
              public void run() {
                Message message = new Message();
                // Each tick posts an empty message to the handler created just above.
                handler.sendMessage(message);
              }
            };
            timer.schedule(timerTask,HEARTBEAT_TIME,HEARTBEAT_TIME);
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            if (e instanceof ApiException) {
              showLog("rtnCode:" + ((ApiException) e).getStatusCode());
            }
          }
        });
  }

  /**
   * Sends a GAMEBEGIN event with a fresh random request id. On success it stores the returned
   * transactionId as sessionId for gameEnd. It does nothing without a player id, and a reply that
   * has no transactionId leaves sessionId unchanged.
   */
  public void gameBegin() {
    if (TextUtils.isEmpty(playerId)) {
      showLog("GetCurrentPlayer first.");
      return;
    }
    String reqId = UUID.randomUUID().toString();
    Games.getPlayersClient(MainActivity.this)
        .submitPlayerEvent(playerId, reqId, "GAMEBEGIN")
        .addOnSuccessListener(new OnSuccessListener<String>() {
          @Override
          public void onSuccess(String jsonRequest) {
            if (jsonRequest == null) {
              showLog("jsonRequest is null");
              return;
            }
            try {
              JSONObject json = new JSONObject(jsonRequest);
              sessionId = json.getString("transactionId");
            } catch (JSONException e) {
              showLog("parse jsonArray meet json exception");
              return;
            }
            showLog("submitPlayerEvent traceId: " + jsonRequest);
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            if (e instanceof ApiException) {
              showLog("rtnCode:" + ((ApiException) e).getStatusCode());
            }
          }
        });
  }

  /**
   * Needs both playerId and sessionId, and the GAMEEND event reuses sessionId as its request id.
   * sessionId is cleared right after submitting, without waiting for the reply, so a second call
   * before the next gameBegin only logs.
   */
  public void gameEnd() {
    if (TextUtils.isEmpty(playerId)) {
      showLog("GetCurrentPlayer first.");
      return;
    }
    if (TextUtils.isEmpty(sessionId)) {
      showLog("SessionId is empty.");
      return;
    }
    Games.getPlayersClient(MainActivity.this).submitPlayerEvent(playerId, sessionId,
        "GAMEEND").addOnSuccessListener(new OnSuccessListener<String>() {
      @Override
      public void onSuccess(String jsonRequest) {
        showLog("submitPlayerEvent traceId: " + jsonRequest);
      }
    })
    .addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        if (e instanceof ApiException) {
          showLog("rtnCode:" + ((ApiException) e).getStatusCode());
        }
      }
    });
    sessionId = null;
  }

  /**
   * Static nested class, so it reaches the activity only through apiActivity, which is set when it
   * is constructed.
   */
  private static class UpdateCallBack implements CheckUpdateCallBack {
    private MainActivity apiActivity;

    private UpdateCallBack(MainActivity activity) {
      apiActivity = activity;
    }

    /**
     * A null intent is ignored. Otherwise the update dialog is shown only when the extra holds an
     * ApkUpgradeInfo, and any other value is logged as a failed check.
     */
    @Override public void onUpdateInfo(Intent intent) {
      if (intent != null) {
        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
        if (info instanceof ApkUpgradeInfo) {
          apiActivity.showLog("check update success");
          JosApps.getAppUpdateClient(apiActivity)
              .showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
        } else {
          apiActivity.showLog("check update failed");
        }
      }
    }

    /**
     * This callback and the two store-error callbacks below treat the outcome as a failed check
     * and only log it.
     */
    @Override public void onMarketInstallInfo(Intent intent) {
      Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
      apiActivity.showLog("check update failed");
    }

    @Override public void onMarketStoreError(int i) {
      apiActivity.showLog("check update failed");
    }

    @Override public void onUpdateStoreError(int i) {
      apiActivity.showLog("check update failed");
    }
  }

  /**
   * Runs init first if it has not happened yet, so the buoy call always follows services
   * initialisation.
   */
  private void showFloatWindowNewWay() {
    if (!hasInit){
      init();
    }
    Log.e(TAG, "begin call showFloatWindow");
    Games.getBuoyClient(MainActivity.this).showFloatWindow();
    Log.e(TAG, "finish call showFloatWindow");
  }

  private void hideFloatWindowNewWay() {
    Log.e(TAG, "begin call hideFloatWindow");
    Games.getBuoyClient(MainActivity.this).hideFloatWindow();
    Log.e(TAG, "finish call hideFloatWindow");
  }


  /**
   * Creates a new Api and starts it with the fixed key text. ProcessCommandReq acknowledges
   * success as soon as this returns, without waiting for any result.
   */
  public void StartClinkApiImpl() {
      api = new Api();
      api.start("cB0AAFW1c9O1JBEAACSbSdr9sGsTQgpa950SWx83L5BEBZOXopoEcVTjB1eyCZrPZ9kg7hSjo+bnyVi2ohi0fd2loAWQA6Y/+T8WLjqxp+4CQfNEF0B8n2CrrtdCTM08L4l5DGiVPmMz4PPUjXWrNiFps2Ekb2acKQCj41PN/Kxw2f2wN5uFawKPETVLphLpAHi115dsF78i2+Jn8FoPZeNHZLJ2+v2F4khek10wUIHtuePaFyQVA8E+jlu4HnmngKtRBEJecwV5MPRPDoNh8IpgeDd1NE2+MWDwN2uiy8PNtROx3kw+jkXdYOUvxPQ+25zPV6RCMUxdkdHgbTuY1mMwgVdwrxI+IenwltJmj2xrslvO0nMei4TGU0x5XSAKRYmC/UOdzCyKkDa6UJl49gFldbrfyQPuEfXSqVvFxMPI5lFJ45AozeQuREI9YzvpTVxKE+ZlKnuFkuxNyiPPw8px8GhILxJwPabVsITAsK2651v+erHbY7zUw1Gj2gPAXn92y3HRoB5J2dU/jnj1w+A/kuHHz0kZlJ4bGKYVJEy46ZmE21K7mb1voVXr9+1ECvk9us13grXYy/coR1x3+OMHanZd+rcZZIUNMhLN3MbwJnyAquwjMfJ5MJ0G18ObVR22YLL1ltgeRmbdAaeDb9qXZmQsM9mbhoqISxw2AKKxT0shROfgdXaA0UiR5dEFnDmqZz2Ee+GO99Y+skxCQqoWEImdzphvOtjvYiEqtpe97Rc8WoBuG6kk7klLkyRR0dVCRt4wSdTU36bRGLYDlCt/yyUDENq02NrkXZG5ZqTNgtNIaMEAojEdpM8W/jnIKAx/x22g7BZz6Xs2y8Bz/6QUhyAHAFzti0eTSkvk+kP2RFgNZjHMSuZJbiQvOqPSk7SdhbH93oKJcNfaeVT6GT5uiQVOPdDBpbtKIXEuy3DIspEHmLhXdWguHKeP/tYnHFpfGY2S49hi5BMrP/xA3hvohMlZD8ixF3asOsYE8u+dooK8Pt4CjooxJqZVAiXV+OE8aensUqdPScC0acA1NookjTx7qZLci/ucV8hGc/ccvq6Kl6KjM9Jm3MUswUuYGMgziaghiKjvGx4pQJdBH3r9bc6kqq4BS4q9tYKHcIzRJR5KM4wja15/HUJakg0bspsyZmr+scFrk12MS+D0stI17KeCVkc8o0UDeFOvY0ieRcAWY6Qh4X5DoMRyqvTdbow99MYYGtWvfNz20qrTsMGGOMIsDZxkIZK8D0lgepag+p77Hmriiq46ABVP0+dE9f12Svb9xvfUrgYdeGrf5gpJlwXuvmXBxQBkuupKB4icGj+NNRIJUqN94PA2rNrMXHcP2Ta74eK52pI42oNlYs6fS9pG+2f29YwWFnNUHU7hnyeOlTfJlfOIaBeiR8R2xY2empM2j90OXBN0CUWWwdhRqMJ2nLCnOkocp06eJqcd/MGrVIzWgWN3fO6y23QtzM9YFFqPFikJTv4wD1sEXHSZv4Hikv7hLtYvtBYmNTcGFCQaKpL1JXwZv4TErHHdPCbafY2IjXVZ0T4f06bUMlyqLcFlShZlWnFMuYGfwFeSvDii8jPv9cCDu62SL/7rIMuwUf42Gmx0JA/Gyzn+gXFxL0FDLFETS4BPJRTymGbi5ZKmR9Eh9pdMnP4JbSLFkZdtG8XyqsM0ozINhAq5+SFCqKb8euxhZLBp6RBabtGdAgyEPURNUoXUUXd9Q7/qPAHglsa6vSnLsAPV3eyrHnaKEI3U/dZswXQN4oVd97Mu/9YVaLL/Nhl/Lu4ebCvIH72ukXMJo3LqjTtzYIv4oSjLgnCmYRX9Sk6LBtlejvXoEoJbvcRbm99fvbwtRykLdKGovFpo8WeX4le2lwg06tpWh6h3PGiS7Ndq1PhrrynPrvTi7RBoYSOH+o1O8IFGduH++Y3Uw5rgC6CAkne98mg4bpXbFYbwVMc4XMqpRvA1l0N+HWB2Yay/uVFHwao7nupAmm9DVrTJgUFFD0a0XzX5qT7qu2qm1t/uxiD3lNWu0Ry905KSUPFpkuBPj8K9XkFbaHOULelA7D2oKS1MhS0r1LXyg1nV1YE5nx4byn2QRZlHeNFw16dojmrKaZUuPKBEWIhXHfH9ZVb0B8hj0UC8IkYDbqFgRqKItV07HKw/FgXuxs6UpLcNc5yfDHh+sJPDB8WTqh0renanoNB29GiD2MU+8oJ0yTyUt21ee/JB824wL1uzp9iqiPAla/acyn0kDplV1qmrYNdEdhxjMEl5PZFKRPENCsTS7uSHkRoiQO3JYYysIDSCe7aMduzgVT8qHIvsptFW8iV6Z+tBzohAnV3SoFofrYm6QIBR7ukdeJcWn6b0SotbclRHP9vOYsJH7zDx9qtPRrpKXypn0bPB9bcd+inOnvLYjGqlMvkZUWq2VE42RZ5DczHtuCYKQ60rHMsw2H30mgGS1VsiJAggUvJwV5u1LBFvh/lXRRimwHvzIYEht59WEp2kTwaVk/VVptgTeIZ8/KX3Ox0+jzBGpGMENNrtWf+TwX30bbcWkufV0cToGugsM0qlwBMYxFZaCWAUmr9uUSin/ojZ4RXlp2Cty9/qQ0ypgknzvOfRjWdo+RqFK12FNUnLcm6JC+nI5fm4hRFD3Pa2JSkQ0iHBbPTFFaEfsHuyG4SlnmPvA1k1/Qffn35KrqKPFIDi3jELXoKnYrZ8kNKEqht1dZxET5aTHjJw25bsmOyu3NGVx15xTXuKFnvXasu3n80dSkYl7ShTuMMxMdhFS9ldJejV+0Mvoqw6r4hOjEXJuL9aAc9RZT8+9Cw4SCYPsvjF+/cvSHesCqp31rm4Rb2kFbg8ROgABCmQaigbzooz7ft8G/mQ/vG0IouOMjB1ZSludO1BWoxp+MmEnNpKvIfoFiKE+MM3Ki8UbnPFIhnyVGrNrORRf2SqCR8vibLOCchdg26ryzI34hAzJk/e8VrkI8xbsy63o0j2PcWUE/1c2k1qcGBGLy01X3awggbrv5cYWcF/4NlzD9Wo7eXdMD0Q3JrgXijuW0gXvbhhnK9KRGSRJEYxpS5xQ5hRi5yQdpOBuu4/Ra6vXNFnmTLhcQseT7bbKCj2afuEl83NkbUcMZAptuM/LE8o70BG9S2zr+WOOKVElii8QmYXJ0etKrFMrzfG5s1HfrwDhVbdhIEtHe4gZYSlFCii/aJRvvlvcgTTiZ04PhDLT78DvLSLJrS0TFhXkdaJ+mASXkMITD+wOnIg+Rv/xgu/W+j9iIGXx+NOt84rvHS6OuXbbnDZ2iK7tfHrhmFSdi0u7j2f0v7akhr9C79x/z6DhOtmAKg8OjQMy9W4zaiDiIehsTyHEiLTM4Kat1RqYW38ZnFByj4R7FyImHpGm0h/5/n4NDs+ucx5bPjug5+icXBmF8cYzPfseclT0tH/qD8KaiuvpUPQuR24AV5Hdmt2hIRL2LapGrHI+kqZAhUXouHf1hznYMeRq7+3wudjdBdGHZI//3/2UOjK6hWzeZbit161+4+17UbJB9yJUmeaVxJXe7Fs0Cx3DCsGMljL+nOfIr2FE1AYjsK/dsKVkkR5YuuZNzfsGe6tu66IyWbOXLKpbMY60eeFQUa9lqBUu7HnPVUeIqQ3qsDUwJATl5ZgMToLUkHqGaJ5eOjs+6OYcqcEobIBbrTlEcDVXp6tKWsLUDcLbS92MZ4KvpbBinfNnAkB1zKqKTzc0vLS4K23bsgigp4lRuiGkr4t0uxTnBV16CPR0fe+c6FroI5713jpVHrUCoaRnj/Y4uX2+EYSR+GAmbNGt79FdOuM0lXzDx2bUAonDsPsH90RAJbxWRm3KWsoKludMpmxL5QbqStetlocRjxWaAZowtbjWGQhqcmsPSvzsoGwbYbbz1W2dcgD3WrLaOYaxYyRDv2xZwsKCktnnMOH343lByqM9kY9uPGLmTKOymw7og9idk6TtfGs50ZLzqe8cK07KYXh/X/CWBH0nUR1iBeB45JhfViu17MC80ifRpNxTVf6pR12QIFlrQmLIEArC2o62Oyfa1/RjuxuoaLXIpfhHQZ+cV+5lbdUhSG11Rx6s9oUb5SEO8bgDG6vS+Fs2ms6riLMlt7JbcerbRCNflxlV0pH6nB7dC/DF8jIzR8WPyf0wftzQoFVZ49XyNjs57r5hvCh8l8FnEJudJXSAvS1ytpgqmpMPGICPxKitKhhI9XQNEXg+tSs1uZg1gl6SUxtwUhLsTTOmzHITLYm1DlkxwhG6jftMibNoaKu8nQSLWUFiG2BEVfG/aCMMNSBpjrihV9t9uXY5Qkg9QaKlp/AtIqLJSf8BNz4IDlCkE1C+oRFsMKKo5miFJXZvvNGcJ1PyIUVEMI/LspdpW4hXHRdka7fIm3ILObCODyyt1VDkh1ln39vlxfT7E5/Pcu2VTRGS4pBhxGcIMayFogYtzVkYrdIua7aqCFcjuLUFi4uTE15jVkh8dustyQHNhTQJ07Mtv6tU3E1JWdZexsoxDgGa/mGn1eNelF8jMFOIsXV2Uhr1SxAe0tx2Z3Ge4i9HKX2EPckrSOije1fcRl+EAyyKYU42XN+bnA170cDJIYB43lYgZPFD5y0GVMu7Fw2JWvIivGfSRwYZYAcKXWrMP4b2V+31kgRxNhrQUcgcOmhx6KIcYpyS+qV7eFji5I60DcDXaZ8QR0OLl966xniRxJ3TLO9zOzq/DRUrt91uNEhSQMtoMoAql5ZAO2xR1IypyE+k9Bpbh70mRVJwDof+HbCIMqxcI8BPaI+qqlBz6yVY9nt60sGzgJUOEhwC02s1NfwECYVpXQPPUzXo3HU8U4rTfmOOXqGDuARmkou2stuQlb0Nf8N/Wmp8zcDH4W9Ngs7thNkW7r3Z7cEefj9uT0a7M4+Z5/RsaDdILPGSEwLulVcOg5UQqmX7SKsvyyzwPQ/Ama/LVNxwR9Iy0VJt4EXuBrvQmfvhzFJXVEU9JrePFfQwdXMK5WjgQhDCM+MNygC8Z1HVqhTm44tAIwVNU8IcvlQfZGBRGIApv+T9/C7NfQc9YSaJxpMceqeCooYKj1nf2JsHTmrA1DqxdAQYSYAfKnbLc3qCamLdEkYzTE5i78C91bGd0LakavGQ29zYsPwUKweFLVqjwjgthtYw0CJrs9wmGeDWXA95MTGZKYl+Z+p1g0IufsybLGsDo+qRSFuPIUZOtNK2LaeRkZe0R9Kiw1ljJGkTxcLxTV3QJwzQz65kFySIm7Np5P0CHil1mcw7yKvpYqOx/Am0x1LOfry5+YZvBTSIqV7CeG4h5nepBPwikjWS1WqdGPXn8peyncUxT6DhTOPSxqz3rTYklKzqfkyw4mfdEJnnqsGRoLDuddVi9cFxMbrVtCSYzQpYuUBPHeHmMIv1AQbbW3sjOGJAjD4nLWnnDRCSCmjOF6cypyOWd/jN/9hosmHi13KEyzrcKxBuW3aj1q2x0F3z/CXdfWoZmAjUNm89fep4+IBwONVo/qvVeuzNPSwLfZgxDWl24yyBdfN+tKWP+xNQs8IUS2uIx1V+YxJ4DTK5qPxKNOIIgUevPumfUmNq3JrwMthoxVSBUnkO+dGPbWg25vUQ97+b2RIIPiNNl024iYusogNc5t5Ju96+gOpmokapz33uGeSa1BnGYIcw87rrlfBGIktkmcAWh3thHRgnYVuc40gPSq9mkY3pVoYXWEgjUuq5oL+7BXU911Jo+bbBnr8rFBBynEtA3xD9OwN5vy7zfUotbUCboV4S0TLdPVeW57eG68Q3sHZfeMGu/YnxhBgjNXws1DD+T3KyH8sYI2F45lNLspMq+0zTTfR+7KNUIMza+YgbaZOGiBxRRZCrRxVf9Zd2ZiZAQAAsA4AAD8IAAAAUAAAAFAAAABQAADBFQAAMTdjNTQ2OTU2NTAwNDY0YjljMWE0YzdjYmViZjQ2NTFhOGY4Zjc3MjRjNDk3ZGIyjgQAAN4JAACaAgAA9w0AAD8FAACjCgAAlwoAAGUHAADjDQAA4QsAAHMNAABkAAAAWAkAAC8FAABxAgAAxgwAAG4DAAAwBAAATAwAAJIFAADhBAAAigUAAGwKAAAWCQAA3wwAABIOAACJDgAAdgkAAJsCAAAtBAAAjg0AABAOAACbBwAATA0AABQFAABLCgAAyQgAACICAAC8DAAAoQkAAB4LAAB0BQAA3wgAAFcJAADEAwAAnwgAAAgMAABpCgAA4AgAALQHAAC8AAAAPgIAALQIAACPCQAAVAMAAJ8NAAAODgAAHwgAABgBAADJBQAAtQoAACEBAADJBAAAtQkAAO8MAAD/DQAAqAoAABoAAADCBgAA/QMAAEwBAAAPBgAAqgIAAA8JAAAIDgAARwsAABQBAABSBQAAPwQAAAkCAAAgBAAAlgAAAIMJAABxAwAAUAsAAFwFAACoDAAA+AkAABEGAADZCgAAqQAAAAkBAADzBgAAhw0AAP0JAACrAAAAxQ0AAAQLAAAAAAAAAABO+0FIZbXcEnEXdU+RYUPol4qJLowq8UBfQC5fcXhNxfd8BGvWfx1toNgeRlt7X2L1qMtqMJZEJAoB6CSHfaD4ya5WFFzXEhhsHIyyDKrj4t/LaMes4ZRhON9h1Jb35CM4JHyrJEsFHpay/BQJkBheHQVEuhTXS+Ya9Np7djyAczZpeuYuN72Txkox+OOAWKfHAreRsyoPX9iUkS9viKdaMoncnxYwL+RGr/PJplICmJwzs3OD7r4MWhsNmaWOJD2h1sVao7eQltHSSgQ2RLeGkfeSPNQ01UPJz0X6IpU+t4u1KM+Lp/TjoRygr6O61RVihges+udnbQCCj9JylXM8lJJ4fxzn+ekDrpm4kiaeD/kvl5uOkLyjTrrPCBgicAynZBsRQVX3eowdqUxNrtnZ4n/XQvzXrAPV1DFhGPHR4D2MEC4KjcyjNx0OceZvVZ7f9CSXSS0Oz7YXO2wklmKaSscOwJ6qzlWxNAvfyDsbZX+RgCLMOZcPfkB28lJgfp+6cyYfYZMANSbO5BQiLgZ7+9TskRU/zBEw/UFdM9sDUbRqJVQU+wTqkUv6/VSC7FA5+vV8cuyKeqYV7WJSoQFKy5JftgmwZgDQAv7IQ867rBHwIzjkhd3H36mt/g2gmO9KsDLAIjZGiJP1q3DswDbXWUBRYH3HZEWzl9ZeAmfxL2gPfpKc+YraqZqk7dls2R5y1aXLTzdygUzrDIpe54YrBHsI3UKjO161drXhI3VrR7y36izBJd8wm/tFr+z+e8EUeOleZPvbzppGFdiBj17Vf8TNpftZaN2a1kFFXYpwtvnzzaqKDeG/2xuQew8HrgydbzAnMdTEuQ8Mwo26lXAQ1V7djcCyS3LiDcnfyOzNkyc1pu1aSIQlLhSafklTBUWqgKSwKSFK6iO8RCQL4/AiPS9mhO6CtYzYt16sGMsojweDNUdHHWkG6rvJnARgGkojeEAa7IBWJ8oY1nDCnNFXk7Qchq2o2SDEX5kztxiHd5wUiZ+LDqGGLQ58L0X4Q03ocghPRJKbep4fVIzlIm6xj17SrRMyyoUSlVmfK6rayxxMSUUQODMKdw8Ba7kUnwqeyp7lJZQ5tqaCPK05+07yQ4hvmdcpoFcryDYEMV/K/fROAWAL9KWHEpKejfqEz3u/DScxowYxdSlGuVxdNYVHtj646frs507h54ZFihJbpfe6QyM3mVnuHIs2wzpJKtwMVta8y+V/0iXYTrt+6+kW6hRjovBhEBzkyMxvtiMUmL2pODM7ntgSOnD9XkucbzCgH9gl5Ifrqka61gIYEBsBw7X907K12ks6UWd/YrHQR1mbzZZJ7bI2vY3sgMfW+ClU+5mUnpt96USN6ZMfa0iT6I+oe0GEt9UCxxYkyFqDY1c9KmUYO6e9HuNSugMfFlJFWJY3LXzmz0TDkdaEWCHoCoY74EDhe63m6l1dMvvR4rDD3m/DSzbZVVohU6jQOMTCaLB84jQRYtvnT0IfiZ1H8K0lwHmwJb1QYIvkwCgEFrGYmshKVAB8sXyS2vvyusu82GH5qndLEUPyLIKoK6Gz4ziPhu7U+5ytqA78HUnAXKS/KObFCWo6TIiEVyh804bZ3vbCYzTb59vETAJoTvL5Mc7c5wO67dnMVDllUKRzMdOHIj5S/fdw4kAKALxo0P2UiSVZn+qCHu8c9Q/6dpc3URot4Cu0pzPVawXBr+wdZII60MV+GZDoBANNNQjodGyo0q6hOu/R3+HxgjPkwG4D/ZCLv6XQtzeJQ9snZnEr7PaYGdw+eimSZ+/ijJZdBEOUSjd2XbTG1hp2GPUTqXlwxpU8TKaQw4Jm+Fe07SugLD+Ykhs6s49B0UHBx2Izfrx2csQBILebA4azD2NcEeju1Oq1ehddNhIG+Q==");
  }

  /**
   * The context argument is not used; the height comes from Helper.getStatusBarHeight.
   */
  public static int GetTopStatusBarHeight(Context context) {
    return Helper.getStatusBarHeight();
  }

  /**
   * Login command from Unity. The JSON content is ignored, and the reply comes later as the login
   * notification from onActivityResult.
   */
  public void HuaWeiLogin(JSONObject content) {
    signIn();
  }

  /**
   * Opens the url field in a viewer app from the application context, which is why
   * FLAG_ACTIVITY_NEW_TASK is added; a missing url leaves it empty. Success is acked at once. If
   * the launch throws, the failure ack asks for one client app when the url starts with "weixin"
   * and for the other client app otherwise.
   */
  public void OpenWxPayPage(JSONObject json) {
    String url = "";
    try {
      url = json.getString("url");
    } catch (JSONException e) {
    }
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      Uri content_url = Uri.parse(url);
      intent.setData(content_url);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContext.startActivity(intent);
      MainActivity.TriggerCommandAckSuccess(Constants.OpenWxPay,null);
    } catch (Exception e) {
      e.printStackTrace();
      if (url.startsWith("weixin")) {
        MainActivity.TriggerCommandAckFailed(Constants.OpenWxPay,"请安装微信客户端");
      } else {
        MainActivity.TriggerCommandAckFailed(Constants.OpenWxPay,"请安装支付宝客户端");
      }
    }
  }

  /**
   * Returns true only when the active network is Wi-Fi. Mobile, any other type, or no active
   * network all give false.
   */
  public static boolean IsWifi(Context cxt) {
    boolean ret = false;
    ConnectivityManager connectMgr = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectMgr.getActiveNetworkInfo();
    if (info != null) {
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        // WIFI
        ret = true;
      } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        ret = false;
      }
    }
    return ret;
  }

  /**
   * Reports an emulator when any check in a chain trips, and each later check runs only while the
   * result is still false. The checks are: no app handles a dial intent, cpuinfo mentions intel or
   * amd, the Build strings contain "unknown" or "x86", the Bluetooth adapter name is empty, or
   * there is no light sensor. Errors inside a check are swallowed and count as not tripped.
   */
  public static boolean IsEmulator(Context context) {
    // 根据是否有电话功能判断一下
    String info = "";
    Intent intent = new Intent();
    intent.setData(Uri.parse("tel:" + "123456"));
    intent.setAction(Intent.ACTION_DIAL);
    // check starts as true when nothing resolves the dial intent, and that skips every later
    // check.
    boolean check = intent.resolveActivity(context.getPackageManager()) == null;
    if (!check) {
      try {
        String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
        ProcessBuilder cmd = new ProcessBuilder(args);

        Process process = cmd.start();
        StringBuffer sb = new StringBuffer();
        String line;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"))) {
          while ((line = br.readLine()) != null) {
            sb.append(line);
          }
        } finally {
          // The process is destroyed in finally, even if reading its output fails.
          process.destroy();
        }
        String cpuInfo = sb.toString().toLowerCase();
        info += " cpu:" + cpuInfo;
        if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
          check = true;
        }
      } catch (IOException ex) {
      }
    }
    // 根据运行到设备信息查询一遍
    if (!check) {
      // All Build fields are joined and lower-cased, so a match anywhere trips the check; for
      // example, "x86" in HARDWARE is enough.
      String device = Build.FINGERPRINT + Build.DEVICE + Build.MODEL + Build.BRAND + Build.PRODUCT + Build.MANUFACTURER + Build.HARDWARE;
      device = device.toLowerCase();
      if (device.contains("unknown") || device.contains("x86")) {
        check = true;
      }
      info += " FINGERPRINT:" + Build.FINGERPRINT;
      info += " MODEL:" + Build.MODEL;
      info += " MANUFACTURER:" + Build.MANUFACTURER;
      info += " BRAND:" + Build.BRAND;
      info += " DEVICE:" + Build.DEVICE;
      info += " PRODUCT:" + Build.PRODUCT;
    }
    // 普通设备不一定有蓝牙的... 针对手机电视盒子
    if (!check) {
      try {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
          // A device with no adapter at all passes this check. Only an adapter whose name is empty
          // trips it.
          String name = defaultAdapter.getName();
          info += " Bluetooth:" + name;
          if (TextUtils.isEmpty(name)) {
            check = true;
          }
        }
      } catch (Exception e) {
      }
    }
    // 一般设备都需要传感器服务，针对手机电视盒子
    if (!check) {
      try {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor mLightSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mLightSensor == null) {
          check = true;
        }
      } catch (Exception e) {
      }
    }
    return check;
  }

	/**
	 * Puts the text on the clipboard through the clipboard service's setText.
	 */
	public static void CopyText(Context context,String text) {
	  ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
	  cmb.setText(text);
	}

	/**
	 * Launches a fixed launcher component in a new task. If that component is missing,
	 * startActivity throws and a long toast asks the user to install the client app.
	 */
	public static void OpenWx(Context context) {
    try {
      Intent intent = new Intent();
      ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setComponent(cmp);
      context.startActivity(intent);
    } catch (Exception e) {
      Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Like OpenWxPayPage, but with no ack and no NEW_TASK flag. Any launch failure ends in a toast,
   * and the "weixin" prefix of the url chooses its text.
   */
  public static void OpenPayPage(Context context,String url) {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      Uri content_url = Uri.parse(url);
      intent.setData(content_url);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      if (url.startsWith("weixin")) {
        Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(context, "请安装支付宝客户端", Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Static entry point for Unity. Empty content or "[]" becomes an empty object, while unparsable
   * content acks a failure and stops. The context must be a MainActivity: a failed cast, or any
   * exception from ProcessCommandReq, is caught and acked as a failure carrying the exception
   * text.
   */
  public static void SendCommandReq(Context context, String args, String content) {
    Log.d(TAG,"CommandReq:" + args);
    JSONObject json = new JSONObject();
    try {
      if (!content.equals("") && !content.equals("[]")) {
        json = new JSONObject(content);
      } else {
        json = new JSONObject();
      }
    } catch (JSONException e) {
      Log.e(TAG,"解析json异常 content:" + content + " ex:" + e.toString());
      TriggerCommandAckFailed(args,"解析参数异常");
      return;
    }

    try {
      ((MainActivity) context).ProcessCommandReq(args,json);
    } catch (Exception e) {
      e.printStackTrace();
      TriggerCommandAckFailed(args,"执行异常：" + e.toString());
    }
  }

  /**
   * Dispatches by exact command name. Only StartClinkApi is acked here; the other commands answer
   * later through their own acks or notifications. An unknown name is acked as unsupported.
   */
  public void ProcessCommandReq(String args, JSONObject content) {
    if (args.equals(Constants.HuaWeiLoginReq)) {
      HuaWeiLogin(content);
    } else if (args.equals(Constants.HuaWeiSignOut)) {
      signOut();
    } else if (args.equals(Constants.HuaWeiQueryPurchases)) {
      queryPurchases(null);
    } else if (args.equals(Constants.HuaWeiBuyItem)) {
      // A missing productId leaves the id empty, and buy still runs with that empty id.
      String productId = "";
      try {
        productId = content.getString("productId");
      } catch (JSONException e) {

      }
      buy(productId);
    } else if (args.equals(Constants.OpenWxPay)) {
      OpenWxPayPage(content);
    } else if (args.equals(Constants.StartClinkApi)) {
      StartClinkApiImpl();
      TriggerCommandAckSuccess(args,null);
    } else {
      TriggerCommandAckFailed(args,"不支持的命令：" + args);
    }
  }

  /**
   * Derives the ack name by dropping the last three characters of args and appending "Ack", so
   * "FooReq" becomes "FooAck"; args shorter than three characters would throw. It sends "FooAck
   * {"success":false,"errmessage":...}" to Canvas.OnSdkCommandAck. If the JSON cannot be built,
   * the text after the space is empty.
   */
  public static void TriggerCommandAckFailed(String args, String errmessage) {
    Log.d(TAG,"CommandAck failed:" + errmessage);
    String prefix = args.substring(0,args.length() - 3);
    String methodName = prefix + "Ack";
    JSONObject json = new JSONObject();
    String message = "";
    try {
      json.put("success",false);
      json.put("errmessage",errmessage);
      message = json.toString();
    } catch (JSONException e) {
      message = "";
    }
    String data = methodName + " " + message;
    UnityPlayer.UnitySendMessage("Canvas", "OnSdkCommandAck", data);
  }

  /**
   * Uses the same naming rule as the failure ack. The map entries, or none for a null map, are
   * copied into the JSON and then "success":true is added, so a success key already in the map is
   * overwritten.
   */
  public static void TriggerCommandAckSuccess(String args, HashMap map) {
    String prefix = args.substring(0,args.length() - 3);
    String methodName = prefix + "Ack";
    JSONObject json = null;
    String message = "";
    try {
      if (map == null) {
        json = new JSONObject();
      } else {
        json = new JSONObject(map);
      }
      json.put("success",true);
      message = json.toString();
    } catch (JSONException e) {
      message = "";
    }
    Log.d(TAG,"CommandAck success:" + message);
    String data = methodName + " " + message;
    UnityPlayer.UnitySendMessage("Canvas", "OnSdkCommandAck", data);
  }

  /**
   * Unlike the acks, methodName is used unchanged. The message is the map as JSON, or {} for a
   * null map, and it is sent to Canvas.OnSdkCommandNtf as "name json".
   */
  public static void TriggerCommandNtf(String methodName, HashMap map) {
    JSONObject json = null;
    if (map == null) {
      json = new JSONObject();
    } else {
      json = new JSONObject(map);
    }
    String message = json.toString();
    Log.d(TAG,"CommandNtf:" + message);
    String data = methodName + " " + message;
    UnityPlayer.UnitySendMessage("Canvas", "OnSdkCommandNtf", data);
  }

  /**
   * Schedules the app's launch intent with an RTC alarm delayMilliseconds from now; for example,
   * 2000 fires two seconds later. It then finishes currentActivity and kills the process, so the
   * alarm starts a fresh process. It needs onCreate to have set currentActivity, and context is
   * used only to get the alarm service.
   */
  public static void RestartApplication(Context context,int delayMilliseconds) {
    Log.d(TAG,"========restart " + delayMilliseconds);
    Intent intent = currentActivity.getPackageManager().getLaunchIntentForPackage(currentActivity.getPackageName());
    PendingIntent restartIntent = PendingIntent.getActivity(currentActivity, 0, intent, 0);
    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayMilliseconds, restartIntent);
    MainActivity.currentActivity.finish();
    android.os.Process.killProcess(android.os.Process.myPid());
  }

}
