// Stand-in for HMS games: the game's answers to the real-name check and the end of the trial time.
package com.huawei.hms.jos.games.player;

public interface GameTrialProcess {
  void onTrialTimeout();

  void onCheckRealNameResult(boolean hasRealName);
}
