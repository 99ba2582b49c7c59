// Stand-in for HMS games: the signed-in player's real-name and age facts.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {

  private final boolean isRealName;
  private final boolean isAdult;
  private final String openId;
  private final int playerDuration;

  PlayerExtraInfo(boolean isRealName, boolean isAdult, String openId, int playerDuration) {
    this.isRealName = isRealName;
    this.isAdult = isAdult;
    this.openId = openId;
    this.playerDuration = playerDuration;
  }

  public boolean getIsRealName() {
    return isRealName;
  }

  public boolean getIsAdult() {
    return isAdult;
  }

  public String getOpenId() {
    return openId;
  }

  public int getPlayerDuration() {
    return playerDuration;
  }
}
