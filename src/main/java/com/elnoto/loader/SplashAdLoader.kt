package com.elnoto.loader

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback

/**
 * Holds what a splash load needs: ElnoToSplashAd creates the splash ad into splashAd and loads it
 * with adListener and loadCallback.
 */
class SplashAdLoader(
    val context: Activity,
    val fullScreen: Boolean,
    val adListener: GMSplashAdListener,
    val loadCallback: GMSplashAdLoadCallback
) {

    /**
     * Reading splashAd before ElnoToSplashAd assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var splashAd: GMSplashAd
}
