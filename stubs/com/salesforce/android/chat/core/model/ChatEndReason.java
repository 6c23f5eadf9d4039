// Stand-in for Salesforce's chat SDK: why a chat session ended.
package com.salesforce.android.chat.core.model;

public enum ChatEndReason { NoAgentsAvailable }
