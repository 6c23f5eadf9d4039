// Stand-in for Salesforce's chat SDK: one value sent with a chat, kept as given.
package com.salesforce.android.chat.core.model;

public record ChatUserData(String label, Object value, boolean displayToAgent, String... transcriptFields) {}
