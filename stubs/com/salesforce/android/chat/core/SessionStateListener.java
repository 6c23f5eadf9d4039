// Stand-in for Salesforce's chat SDK: told of a chat session's states and of its end.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;

public interface SessionStateListener {
  void onSessionStateChange(ChatSessionState state);

  void onSessionEnded(ChatEndReason endReason);
}
