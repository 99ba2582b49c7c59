// Stand-in for HMS sign-in (the account service is not rebuilt). The sign-in screen answers with the chosen account
// in its result Intent: the extras "unionId", "displayName" and, when it knows the player's age, "adult" (true/false).
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {

  public static final int SIGN_IN_CANCELLED = 2012;
  private static AuthAccount authResult = null;

  public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
    // Ignores the activity and params; the real manager builds the service from them.
    return new AccountAuthService();
  }

  public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
    if (data == null || data.getStringExtra("unionId") == null) {
      return Task.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign-in cancelled", null)));
    }
    String adult = data.getStringExtra("adult");
    setAuthResult(new AuthAccount(data.getStringExtra("unionId"), data.getStringExtra("displayName"),
        adult == null ? null : Boolean.valueOf(adult)));
    return Task.forResult(authResult);
  }

  // The signed-in account, null when none is.
  public static AuthAccount getAuthResult() {
    return authResult;
  }

  // Stand-in only: remembers (or, with null, forgets) the signed-in account.
  public static void setAuthResult(AuthAccount account) {
    authResult = account;
  }
}
