// Stand-in for Salesforce's chat SDK: starts a chat session with the Live Agent stand-in and
// tells its listeners each state the session goes through.
package com.salesforce.android.chat.ui;

import static com.salesforce.android.chat.core.model.ChatSessionState.*;

import android.app.Activity;
import com.salesforce.android.chat.core.LiveAgent;
import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;
import java.util.ArrayList;
import java.util.List;

public class ChatUIClient {
  private final ChatUIConfiguration configuration;
  private final List<SessionStateListener> listeners = new ArrayList<>();

  ChatUIClient(ChatUIConfiguration configuration) {
    this.configuration = configuration;
  }

  public void addSessionStateListener(SessionStateListener listener) {
    listeners.add(listener);
  }

  /**
   * States reach the listeners synchronously within this call and no chat window opens, whereas
   * the SDK shows its chat UI and reports states as its server answers.
   */
  public void startChatSession(Activity activity) {
    tell(Initializing, Connecting);
    if (LiveAgent.accept(configuration, activity)) {
      tell(InQueue, Connected);
    } else {
      tell(Ending, Disconnected);
      listeners.forEach(listener -> listener.onSessionEnded(ChatEndReason.NoAgentsAvailable));
    }
  }

  private void tell(ChatSessionState... states) {
    for (ChatSessionState state : states) listeners.forEach(listener -> listener.onSessionStateChange(state));
  }
}
