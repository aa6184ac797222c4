package com.calvimex

import com.calvimex.beiziad.ad.BeiZiSplashAd
import com.calvimex.gromoread.ad.ElnoToBanner
import com.calvimex.gromoread.ad.ElnoToFullVideo
import com.calvimex.gromoread.ad.ElnoToInterstitialFullAd
import com.calvimex.gromoread.ad.ElnoToNative
import com.calvimex.gromoread.ad.ElnoToRewardVideo
import com.calvimex.gromoread.ad.ElnoToSplashAd
import com.xm.cmycontrol.adsource.IAdSource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: plays the host's part for each of the seven adapters (init, loadAd, showAd once
 * ready), then the user's (a click, then close), and prints every lifecycle call. It asserts
 * nothing and stays out of the default test run; README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {

    private val host = Host(print = true)
    private val container = host.container

    private fun start(ad: IAdSource): Boolean {
        // Without -DposId the id is empty.
        ad.init(host.activity, host, System.getProperty("posId") ?: "")
        ad.loadAd()
        idle()
        // False when nothing has been called yet. Only a last call of onAdReady counts as loaded.
        return host.calls.lastOrNull() == "onAdReady"
    }

    private fun playFullScreen(ad: IAdSource, show: () -> Unit) {
        // A full-screen ad that never became ready is not shown or watched.
        if (!start(ad)) return
        show()
        watchFullScreen()
    }

    @Test
    fun run() {
        // Splash and banner load inside showAd, so they are shown straight away.
        BeiZiSplashAd().also { start(it) }.showAd(host.activity, container)
        idle()
        container.tapAd()
        // Six seconds outlasts the splash's countdown, so it closes itself before the next ad
        // starts.
        idle(6)
        ElnoToSplashAd().also { start(it) }.showAd(host.activity, container)
        idle()
        container.tapAd()
        container.press("Skip")
        ElnoToBanner().also { start(it) }.showAd(container)
        idle()
        container.tapAd()
        container.press("Close")
        // The native ad is shown only once its load reported ready.
        ElnoToNative().let { if (start(it)) it.showAd(container) }
        idle()
        container.tapAd()
        container.press("Dislike")
        ElnoToFullVideo().let { playFullScreen(it, it::showAd) }
        ElnoToInterstitialFullAd().let { playFullScreen(it, it::showAd) }
        ElnoToRewardVideo().let { playFullScreen(it, it::showAd) }
    }
}
