// Stand-in for Salesforce's Live Agent service, in process: agents sign in to a chat button of
// an org's deployment; it answers availability and keeps each chat session it accepts.
package com.salesforce.android.chat.core;

import android.app.Activity;
import com.salesforce.android.chat.core.model.AvailabilityState.Status;
import com.salesforce.android.chat.ui.ChatUIConfiguration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveAgent {
  public record Session(ChatUIConfiguration configuration, Activity activity) {}

  public static final Set<List<String>> agents = new HashSet<>();
  public static final List<Session> sessions = new ArrayList<>();

  public static void signIn(String organizationId, String deploymentId, String buttonId) {
    agents.add(List.of(organizationId, deploymentId, buttonId));
  }

  public static Status availability(ChatConfiguration c) {
    if (c.organizationId == null || c.deploymentId == null || c.buttonId == null || c.liveAgentPod == null) {
      return Status.Unknown;
    }
    return agents.contains(List.of(c.organizationId, c.deploymentId, c.buttonId))
        ? Status.AgentsAvailable : Status.NoAgentsAvailable;
  }

  /** Returns whether an agent took the session, which is then kept. */
  public static boolean accept(ChatUIConfiguration configuration, Activity activity) {
    if (availability(configuration.chatConfiguration) != Status.AgentsAvailable) return false;
    sessions.add(new Session(configuration, activity));
    return true;
  }
}
