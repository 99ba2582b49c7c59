// Stand-in for the link SDK, which no registry serves: start() logs that the link started; it decodes nothing of the key.
package cn.ay.clinkapi;

import android.util.Log;

public class Api {

  public void start(String key) {
    Log.i("ClinkApi", "link started with a key of " + key.length() + " characters");
  }
}
