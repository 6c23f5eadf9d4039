/*
 * React Native's JS side is acted out here, and the calls go to SalesforceChatModule as the app's
 * own package registers it. Each setUp clears the in-process Live Agent's static agents and
 * sessions and signs in one agent for org, dep and button. It then builds a resumed MainActivity,
 * a bridge context whose event emitter records each event, and a module registry built from the
 * host's packages. Tests call the module through that registry and check the sessions Live Agent
 * kept and the events that were recorded.
 */
package com.dormevan.tfm3

import com.facebook.react.NativeModuleRegistryBuilder
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.*
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.soloader.SoLoader
import com.salesforce.android.chat.core.LiveAgent
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Plays JS's side of React Native: JavaOnlyMap arguments, a Callback and a recording device event
 * emitter. The module comes from MainApplication's host through the app's own package.
 */
@RunWith(RobolectricTestRunner::class)
class SalesforceChatModuleTest {
    private val events = mutableListOf<Any>()
    /**
     * With this static mock, Arguments.createMap returns plain JavaOnlyMap instances. Mockito
     * allows one open static mock of a class per thread, so tearDown has to close it before the
     * next test opens another.
     */
    private val arguments = mockStatic(Arguments::class.java)
    private lateinit var activity: MainActivity
    private lateinit var registry: NativeModuleRegistry
    /**
     * The module is looked up by its JS name on each access.
     */
    private val module get() = registry.getModule("SalesforceChat") as SalesforceChatModule

    private val informations = JavaOnlyMap.of("firstname", "Ada", "lastname", "Byron", "email", "ada@example.com",
        "mainLanguage", "en", "language", "fr", "locale", "fr_FR", "brand", "B", "subject", "Help", "appVersion", "3",
        "osVersion", "15", "accountId", "A42", "hasVipSupport", true, "type", "Question")

    /**
     * Only the button varies: "button" has an agent signed in after setUp, and any other value
     * gives NoAgentsAvailable.
     */
    private fun configuration(button: String) =
        JavaOnlyMap.of("org_id", "org", "deployment_id", "dep", "button_id", button, "live_agent_pod", "pod")

    @Before
    fun setUp() {
        SoLoader.setInTestMode()
        ReactNativeFeatureFlagsForTests.setUp()
        arguments.`when`<WritableMap> { Arguments.createMap() }.thenAnswer { JavaOnlyMap() }
        // Both collections are static and outlive a single test, so they are emptied before each
        // one.
        LiveAgent.agents.clear()
        LiveAgent.sessions.clear()
        LiveAgent.signIn("org", "dep", "button")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Any JS module that is requested gets this recorder; each emit is stored as its event
        // name paired with the data turned into a HashMap.
        val context = object : BridgeReactContext(activity.application) {
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
                jsInterface.cast(object : DeviceEventManagerModule.RCTDeviceEventEmitter {
                    override fun emit(eventName: String, data: Any?) {
                        events += eventName to (data as ReadableMap).toHashMap()
                    }
                })
        }
        context.onHostResume(activity)
        val manager = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
        // The registry is built from the packages of the host that MainApplication creates, so it
        // holds only the modules the app itself registers.
        registry = NativeModuleRegistryBuilder(context, manager).apply { manager.packages.forEach(::processPackage) }.build()
    }

    @After
    fun tearDown() = arguments.close()

    @Test
    fun `MainApplication's packages register the module as SalesforceChat`() {
        assertTrue(registry.getModule("SalesforceChat") is SalesforceChatModule)
    }

    @Test
    fun `availability reaches JS only as available or unavailable`() {
        val answers = mutableListOf<Any?>()
        val callback = Callback { args -> answers.addAll(args) }
        module.checkAgentAvailability(configuration("button"), callback)
        module.checkAgentAvailability(configuration("other"), callback)
        // Live Agent returns Unknown when live_agent_pod is missing, and no answer reaches the
        // callback for it, so the three calls produce two answers.
        module.checkAgentAvailability(JavaOnlyMap.of("org_id", "org", "deployment_id", "dep", "button_id", "button"), callback)
        assertEquals(listOf("available", "unavailable"), answers)
    }

    @Test
    fun `a chat starts in the current activity with what informations holds`() {
        module.createSalesforceChat(configuration("button"), informations)

        // single() also checks that Live Agent accepted exactly one session.
        val session = LiveAgent.sessions.single()
        assertSame(activity, session.activity)
        assertTrue(session.configuration.disablePreChatView && !session.configuration.defaultToMinimized)
        val chat = session.configuration.chatConfiguration
        val data = chat.chatUserData.associateBy { it.label }
        assertEquals("true", data["VIPSupport"]!!.value)
        assertArrayEquals(arrayOf("VIP_Support__c"), data["VIPSupport"]!!.transcriptFields)
        assertEquals("TFM3", data["ERB"]!!.value)
        assertTrue(data["Email"]!!.displayToAgent)

        // The destructuring relies on the order Case, Account, Contact, which the next line
        // asserts.
        val (case, account, contact) = chat.chatEntities
        assertEquals(listOf("Case", "Account", "Contact"), chat.chatEntities.map { it.salesforceObjectType })
        assertTrue(case.chatEntityFields.all { it.doCreate && !it.doFind })
        // Contact and Account have to point at the same Case object, not just an equal one.
        assertEquals(listOf(case, "ContactId"), listOf(contact.linkedEntity, contact.linkedFieldName))
        val email = contact.chatEntityFields.single { it.fieldName == "Email" }
        assertTrue(email.doFind && email.isExactMatch && email.doCreate)
        assertEquals(listOf(case, "AccountId"), listOf(account.linkedEntity, account.linkedFieldName))
        val uid = account.chatEntityFields.single()
        assertTrue(uid.fieldName == "UID__c" && uid.doFind && uid.isExactMatch && !uid.doCreate)
    }

    @Test
    fun `session states and the end of a session reach JS as chatEvent`() {
        module.addListener("chatEvent")
        module.createSalesforceChat(configuration("button"), informations)
        // The chat for "other" is refused, so it runs Initializing, Connecting, Ending,
        // Disconnected and then ends with NoAgentsAvailable.
        module.createSalesforceChat(configuration("other"), informations)
        module.removeListeners(1)

        // The first chat gives INITIALIZING, CONNECTING, QUEUED, CONNECTED and the refused one
        // gives the next four. Every event is recorded, because removeListeners runs only after
        // both chats.
        val states = listOf("INITIALIZING", "CONNECTING", "QUEUED", "CONNECTED", "INITIALIZING", "CONNECTING", "ENDING", "DISCONNECTED")
        assertEquals(states.map { "chatEvent" to mapOf("type" to "sessionStateChanged", "currentState" to it) } +
            ("chatEvent" to mapOf("type" to "sessionEnded", "endReason" to "NoAgentsAvailable")), events)
    }
}
