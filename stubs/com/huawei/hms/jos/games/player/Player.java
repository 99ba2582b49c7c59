// Stand-in for HMS games: the current player, made from the signed-in account (the stand-in keeps no levels and
// signs nothing).
package com.huawei.hms.jos.games.player;

public class Player {

  private final String displayName;
  private final String playerId;
  private final long signTs = System.currentTimeMillis();

  Player(String displayName, String playerId) {
    this.displayName = displayName;
    this.playerId = playerId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getPlayerId() {
    return playerId;
  }

  public int getLevel() {
    return 0;
  }

  public long getSignTs() {
    return signTs;
  }

  public String getPlayerSign() {
    return null;
  }
}
