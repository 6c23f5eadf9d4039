// Stand-in for Salesforce's chat SDK: how one field of a Salesforce record is found or created.
package com.salesforce.android.chat.core.model;

public class ChatEntityField {
  public String fieldName;
  public ChatUserData chatUserData;
  public boolean doFind, isExactMatch, doCreate;

  public static class Builder extends ChatEntityField {
    public Builder doFind(boolean value) { doFind = value; return this; }

    public Builder isExactMatch(boolean value) { isExactMatch = value; return this; }

    public Builder doCreate(boolean value) { doCreate = value; return this; }

    public ChatEntityField build(String fieldName, ChatUserData chatUserData) {
      this.fieldName = fieldName;
      this.chatUserData = chatUserData;
      return this;
    }
  }
}
