// Stand-in for HMS games (the games service is not rebuilt): hands out the players and float window clients.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

public class Games {

  public static PlayersClientImpl getPlayersClient(Activity activity) {
    return new PlayersClientImpl();
  }

  public static BuoyClient getBuoyClient(Activity activity) {
    return new BuoyClient();
  }
}
