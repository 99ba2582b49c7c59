/*
 * Names of the commands the game sends and the notifications it gets back, plus the application
 * context that Helper reads.
 */
package com.eltario.bydwj;

import android.content.Context;

public class Constants {

  /**
   * Set to the application context at launch; before that, Helper.getStatusBarHeight would throw
   * NullPointerException.
   */
  public static Context context = null;

  // Requests from the game: the Ack's name is the request's less its last 3 letters ("Req"), plus "Ack".
  public static final String HuaWeiLoginReq = "HuaWeiLoginReq";
  public static final String HuaWeiSignOut = "HuaWeiSignOutReq";
  public static final String HuaWeiQueryPurchases = "HuaWeiQueryPurchasesReq";
  public static final String HuaWeiBuyItem = "HuaWeiBuyItemReq";
  public static final String OpenWxPay = "OpenWxPayReq";
  public static final String StartClinkApi = "StartClinkApiReq";

  // Notifications to the game.
  public static final String HuaWeiLoginNtf = "HuaWeiLoginNtf";
  public static final String HuaWeiPayNtf = "HuaWeiPayNtf";
}
