// Stand-in for Salesforce's chat SDK: a result that reaches each handler, set before or after.
package com.salesforce.android.service.common.utilities.control;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public class Async<T> {
  public interface ResultHandler<T> {
    void handleResult(Async<?> operation, @NonNull T result);
  }

  private final List<ResultHandler<? super T>> handlers = new ArrayList<>();
  private T result;

  public Async<T> onResult(ResultHandler<? super T> handler) {
    if (result != null) handler.handleResult(this, result);
    else handlers.add(handler);
    return this;
  }

  public void setResult(@NonNull T value) {
    result = value;
    handlers.forEach(handler -> handler.handleResult(this, value));
    handlers.clear();
  }
}
