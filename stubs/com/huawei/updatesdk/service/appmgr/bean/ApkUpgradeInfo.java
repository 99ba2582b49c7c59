// Stand-in for the app store's update SDK: an update that the store offers.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {

  private final String version;

  public ApkUpgradeInfo(String version) {
    this.version = version;
  }

  @Override public String toString() {
    return "version " + version;
  }
}
