package com.dormevan.tfm3

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.zoontek.rnbootsplash.RNBootSplash

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript.
   */
  override fun getMainComponentName(): String = "TheFork Manager"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
  }
  
  /**
   * RNBootSplash.init runs before super.onCreate so the boot theme is set before React content is
   * shown.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // [SplashScreen] Show Splash Screen
    RNBootSplash.init(this, R.style.BootTheme)
    // Passing null discards any saved instance state, so the activity always starts fresh rather
    // than restoring views.
    super.onCreate(null) // saved state is not restored
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Each configuration change is rebroadcast with the action "onConfigurationChanged" and the
    // new Configuration in the "newConfig" extra.
    val intent = Intent("onConfigurationChanged")
    intent.putExtra("newConfig", newConfig)
    this.sendBroadcast(intent)
  }
  
}
