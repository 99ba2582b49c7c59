// Stand-in for HMS sign-in: builds the sign-in parameters; the stand-in's account always has its id and profile.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

  public AccountAuthParamsHelper(AccountAuthParams params) {
  }

  public AccountAuthParamsHelper setProfile() {
    return this;
  }

  public AccountAuthParamsHelper setId() {
    return this;
  }

  public AccountAuthParams createParams() {
    return new AccountAuthParams();
  }
}
