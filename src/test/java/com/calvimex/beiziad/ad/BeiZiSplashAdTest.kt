/*
 * Checks the BeiZi splash adapter against the stub SDK. showAd loads the ad and shows it in the
 * container, and the host's calls must match the expected order.
 */
package com.calvimex.beiziad.ad

import com.calvimex.Host
import com.calvimex.idle
import com.calvimex.tapAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeiZiSplashAdTest {

    @Test
    fun showsInTheContainerAndReportsShowClickAndClose() {
        val host = Host()
        val ad = BeiZiSplashAd()
        ad.init(host.activity, host, "splash-1")
        ad.showAd(host.activity, host.container)
        idle()
        assertEquals(1, host.container.childCount)
        host.container.tapAd()
        // The stub ticks for five seconds before it reports closed, so six seconds cover it.
        idle(6)
        assertEquals(listOf("onAdShow", "onAdClick", "onAdClose"), host.calls)
        assertEquals(0, host.container.childCount)
    }

    @Test
    fun loadFailureOnABlankPosIdReportsTheCodeAsText() {
        val host = Host()
        val ad = BeiZiSplashAd()
        ad.init(host.activity, host, "")
        ad.showAd(host.activity, host.container)
        idle()
        // The stub fails a blank posId with 40001, which is reported as both code and message.
        assertEquals(listOf("onAdFailed 40001 40001"), host.calls)
        assertEquals(0, host.container.childCount)
    }
}
