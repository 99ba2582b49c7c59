/*
 * Robolectric tests of the game-service session around MainActivity's lifecycle. They cover
 * initialisation and the update check at launch, the float window following resume and pause,
 * sign-in through a result screen, and the GAMEBEGIN and GAMEEND player events. Sign-in is driven
 * by sending HuaWeiLoginReq and answering the started screen with an Intent whose extras describe
 * the account; outcomes are read from log tags and HuaWeiLoginNtf notifications.
 */
package com.eltario.bydwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SessionTest extends LaunchedGame {

  private void signIn(Intent answer) {
    // An empty body still leads to sign-in, so "" is not rejected the way the unparsable "{bad" is
    // in CommandTest.
    send("HuaWeiLoginReq", "");
    answer(answer);
  }

  private static Intent account(String unionId, String name, String adult) {
    // A null adult value still puts the key, holding a null String.
    return new Intent().putExtra("unionId", unionId).putExtra("displayName", name).putExtra("adult", adult);
  }

  @Test
  public void launchInitsTheGameServicesAndChecksForAnUpdate() {
    assertSame(activity, MainActivity.currentActivity);
    assertSame(activity.getApplicationContext(), Constants.context);
    // No update is offered by default, since offeredUpdate is null, so launch logs "check update
    // failed" and shows no dialog.
    assertTrue(logs("Unity").containsAll(List.of("init success", "check update failed")));
    assertTrue(logs("AppUpdateClient").isEmpty());
  }

  @Test
  public void anUpdateThatTheStoreOffersIsShown() {
    // offeredUpdate is static and would leak into later tests, hence the reset in finally. The
    // activity built here is a second one, separate from the activity launch() made.
    AppUpdateClient.offeredUpdate = new ApkUpgradeInfo("2.0");
    try {
      Robolectric.buildActivity(MainActivity.class).create();
    } finally {
      AppUpdateClient.offeredUpdate = null;
    }
    assertTrue(logs("Unity").contains("check update success"));
    assertEquals(List.of("update dialog shown: version 2.0"), logs("AppUpdateClient"));
  }

  @Test
  public void theFloatWindowShowsWhileTheGameIsInFront() {
    controller.pause();
    controller.resume();

    // The first "shown" comes from the resume done in launch(), before the pause.
    assertEquals(List.of("float window shown", "float window hidden", "float window shown"), logs("BuoyClient"));
  }

  @Test
  public void loginNotifiesTheAccountAndBeginsTheSession() {
    signIn(account("u-1", "Mei", "true"));

    // isAdult is sent as the string "1" or "0", not as a JSON boolean.
    assertEquals(List.of("HuaWeiLoginNtf {\"uid\":\"u-1\",\"name\":\"Mei\",\"isAdult\":\"1\"}"), sent("OnSdkCommandNtf"));
    assertTrue(logs("PlayersClient").get(0).startsWith("GAMEBEGIN of player u-1"));
  }

  @Test
  public void loginTellsAMinorAndTakesAnUnknownAgeAsAdult() {
    signIn(account("u-2", "Kid", "false"));
    // With no adult value, the account is reported as adult, "1".
    signIn(account("u-3", "Anon", null));

    assertEquals(List.of("HuaWeiLoginNtf {\"uid\":\"u-2\",\"name\":\"Kid\",\"isAdult\":\"0\"}",
        "HuaWeiLoginNtf {\"uid\":\"u-3\",\"name\":\"Anon\",\"isAdult\":\"1\"}"), sent("OnSdkCommandNtf"));
  }

  @Test
  public void aCancelledSignInNotifiesNothing() {
    send("HuaWeiLoginReq", "{}");
    // A null data Intent with RESULT_OK stands for a sign-in screen that returned no account.
    answer(null);

    assertTrue(sent("OnSdkCommandNtf").isEmpty());
    assertTrue(logs("Unity").stream().anyMatch(line -> line.startsWith("signIn get code failed")));
  }

  @Test
  public void stoppingEndsTheSessionThatLoginBeganAndStartingBeginsANewOne() {
    signIn(account("u-4", "Mei", "true"));
    // The activity is not resumed again; the new GAMEBEGIN comes from start alone.
    controller.pause().stop().start();

    List<String> events = logs("PlayersClient");
    assertEquals(3, events.size());
    // Cutting at the last space keeps the leading space: "GAMEBEGIN of player u-4, transactionId
    // abc" gives " abc". This shows that GAMEEND reuses the same id.
    String transactionId = events.get(0).substring(events.get(0).lastIndexOf(' '));
    assertEquals("GAMEEND of player u-4, transactionId" + transactionId, events.get(1));
    assertTrue(events.get(2).startsWith("GAMEBEGIN of player u-4"));
  }

  @Test
  public void signOutEndsTheSession() {
    signIn(account("u-5", "Mei", "true"));
    send("HuaWeiSignOutReq", "{}");

    assertTrue(logs("Unity").contains("signOut Success"));
    // Index 1, because entry 0 is the GAMEBEGIN logged by signIn.
    assertTrue(logs("PlayersClient").get(1).startsWith("GAMEEND of player u-5"));
  }

  @Test
  public void signOutBeforeSignInFails() {
    send("HuaWeiSignOutReq", "{}");

    String ack = sent("OnSdkCommandAck").get(0);
    // Only the prefix is checked, because the exception's text follows it.
    assertTrue(ack, ack.startsWith("HuaWeiSignOutAck {\"success\":false,\"errmessage\":\"执行异常："));
  }
}
