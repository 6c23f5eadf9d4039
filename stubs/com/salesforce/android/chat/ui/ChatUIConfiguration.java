// Stand-in for Salesforce's chat SDK: the chat UI's options, kept as given.
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;

public class ChatUIConfiguration {
  public ChatConfiguration chatConfiguration;
  public boolean defaultToMinimized, disablePreChatView;

  public static class Builder extends ChatUIConfiguration {
    public Builder chatConfiguration(ChatConfiguration value) { chatConfiguration = value; return this; }

    public Builder defaultToMinimized(boolean value) { defaultToMinimized = value; return this; }

    public Builder disablePreChatView(boolean value) { disablePreChatView = value; return this; }

    /**
     * The builder itself is returned, whereas the SDK's build makes a new configuration.
     */
    public ChatUIConfiguration build() { return this; }
  }
}
