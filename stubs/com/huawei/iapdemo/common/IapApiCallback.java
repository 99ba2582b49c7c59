// Huawei's IAP sample helper (served by no registry; written here from MainActivity's calls): a billing call's answer.
package com.huawei.iapdemo.common;

public interface IapApiCallback<T> {
  void onSuccess(T result);

  void onFail(Exception e);
}
