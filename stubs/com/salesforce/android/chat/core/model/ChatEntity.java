// Stand-in for Salesforce's chat SDK: a Salesforce record that a chat finds or creates.
package com.salesforce.android.chat.core.model;

import java.util.ArrayList;
import java.util.List;

public class ChatEntity {
  public String salesforceObjectType, linkToTranscriptField, linkedFieldName;
  public boolean showOnCreate;
  public ChatEntity linkedEntity;
  public final List<ChatEntityField> chatEntityFields = new ArrayList<>();

  public static class Builder extends ChatEntity {
    public Builder showOnCreate(boolean value) { showOnCreate = value; return this; }

    public Builder linkToTranscriptField(String fieldName) { linkToTranscriptField = fieldName; return this; }

    public Builder linkToAnotherSalesforceObject(ChatEntity entity, String fieldName) {
      linkedEntity = entity;
      linkedFieldName = fieldName;
      return this;
    }

    public Builder addChatEntityField(ChatEntityField field) { chatEntityFields.add(field); return this; }

    /**
     * The builder itself is returned, so later setters still change the entity, whereas the SDK's
     * build makes a new one.
     */
    public ChatEntity build(String salesforceObjectType) {
      this.salesforceObjectType = salesforceObjectType;
      return this;
    }
  }
}
