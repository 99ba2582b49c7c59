// Stand-in for HMS games' players client: answers from the signed-in account (see AccountAuthManager), fails with
// NOT_SIGNED_IN when there is none, and logs each player event it is sent.
package com.huawei.hms.jos.games.player;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayersClientImpl {

  public static final int NOT_SIGNED_IN = 7018;
  private static GameTrialProcess gameTrialProcess = null;

  public void setGameTrialProcess(GameTrialProcess process) {
    gameTrialProcess = process;
  }

  // Null when the sign-in answer said nothing of the player's age: then no real-name check was done.
  public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
    AuthAccount account = AccountAuthManager.getAuthResult();
    if (account == null) {
      return notSignedIn();
    }
    Boolean adult = account.getAdult();
    if (gameTrialProcess != null) {
      // Reported at once, during the call; nothing here ever calls onTrialTimeout, which HMS calls
      // when the trial time ends.
      gameTrialProcess.onCheckRealNameResult(adult != null);
    }
    return Task.forResult(adult == null ? null : new PlayerExtraInfo(true, adult, account.getUnionId(), 0));
  }

  public Task<Player> getCurrentPlayer() {
    AuthAccount account = AccountAuthManager.getAuthResult();
    if (account == null) {
      return notSignedIn();
    }
    return Task.forResult(new Player(account.getDisplayName(), account.getUnionId()));
  }

  public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
    Log.i("PlayersClient", eventType + " of player " + playerId + ", transactionId " + eventId);
    try {
      return Task.forResult(new JSONObject().put("transactionId", eventId).toString());
    } catch (JSONException e) {
      return Task.forException(e);
    }
  }

  private static <T> Task<T> notSignedIn() {
    return Task.forException(new ApiException(new Status(NOT_SIGNED_IN, "no account is signed in", null)));
  }
}
