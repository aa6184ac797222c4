/* Stand-in for the mediation ad SDK's splash ad (see com.bytedance.msdk.api's Api.kt). */
package com.bytedance.msdk.api.v2.ad.splash

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.answerLoad
import com.bytedance.msdk.api.later
import com.bytedance.msdk.api.NOT_SHOWN
import com.bytedance.msdk.api.placeholder
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

interface GMSplashAdListener {
    fun onAdClicked()
    fun onAdShow()
    fun onAdShowFail(adError: AdError)
    fun onAdSkip()
    fun onAdDismiss()
}

interface GMSplashAdLoadCallback {
    fun onSplashAdLoadFail(adError: AdError)
    fun onSplashAdLoadSuccess()
    fun onAdLoadTimeout()
}

private const val COUNTDOWN_MILLIS = 5000L

class GMSplashAd(private val activity: Activity, private val adUnitId: String) {
    private var listener: GMSplashAdListener? = null
    private var view: View? = null
    var isReady = false
        private set

    fun setAdSplashListener(listener: GMSplashAdListener) {
        this.listener = listener
    }

    /**
     * The slot and networkRequestInfo go unused, and onAdLoadTimeout is never called, whereas the
     * SDK reports a timeout when loading runs past the slot's set time.
     */
    fun loadAd(slot: GMAdSlotSplash, networkRequestInfo: Any?, callback: GMSplashAdLoadCallback) {
        answerLoad(adUnitId, callback::onSplashAdLoadFail) {
            isReady = true
            callback.onSplashAdLoadSuccess()
        }
    }

    /** Shows the placeholder until its Skip control or the countdown dismisses it. */
    fun showAd(container: ViewGroup?) {
        if (container == null) return later { listener?.onAdShowFail(AdError(NOT_SHOWN, "no container to show in")) }
        isReady = false
        val shown = placeholder(activity, Color.rgb(0x6A, 0x1B, 0x9A), { listener?.onAdClicked() },
            "Skip" to { dismiss(skipped = true) })
        view = shown
        // Fills the container, which may be smaller than the screen size that the slot asks for.
        container.addView(shown, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        later { listener?.onAdShow() }
        later(COUNTDOWN_MILLIS) { dismiss(skipped = false) }
    }

    private fun dismiss(skipped: Boolean) {
        val shown = view ?: return
        view = null
        UIUtils.removeFromParent(shown)
        if (skipped) listener?.onAdSkip()
        listener?.onAdDismiss()
    }
}
