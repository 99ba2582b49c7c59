// Stand-in for HMS sign-in: the account chosen on the sign-in screen.
package com.huawei.hms.support.account.result;

public class AuthAccount {

  private final String unionId;
  private final String displayName;
  // Stand-in only: what the sign-in screen answered of the player's age, null when it said nothing.
  private final Boolean adult;

  public AuthAccount(String unionId, String displayName, Boolean adult) {
    this.unionId = unionId;
    this.displayName = displayName;
    this.adult = adult;
  }

  public String getUnionId() {
    return unionId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Boolean getAdult() {
    return adult;
  }
}
