/*
 * Robolectric tests of the command channel. Each test sends a request through LaunchedGame.send
 * and checks the ack string passed on for OnSdkCommandAck, plus effects on the device such as
 * started intents, the clipboard and alarms. Every request gets exactly one ack, whose JSON body
 * holds success and, on failure, errmessage.
 */
package com.eltario.bydwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class CommandTest extends LaunchedGame {

  @Test
  public void badJsonAndUnknownCommandsAreAckedAsFailed() {
    // The body "{bad" fails JSON parsing, so the login is never attempted; the ack still comes,
    // carrying the parse error.
    send("HuaWeiLoginReq", "{bad");
    // An unknown command is still acked: "NoSuchReq" loses its last three letters and gains "Ack",
    // giving "NoSuchAck".
    send("NoSuchReq", "{}");

    assertEquals(List.of("HuaWeiLoginAck {\"success\":false,\"errmessage\":\"解析参数异常\"}",
        "NoSuchAck {\"success\":false,\"errmessage\":\"不支持的命令：NoSuchReq\"}"), sent("OnSdkCommandAck"));
  }

  @Test
  public void openWxPayOpensTheUrl() {
    send("OpenWxPayReq", "{\"url\":\"weixin://wxpay/bizpayurl?pr=1\"}");

    Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("weixin://wxpay/bizpayurl?pr=1", opened.getDataString());
    assertEquals(List.of("OpenWxPayAck {\"success\":true}"), sent("OnSdkCommandAck"));
  }

  @Test
  public void openWxPayWithNoAppToTakeItNamesTheAppToInstall() {
    // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
    // resolves the intent, as on a device without the app. The error text then depends on the
    // URL's scheme, weixin or alipays.
    shadowOf(activity.getApplication()).checkActivities(true);

    send("OpenWxPayReq", "{\"url\":\"weixin://wxpay/bizpayurl?pr=1\"}");
    send("OpenWxPayReq", "{\"url\":\"alipays://platformapi/startapp\"}");

    assertEquals(List.of("OpenWxPayAck {\"success\":false,\"errmessage\":\"请安装微信客户端\"}",
        "OpenWxPayAck {\"success\":false,\"errmessage\":\"请安装支付宝客户端\"}"), sent("OnSdkCommandAck"));
  }

  @Test
  public void startClinkApiStartsTheLink() {
    // The body is a JSON array rather than an object, and the command still succeeds.
    send("StartClinkApiReq", "[]");

    // One ClinkApi log line shows that the link's start ran exactly once.
    assertEquals(1, logs("ClinkApi").size());
    assertEquals(List.of("StartClinkApiAck {\"success\":true}"), sent("OnSdkCommandAck"));
  }

  @Test
  public void staticHelpersAnswerFromTheDevice() {
    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

    // Relies on Robolectric's framework resources defining status_bar_height; without it, the
    // helper would answer 0.
    assertTrue(MainActivity.GetTopStatusBarHeight(activity) > 0);
    assertTrue(MainActivity.IsWifi(activity));
    assertTrue(MainActivity.IsEmulator(activity));
    MainActivity.CopyText(activity, "充值码");
    assertEquals("充值码", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    MainActivity.OpenWx(activity);
    assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    MainActivity.OpenPayPage(activity, "alipays://platformapi/startapp");
    assertEquals("alipays://platformapi/startapp", shadowOf(activity).getNextStartedActivity().getDataString());

    // Schedules a relaunch 500 ms out and finishes the activity; both effects are checked below.
    MainActivity.RestartApplication(activity, 500);

    AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    // The alarm holds a PendingIntent; getSavedIntent unwraps it so the relaunch target can be
    // compared to MainActivity.
    Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
    assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
