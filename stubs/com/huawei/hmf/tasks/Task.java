// Stand-in for HMS tasks: a task that is already complete, with a result or an exception; listeners are called
// as they are added.
package com.huawei.hmf.tasks;

public class Task<TResult> {

  private final TResult result;
  private final Exception exception;

  private Task(TResult result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public static <TResult> Task<TResult> forResult(TResult result) {
    return new Task<>(result, null);
  }

  public static <TResult> Task<TResult> forException(Exception exception) {
    return new Task<>(null, exception);
  }

  public boolean isSuccessful() {
    return exception == null;
  }

  public TResult getResult() {
    return result;
  }

  public Exception getException() {
    return exception;
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
    if (isSuccessful()) {
      // Runs the listener at once, inside this call, where the HMS task runs it later on the main
      // thread.
      listener.onSuccess(result);
    }
    return this;
  }

  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    if (!isSuccessful()) {
      listener.onFailure(exception);
    }
    return this;
  }
}
