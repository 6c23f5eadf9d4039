// Stand-in for Salesforce's chat SDK: the states a chat session goes through.
package com.salesforce.android.chat.core.model;

public enum ChatSessionState { Initializing, Connecting, InQueue, Connected, Verification, Ending, Disconnected, Ready }
