/*
 * Runs as one JUnit test so that Robolectric supplies the Android runtime. run() dispatches each
 * script line to the lifecycle, answer or call, and then report() drains the main looper and
 * prints what changed. The fields carry state from line to line: the newest for-result screen, so
 * a later "answer" or "back" can reply to it, and the toast count and clipboard text already
 * printed, so each is printed once.
 */
package com.eltario.bydwj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the Unity engine's part. It launches MainActivity and runs the script that -Dscript names, one
 * call a line: "MethodName arg…" calls that MainActivity method by name, as Unity does (a Context parameter gets the
 * activity, the last String parameter takes the rest of the line); "answer key=value…" answers the newest activity
 * started for a result with RESULT_OK and those extras, "back" with RESULT_CANCELED; "pause", "resume", "stop" and
 * "start" drive the lifecycle. All that is logged is printed, and after each line the new toast and started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

  private ActivityController<MainActivity> controller;
  /**
   * Null until some line starts an activity for result; answering before then throws
   * NullPointerException.
   */
  private IntentForResult newestForResult;
  private int toastsShown;
  private String clipboardText;

  @Test
  public void run() throws Exception {
    // Prints every log entry as it is written, in order with the script's own output.
    ShadowLog.stream = System.out;
    controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
    // Reporting once before the script prints what create, start and resume did.
    report();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
      // The checks use the untrimmed line, so an indented "#" line is not skipped but run.
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      System.out.println("> " + line);
      // The line splits at its first space only: "CopyText a b" gives the name "CopyText" and the
      // rest "a b".
      String[] words = line.trim().split(" ", 2);
      String rest = words.length > 1 ? words[1] : "";
      switch (words[0]) {
        case "pause": controller.pause(); break;
        case "resume": controller.resume(); break;
        case "stop": controller.stop(); break;
        // restart() runs onRestart and then onStart, as Android does for an activity that was
        // stopped.
        case "start": controller.restart(); break;
        case "answer": answer(Activity.RESULT_OK, rest); break;
        case "back": answer(Activity.RESULT_CANCELED, null); break;
        // Any other first word is taken as the name of a MainActivity method.
        default: call(words[0], rest);
      }
      report();
    }
  }

  private void answer(int resultCode, String extras) {
    Intent data = null;
    if (extras != null) {
      data = new Intent();
      // Pairs are split on single spaces, so values cannot hold spaces; split with a limit of 2
      // keeps later "=" signs, so "a=b=c" sets a to "b=c". Words without "=" are dropped.
      for (String pair : extras.split(" ")) {
        String[] keyValue = pair.split("=", 2);
        if (keyValue.length == 2) {
          data.putExtra(keyValue[0], keyValue[1]);
        }
      }
    }
    // newestForResult is not cleared, so a second answer replies to the same screen again.
    shadowOf(controller.get()).receiveResult(newestForResult.intent, resultCode, data);
  }

  private void call(String name, String rest) throws IllegalAccessException {
    // The first declared method with that name is used; overloads are not told apart by argument
    // count.
    for (Method method : MainActivity.class.getDeclaredMethods()) {
      if (!method.getName().equals(name)) {
        continue;
      }
      Class<?>[] types = method.getParameterTypes();
      // Index of the last String parameter, or -1 when there is none, so that no parameter takes
      // the whole rest of the line.
      int lastString = types.length - 1;
      while (lastString >= 0 && types[lastString] != String.class) {
        lastString--;
      }
      Object[] args = new Object[types.length];
      for (int i = 0; i < types.length; i++) {
        // Only a parameter declared exactly as Context gets the activity; an Activity-typed
        // parameter takes a word instead.
        if (types[i] == Context.class) {
          args[i] = controller.get();
        } else if (i == lastString) {
          args[i] = rest;
        } else {
          // Other parameters take one word each, and int ones are parsed. Example:
          // RestartApplication(Context, int) with "500" has no String parameter, so the int takes
          // "500". Any other type gets a String, which invoke rejects with
          // IllegalArgumentException, ending the run.
          String[] words = rest.split(" ", 2);
          args[i] = types[i] == int.class ? (Object) Integer.parseInt(words[0]) : words[0];
          rest = words.length > 1 ? words[1] : "";
        }
      }
      method.setAccessible(true);
      try {
        // Static methods ignore the activity passed as receiver.
        Object result = method.invoke(controller.get(), args);
        if (method.getReturnType() != void.class) {
          System.out.println(name + " returned " + result);
        }
      } catch (InvocationTargetException e) {
        System.out.println(name + " threw " + e.getCause());
      }
      // Only the first matching method is called.
      return;
    }
    System.out.println("MainActivity has no method " + name);
  }

  private void report() {
    // Idling runs the tasks posted to the main thread, so their toasts and starts exist before
    // anything is printed.
    shadowOf(Looper.getMainLooper()).idle();
    // ShadowToast keeps every toast, so comparing counts prints only one that is new since the
    // last report.
    if (ShadowToast.shownToastCount() > toastsShown) {
      toastsShown = ShadowToast.shownToastCount();
      System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
    // getNextStartedActivity removes each intent it returns, so every start is printed once.
    for (Intent intent; (intent = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
      System.out.println("started: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
    }
    ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
    // The hasPrimaryClip guard keeps getText from being read on an empty clipboard; text is
    // printed only when it changes.
    if (clipboard.hasPrimaryClip() && !clipboard.getText().toString().equals(clipboardText)) {
      clipboardText = clipboard.getText().toString();
      System.out.println("clipboard: " + clipboardText);
    }
    AlarmManager alarms = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
    // peekNextScheduledAlarm leaves the alarm in place; getNextScheduledAlarm then removes it, so
    // each alarm is printed once.
    if (shadowOf(alarms).peekNextScheduledAlarm() != null) {
      System.out.println("alarm set to start " + shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
    }
    // Finishing stays true, so this line prints again after every later script line.
    if (controller.get().isFinishing()) {
      System.out.println("activity finished");
    }
    // Drains the queue and keeps only the last entry, so that answer and back reply to the newest
    // screen.
    for (IntentForResult forResult; (forResult = shadowOf(controller.get()).getNextStartedActivityForResult()) != null; ) {
      newestForResult = forResult;
    }
  }
}
