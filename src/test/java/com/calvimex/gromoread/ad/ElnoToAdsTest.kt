/*
 * Drives each ElnoTo adapter against the stub mediation SDK and compares the lifecycle calls the
 * host records with the expected order. Each test inits an adapter, loads and shows it, then plays
 * the user on the placeholder views and dialogs. idle() runs the stub's answers on the main
 * looper, and longer waits let its timers fire. Some tests call the adapters' SDK callbacks
 * directly to reach cases such as a load timeout or an early reward.
 */
package com.calvimex.gromoread.ad

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.calvimex.Host
import com.calvimex.dialog
import com.calvimex.gromoread.R
import com.calvimex.idle
import com.calvimex.press
import com.calvimex.tapAd
import com.calvimex.watchFullScreen
import com.xm.cmycontrol.adsource.IAdSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElnoToAdsTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty calls list and a
     * fresh activity.
     */
    private val host = Host()

    /**
     * Returns the receiver, so a load or show can follow in one chain. unit-1 is the default
     * because a blank id makes every stub load fail.
     */
    private fun <T : IAdSource> T.started(posId: String = "unit-1") = apply { init(host.activity, host, posId) }

    /** Loads, shows, plays the video to its end and clicks it; the user then cancels the dialog. */
    private fun playFullScreen(ad: IAdSource, show: () -> Unit) {
        ad.loadAd()
        idle()
        show()
        watchFullScreen()
    }

    @Test
    fun bannerLoadsIntoTheContainerOnWhite() {
        val ad = ElnoToBanner().started()
        ad.showAd(host.container)
        idle()
        val banner = host.container.getChildAt(0)
        assertEquals(Color.WHITE, (banner.background as ColorDrawable).color)
        banner.tapAd()
        banner.press("Close")
        // Close on the placeholder makes the stub report onAdClosed. The adapter passes it on, and
        // the last assert checks that the banner has left the container.
        assertEquals(listOf("onAdReady", "onAdShow", "onAdClick", "onAdClose"), host.calls)
        assertEquals(0, host.container.childCount)
    }

    @Test
    fun fullVideoShowsOnceReadyAndRewards() {
        val ad = ElnoToFullVideo().started()
        playFullScreen(ad, ad::showAd)
        // The click comes at once, and the stub's video ends after three seconds with complete and
        // a reward. So getReward falls between the click and the cancel's onAdClose.
        assertEquals(listOf("onAdReady", "onAdShow", "onAdClick", "getReward", "onAdClose"), host.calls)
    }

    @Test
    fun interstitialFullShowsOnceReadyAndRewards() {
        val ad = ElnoToInterstitialFullAd().started()
        playFullScreen(ad, ad::showAd)
        assertEquals(listOf("onAdReady", "onAdShow", "onAdClick", "getReward", "onAdClose"), host.calls)
    }

    @Test
    fun rewardVideoPlayedToTheEndRewardsWithoutRewardFailed() {
        val ad = ElnoToRewardVideo().started()
        playFullScreen(ad, ad::showAd)
        assertEquals(listOf("onAdReady", "onAdShow", "onAdClick", "getReward", "onAdClose"), host.calls)
    }

    @Test
    fun nativeExpressViewGoesIntoItsFrameAtScreenWidth() {
        val ad = ElnoToNative().started()
        ad.loadAd()
        idle()
        ad.showAd(host.container)
        idle()
        val frame = host.container.findViewById<ViewGroup>(R.id.iv_listitem_express)
        val express = frame!!.getChildAt(0)
        // The stub reports a 600 by 300 render, and the expected size keeps that 2:1 ratio at
        // screen width: a 1080 wide screen gives 540.
        val width = host.activity.resources.displayMetrics.widthPixels
        assertEquals(width, express.layoutParams.width)
        assertEquals(width / 2, express.layoutParams.height)
        express.tapAd()
        express.press("Dislike")
        assertEquals(listOf("onAdReady", "onAdShow", "onAdClick", "onAdClose"), host.calls)
    }

    @Test
    fun splashShowsInTheContainerAndASkipClosesOnce() {
        val ad = ElnoToSplashAd().started()
        ad.showAd(host.activity, host.container)
        idle()
        host.container.tapAd()
        host.container.press("Skip")
        // Ten seconds outlast any countdown still pending, so a second close after the skip would
        // show up in calls.
        idle(10)
        assertEquals(listOf("onAdShow", "onAdClick", "onAdClose"), host.calls)
        assertEquals(0, host.container.childCount)
    }

    @Test
    fun splashDismissedByItsCountdownCloses() {
        ElnoToSplashAd().started().showAd(host.activity, host.container)
        idle(10)
        assertEquals(listOf("onAdShow", "onAdClose"), host.calls)
    }

    @Test
    fun splashThatTimesOutOrFailsToShowReportsAFailure() {
        val ad = ElnoToSplashAd().started()
        // A timeout is reported with the code timeout, and a show failure with the error's own
        // code and message.
        ad.onAdLoadTimeout()
        ad.onAdShowFail(AdError(40003, "render failed"))
        assertEquals(listOf("onAdFailed timeout splash load timeout", "onAdFailed 40003 render failed"), host.calls)
    }

    @Test
    fun blankPosIdFailsEveryLoadAndABannerThatLoadsLaterShowsAgain() {
        val failed = "onAdFailed 40001 no ad for a blank ad unit id"
        val banner = ElnoToBanner().started("")
        banner.showAd(host.container)
        ElnoToSplashAd().started("").showAd(host.activity, host.container)
        listOf(ElnoToFullVideo(), ElnoToInterstitialFullAd(), ElnoToNative(), ElnoToRewardVideo())
            .forEach { it.started("").loadAd() }
        idle()
        // The banner, the splash and the four loads each fail once with the stub's 40001 error,
        // six in all.
        assertEquals(List(6) { failed }, host.calls)
        assertEquals(View.INVISIBLE, host.container.visibility)
        banner.started().showAd(host.container)
        idle()
        assertEquals(View.VISIBLE, host.container.visibility)
    }

    @Test
    fun loadsMadeBeforeTheConfigArrivesLoadOnceItArrives() {
        // configLoadSuccess turns true only through registerConfigCallback. So once this flag is
        // cleared, the assert after idle shows that the adapters registered a config callback.
        GMMediationAdSdk::class.java.getDeclaredField("configLoaded").apply { isAccessible = true }.set(null, false)
        listOf(ElnoToFullVideo(), ElnoToInterstitialFullAd(), ElnoToNative(), ElnoToRewardVideo())
            .forEach { it.started().loadAd() }
        assertFalse(GMMediationAdSdk.configLoadSuccess())
        idle()
        assertTrue(GMMediationAdSdk.configLoadSuccess())
        // In one idle the config arrives and the loads it starts are answered too, since the stub
        // posts both with no delay.
        assertEquals(List(4) { "onAdReady" }, host.calls)
    }

    @Test
    fun showBeforeAnyLoadOnlyLogs() {
        ElnoToFullVideo().started().showAd()
        ElnoToInterstitialFullAd().started().showAd()
        ElnoToRewardVideo().started().showAd()
        ElnoToNative().started().showAd(host.container)
        idle()
        assertEquals(emptyList<String>(), host.calls)
        assertEquals(0, host.container.childCount)
    }

    @Test
    fun rewardVideoReportsRewardFailedWhenClosedEarlyOrNotShown() {
        val ad = ElnoToRewardVideo().started()
        ad.loadAd()
        idle()
        ad.showAd()
        idle()
        dialog().cancel()
        // The cancel comes before the stub's three-second video ends, so its timer finds the
        // dialog gone and gives no reward.
        idle(3)
        assertEquals(listOf("onAdReady", "onAdShow", "rewardFailed", "onAdClose"), host.calls)

        host.calls.clear()
        ad.loadAd()
        idle()
        // A finishing activity makes the stub answer the show with error 40002 instead of a
        // dialog.
        host.activity.finish()
        ad.showAd()
        idle()
        assertEquals(listOf("onAdReady", "onAdFailed 40002 the activity is finishing", "rewardFailed"), host.calls)
    }

    @Test
    fun rewardVideoVerifiedBeforeTheEndAndClosedEarlyReportsNoRewardFailed() {
        val ad = ElnoToRewardVideo().started()
        ad.loadAd()
        idle()
        ad.showAd()
        idle()
        // The reward callback comes before the video ends, so the early cancel that follows is not
        // a failed reward.
        ad.onRewardVerify(RewardItem(1f))
        dialog().cancel()
        idle()
        assertEquals(listOf("onAdReady", "onAdShow", "getReward", "onAdClose"), host.calls)
    }
}
