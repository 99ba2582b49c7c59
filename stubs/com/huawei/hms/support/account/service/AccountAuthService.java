// Stand-in for HMS sign-in: the sign-in screen's Intent, and sign out.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;

public class AccountAuthService {

  public Intent getSignInIntent() {
    return new Intent("com.huawei.hms.account.SIGN_IN");
  }

  public Task<Void> signOut() {
    // Signs out instantly; HMS signs out asynchronously.
    AccountAuthManager.setAuthResult(null);
    return Task.forResult(null);
  }
}
