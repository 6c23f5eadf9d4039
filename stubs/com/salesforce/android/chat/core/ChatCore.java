// Stand-in for Salesforce's chat SDK: asks the in-process Live Agent stand-in whether an agent
// is signed in for the configuration's button.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.control.Async;

public class ChatCore {
  public interface AgentAvailabilityClient {
    Async<AvailabilityState> check();
  }

  public static AgentAvailabilityClient configureAgentAvailability(ChatConfiguration configuration, boolean unused) {
    return () -> {
      Async<AvailabilityState> async = new Async<>();
      async.setResult(new AvailabilityState(LiveAgent.availability(configuration)));
      return async;
    };
  }
}
