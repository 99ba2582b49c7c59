/*
 * Base for the Robolectric tests. Each test gets a fresh MainActivity driven through create, start
 * and resume, plus helpers that send commands the way Unity scripts would and read back what was
 * logged. Messages to the game are not captured directly: sent() picks them out of the UnityPlayer
 * log tag by their "Canvas method " prefix.
 */
package com.eltario.bydwj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game launched as Android launches it, with what Unity's scripts do and see. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {

  protected ActivityController<MainActivity> controller;
  protected MainActivity activity;

  @Before
  public void launch() {
    // Running through resume means onResume effects, such as the float window being shown, have
    // already happened before the test body runs.
    controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
    activity = controller.get();
  }

  protected void send(String command, String json) {
    MainActivity.SendCommandReq(activity, command, json);
  }

  /** What UnitySendMessage got for the game's method ("OnSdkCommandAck" or "OnSdkCommandNtf"), less "Canvas method ". */
  protected List<String> sent(String method) {
    List<String> messages = new ArrayList<>();
    for (String message : logs("UnityPlayer")) {
      // The trailing space keeps one method name from matching a longer one. For example, "Canvas
      // OnSdkCommandAck HuaWeiLoginAck {...}" yields "HuaWeiLoginAck {...}".
      if (message.startsWith("Canvas " + method + " ")) {
        messages.add(message.substring(("Canvas " + method + " ").length()));
      }
    }
    return messages;
  }

  protected List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    // Returns every entry for the tag since the test began or since the last ShadowLog.clear(),
    // oldest first.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.add(item.msg);
    }
    return messages;
  }

  /** Answers the newest screen started for a result, as that screen would. */
  protected void answer(Intent data) {
    // Takes the newest pending for-result start off the queue; if none is pending,
    // getNextStartedActivityForResult gives null and this throws NullPointerException.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
  }
}
