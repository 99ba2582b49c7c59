// Stand-in for HMS sign-in: the sign-in request's parameters (the stand-in asks for no scopes).
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

  public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
}
