// Stand-in for HMS tasks: called with a task's exception.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
