// Stand-in for Salesforce's chat SDK: what a chat is configured with, kept as given.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatUserData;
import java.util.List;

public class ChatConfiguration {
  public String organizationId, buttonId, deploymentId, liveAgentPod;
  public List<ChatUserData> chatUserData = List.of();
  public List<ChatEntity> chatEntities = List.of();

  public static class Builder extends ChatConfiguration {
    public Builder(String organizationId, String buttonId, String deploymentId, String liveAgentPod) {
      this.organizationId = organizationId;
      this.buttonId = buttonId;
      this.deploymentId = deploymentId;
      this.liveAgentPod = liveAgentPod;
    }

    public Builder chatUserData(List<ChatUserData> data) { chatUserData = data; return this; }

    public Builder chatEntities(ChatEntity... entities) { chatEntities = List.of(entities); return this; }

    /**
     * Returns the builder itself, so later setters still change it, whereas the SDK's build makes
     * a new object.
     */
    public ChatConfiguration build() { return this; }
  }
}
