/*
 * React Native native module, exposed to JavaScript as SalesforceChat, that checks Salesforce chat
 * agent availability and starts chat sessions. Both bridge methods begin from
 * getChatConfigurationBuilder, which reads the org, deployment, button and pod values from a
 * JavaScript map. createSalesforceChat turns a second map into pre-chat user data and linked Case,
 * Contact and Account entities, configures the chat UI with no pre-chat form and starts a session
 * on the current activity. Session state changes reach the single shared listener, which calls
 * sendEvent to emit them to JavaScript as chatEvent.
 */
package com.dormevan.tfm3

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dormevan.tfm3.PrechatFieldLabel.*
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatEntityField
import com.salesforce.android.chat.core.model.ChatUserData
import com.salesforce.android.chat.ui.ChatUI
import com.salesforce.android.chat.ui.ChatUIConfiguration
import com.salesforce.android.service.common.utilities.control.Async

class SalesforceChatModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Kept for emitting JavaScript events and for creating the chat UI client.
     */
    private val rContext: ReactApplicationContext = reactContext
    /**
     * Created once per module and reused for every session started here; it reports back through
     * sendEvent.
     */
    private val salesforceSessionEventListener = SalesforceSessionEventListener(this)

    @ReactMethod
    fun checkAgentAvailability(configuration: ReadableMap, callback: Callback) {
        // Only the four connection keys of the map are read here; user details come from the
        // second map in createSalesforceChat.
        val chatConfiguration = getChatConfigurationBuilder(configuration).build()
        // The check is asynchronous, so the callback is invoked later from the result handler
        // rather than before this method returns.
        val availabilityCheck = ChatCore.configureAgentAvailability(chatConfiguration, false)
            .check()

        availabilityCheck.onResult(object : Async.ResultHandler<AvailabilityState?> {
                override fun handleResult(async: Async<*>, availability: AvailabilityState) {
                    // Only the two listed statuses invoke the callback; any other status returns
                    // and leaves the callback uninvoked.
                    when (availability.status) {
                        // JavaScript receives the enum label, the string "available" or
                        // "unavailable".
                        AvailabilityState.Status.AgentsAvailable -> callback.invoke(agentAvailability.available.label)
                        AvailabilityState.Status.NoAgentsAvailable -> callback.invoke(agentAvailability.unavailable.label)
                        else -> return
                    }
                }
            })
    }

    @ReactMethod
	  fun createSalesforceChat(configuration: ReadableMap, informations: ReadableMap) {

        // The builder is completed with user data and entities further down before build is
        // called.
        val chatConfigurationBuilder = getChatConfigurationBuilder(configuration)

        // Gets information of chat from the given map
        val userFirstName = informations.getString("firstname")
        val userLastName = informations.getString("lastname")
        val userEmail = informations.getString("email")
        val userMainLanguage = informations.getString("mainLanguage")
        val userLanguage = informations.getString("language")
        val userLocale = informations.getString("locale")
        val userBrand = informations.getString("brand")
        val userSubject = informations.getString("subject")
        val userAppVersion = informations.getString("appVersion")
        val userOSVersion = informations.getString("osVersion")
        val userAccountId = informations.getString("accountId")
        // Unlike the other values this one is a Boolean; it is sent as the VIPSupport field.
        val hasVipSupport = informations.getBoolean("hasVipSupport")
        val userType = informations.getString("type")

        // Keyed by field label, these entries become create-only fields of the Case entity and are
        // also sent as chat user data.
        val defaultData = mapOf(
            origin.fieldLabel to ChatUserData(origin.fieldLabel, ORIGIN, false),
            brand.fieldLabel to ChatUserData(brand.fieldLabel, userBrand, false),
            subject.fieldLabel to ChatUserData(subject.fieldLabel, userSubject, false),
            platform__c.fieldLabel to ChatUserData(platform__c.fieldLabel, PLATFORM, false, "Device__c"),
            interface_Platform__c.fieldLabel to ChatUserData(interface_Platform__c.fieldLabel, PLATFORM_INTERFACE, false),
            recordTypeId.fieldLabel to ChatUserData(recordTypeId.fieldLabel, RECORD_TYPE_ID_B2B, false),
            status.fieldLabel to ChatUserData(status.fieldLabel, STATUS, false),
            type.fieldLabel to ChatUserData(type.fieldLabel, userType, false),
            language.fieldLabel to ChatUserData(language.fieldLabel, userLanguage, false, "Language__c"),
        )

        // These become the Contact entity's create-only fields, kept apart from the Email field,
        // which is searched first.
        val defaultOptionalData = mapOf(
            firstName.fieldLabel to ChatUserData(firstName.fieldLabel, userFirstName, false, "FirstName__c"),
            lastName.fieldLabel to ChatUserData(lastName.fieldLabel, userLastName, false)
        )

        // The field value is sent as text, so the Boolean becomes "true" or "false".
        val vipSupportValue = if(hasVipSupport) { "true" } else { "false" }

        // The only value built here with the third argument set to true; the same object is used
        // for the Contact email lookup.
        val emailData = ChatUserData(email.fieldLabel, userEmail, true)
        val localeData = ChatUserData(locale.fieldLabel, userLocale, false)
        // A separate object from the brand entry in defaultData, adding Brand__c as a trailing
        // name.
        val brandData = ChatUserData(brand.fieldLabel, userBrand, false, "Brand__c")
        val subjectData = ChatUserData(subject.fieldLabel, userSubject, false)
        val mainLanguageData = ChatUserData(mainLanguage.fieldLabel, userMainLanguage, false, "Main_Language__c")
        val customerTypeData = ChatUserData(customerType.fieldLabel, "B2B", false, "Customer_Type__c")
        val languageData = ChatUserData(language.fieldLabel, userLanguage, false, "Language__c")
        val vipSupportData = ChatUserData(vipSupport.fieldLabel, vipSupportValue, false, "VIP_Support__c")
        val erbData = ChatUserData(erb.fieldLabel, "TFM3", false, "ERB__c")
        val accountIdData = ChatUserData(accountId.fieldLabel, userAccountId, false)
        val appVersionData = ChatUserData(appVersion.fieldLabel, userAppVersion, false, "AppVersion__c")
        val osVersionData = ChatUserData(osVersion.fieldLabel, userOSVersion, false, "OSVersion__c")

        // The Case entity is built first because the Contact and Account entities link to it
        // through ContactId and AccountId.
        val caseEntity = addDefaultDataAsEntityFields(
            ChatEntity.Builder().showOnCreate(true).linkToTranscriptField("Case"),
            defaultData).build("Case")

        // The Email field finds an exact match and creates a Contact only when none is found,
        // while first and last name are set on creation only.
        val contactEntity = addDefaultDataAsEntityFields(
            ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("Contact")
                .linkToAnotherSalesforceObject(caseEntity, "ContactId"),
            defaultOptionalData)
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doFind(true)
                    .isExactMatch(true)
                    .doCreate(true)
                    .build("Email", emailData)
            )
            .build("Contact")

        // The account is looked up by its UID and never created
        val accountEntity = ChatEntity.Builder()
            .showOnCreate(true)
            .linkToTranscriptField("Account")
            .linkToAnotherSalesforceObject(caseEntity, "AccountId")
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doFind(true)
                    .isExactMatch(true)
                    .doCreate(false)
                    .build("UID__c", ChatUserData("AccountId", userAccountId, true))
            )
            .build("Account")

        // The two map value collections and the single items join into one list, defaults first;
        // entities are passed as Case, Account, Contact.
        chatConfigurationBuilder.chatUserData(
                defaultOptionalData.values + defaultData.values + accountIdData + emailData + brandData +
                    subjectData + vipSupportData + erbData + mainLanguageData + localeData + languageData +
                    customerTypeData + appVersionData + osVersionData)
            .chatEntities(caseEntity, accountEntity, contactEntity)

        // The pre-chat view is disabled because every pre-chat value is supplied from the
        // JavaScript map, and the chat opens full-size rather than minimized.
        val options = ChatUIConfiguration.Builder()
            .chatConfiguration(chatConfigurationBuilder.build())
            .defaultToMinimized(false)
            .disablePreChatView(true)

        // The client is created asynchronously, so nothing can be started until onResult fires.
        val client = ChatUI.configure(options.build()).createClient(rContext)

        // The state listener is attached before the session starts so the earliest state changes
        // are also emitted to JavaScript.
        client.onResult { _, chatUIClient ->
            chatUIClient.addSessionStateListener(salesforceSessionEventListener)
            chatUIClient.startChatSession(currentActivity)
        }
	}

    /**
     * Keys are read as org, deployment, button, pod, but the builder takes them as org id, button
     * id, deployment id, endpoint.
     */
    fun getChatConfigurationBuilder(configuration: ReadableMap): ChatConfiguration.Builder {
        // Initialise with the required information from your setup in Salesforce
        val organizationId = configuration.getString("org_id")
        val deploymentId = configuration.getString("deployment_id")
        val chatButtonId = configuration.getString("button_id")
        val salesforceApiEndpoint = configuration.getString("live_agent_pod")

        return ChatConfiguration.Builder(organizationId, chatButtonId, deploymentId, salesforceApiEndpoint)
    }

    // Send event
    fun sendEvent(eventName: String , params: WritableMap?) {
        // Emits through the device event emitter; for example the listener sends chatEvent with a
        // map holding type and currentState or endReason.
        rContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
    }

    /**
     * Does nothing; exposed so JavaScript can call it when subscribing to events.
     */
    @ReactMethod
    fun addListener(eventName: String?) {
    }


    /**
     * Adds every map entry as a field named by its key that is created and never searched, then
     * returns the same builder for further chaining.
     */
    private fun addDefaultDataAsEntityFields(
        builder: ChatEntity.Builder,
        entities: Map<String, ChatUserData>
    ): ChatEntity.Builder {
        entities.forEach { (fieldName, entityData) ->
            builder.addChatEntityField(
                ChatEntityField.Builder()
                    .doCreate(true)
                    .doFind(false)
                    .build(fieldName, entityData))
        }
        return builder
    }

    /**
     * Does nothing; the counterpart JavaScript may call when unsubscribing.
     */
    @ReactMethod
    fun removeListeners(count: Int?) {
    }

    /**
     * This string is the module name JavaScript uses to reach these methods.
     */
    override fun getName(): String {
        return "SalesforceChat"
    }

    /**
     * Fixed values written into Case fields for every chat started here.
     */
    companion object {
        private const val ORIGIN = "Chat"
        private const val PLATFORM = "TFM3 App"
        private const val PLATFORM_INTERFACE = "Apps"
        private const val RECORD_TYPE_ID_B2B = "0120P0000001uLC"
        private const val STATUS = "Open"
    }
}
