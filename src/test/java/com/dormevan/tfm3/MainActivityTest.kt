/*
 * Robolectric starts MainActivity so its startup and configuration handling can be checked without
 * a device. The lazy controller builds, creates, starts and resumes the activity only on first use
 * inside a test, after setUp has put SoLoader in test mode and set React Native's feature flags.
 * One test checks what the user first sees; the other registers a receiver and checks that a
 * configuration change goes back out as a broadcast.
 */
package com.dormevan.tfm3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Looper
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.zoontek.rnbootsplash.RNBootSplashDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * RNBootSplash initialises once per JVM: the start runs first here, and each test class gets a
 * JVM of its own (surefire's reuseForks is off).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MainActivityTest {
    /**
     * JUnit makes a new instance of this class for each test, so each test gets an activity of its
     * own.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }

    @Before
    fun setUp() {
        SoLoader.setInTestMode()
        ReactNativeFeatureFlagsForTests.setUp()
    }

    /**
     * NAME_ASCENDING compares names by character code, and capital M comes before lowercase a, so
     * this test runs before the configuration test.
     */
    @Test
    fun `MainActivity starts behind the boot splash and shows React's root view`() {
        val activity = controller.get()
        // Runs the tasks queued on the main looper, so the assertions see the activity after that
        // work has finished.
        shadowOf(Looper.getMainLooper()).idle()

        val splash = ShadowDialog.getLatestDialog()
        assertTrue(splash is RNBootSplashDialog && splash.isShowing)
        assertEquals(R.style.AppTheme, activity.themeResId)
        // The React root view has to be the first child of the content frame, which holds what
        // setContentView placed.
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is ReactRootView)
    }

    @Test
    fun `a configuration change is rebroadcast with the new configuration`() {
        val received = mutableListOf<Intent>()
        controller.get().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter("onConfigurationChanged"), Context.RECEIVER_NOT_EXPORTED)

        // The current configuration is copied, so orientation is the only field that differs from
        // it.
        val newConfig = Configuration(controller.get().resources.configuration)
        newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE
        controller.configurationChange(newConfig)
        // Robolectric delivers the broadcast through the main looper, so the receiver has nothing
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails on zero broadcasts and on more than one, so the change has to be sent
        // exactly once.
        assertEquals(newConfig, received.single().getParcelableExtra("newConfig", Configuration::class.java))
    }
}
