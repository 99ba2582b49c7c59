// Stand-in for HMS: a service's status code and message, and the screen (an Intent) that resolves it, if any.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;

public class Status {

  private final int statusCode;
  private final String statusMessage;
  private final Intent resolution;

  public Status(int statusCode, String statusMessage, Intent resolution) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
    this.resolution = resolution;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public void startResolutionForResult(Activity activity, int requestCode) {
    activity.startActivityForResult(resolution, requestCode);
  }
}
