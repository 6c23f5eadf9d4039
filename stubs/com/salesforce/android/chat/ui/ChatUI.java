// Stand-in for Salesforce's chat SDK: hands out chat clients; Salesforce's chat window is not
// rebuilt.
package com.salesforce.android.chat.ui;

import android.content.Context;
import com.salesforce.android.service.common.utilities.control.Async;

public class ChatUI {
  private final ChatUIConfiguration configuration;

  private ChatUI(ChatUIConfiguration configuration) {
    this.configuration = configuration;
  }

  public static ChatUI configure(ChatUIConfiguration configuration) {
    return new ChatUI(configuration);
  }

  public Async<ChatUIClient> createClient(Context context) {
    Async<ChatUIClient> async = new Async<>();
    async.setResult(new ChatUIClient(configuration));
    return async;
  }
}
