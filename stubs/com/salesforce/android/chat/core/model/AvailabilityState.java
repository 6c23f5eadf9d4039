// Stand-in for Salesforce's chat SDK: the answer to an agent availability check.
package com.salesforce.android.chat.core.model;

public record AvailabilityState(Status status) {
  public enum Status { AgentsAvailable, NoAgentsAvailable, Unknown }
}
