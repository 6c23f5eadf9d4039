package com.dormevan.tfm3

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState

/**
 * Both callbacks send one "chatEvent", told apart by the "type" key.
 */
class SalesforceSessionEventListener(salesforceChatModule: SalesforceChatModule) : SessionStateListener {

    private val chatModule = salesforceChatModule
    /**
     * A listener for chat events
     *
     * @param state representing what state the chat session is currently in.
     */
    override fun onSessionStateChange(state: ChatSessionState) {
        val params: WritableMap = Arguments.createMap()
        params.putString("type", "sessionStateChanged")
        params.putString("currentState", mapSessionState(state))
        chatModule.sendEvent("chatEvent", params)
    }

    /**
     * A listener for when the chat session ends
     *
     * @param endReason the ChatEndReason describing how the
     * chat session ended.
     */
    override fun onSessionEnded(endReason: ChatEndReason) {
        val params: WritableMap = Arguments.createMap()
        params.putString("type", "sessionEnded")
        // endReason is sent as its toString() value.
        params.putString("endReason", endReason.toString())
        chatModule.sendEvent("chatEvent", params)
    }
}

/**
 * The when has no else, so every ChatSessionState must be listed here or this stops compiling.
 * InQueue becomes "QUEUED"; the other names are uppercased.
 */
fun mapSessionState(state: ChatSessionState): String {
    return when (state) {
        ChatSessionState.Connected -> "CONNECTED"
        ChatSessionState.Connecting -> "CONNECTING"
        ChatSessionState.Ending -> "ENDING"
        ChatSessionState.Initializing -> "INITIALIZING"
        ChatSessionState.InQueue -> "QUEUED"
        ChatSessionState.Verification -> "VERIFICATION"
        ChatSessionState.Disconnected -> "DISCONNECTED"
        ChatSessionState.Ready -> "READY"
    }
}
