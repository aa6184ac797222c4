/* Stand-in for the mediation ad SDK's interstitial full ad (see com.bytedance.msdk.api's Api.kt). */
package com.bytedance.msdk.api.v2.ad.interstitialFull

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.FullScreenAd
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull

interface GMInterstitialFullAdLoadCallback {
    fun onInterstitialFullAdLoad()
    fun onInterstitialFullCached()
    fun onInterstitialFullLoadFail(error: AdError)
}

interface GMInterstitialFullAdListener {
    fun onInterstitialFullShow()
    fun onInterstitialFullShowFail(error: AdError)
    fun onInterstitialFullClick()
    fun onInterstitialFullClosed()
    fun onVideoComplete()
    fun onVideoError()
    fun onSkippedVideo()
    fun onAdOpened()
    fun onAdLeftApplication()
    fun onRewardVerify(item: RewardItem)
}

class GMInterstitialFullAd(activity: Activity, adUnitId: String) : FullScreenAd(adUnitId) {
    private var listener: GMInterstitialFullAdListener? = null

    /**
     * This stub ignores the slot, unlike the SDK, which loads the interstitial full ad with the
     * slot's settings.
     */
    fun loadAd(slot: GMAdSlotInterstitialFull, callback: GMInterstitialFullAdLoadCallback) =
        load(callback::onInterstitialFullLoadFail, callback::onInterstitialFullAdLoad, callback::onInterstitialFullCached)

    fun setAdInterstitialFullListener(listener: GMInterstitialFullAdListener) {
        this.listener = listener
    }

    fun showAd(activity: Activity?) = play(
        activity, { listener?.onInterstitialFullShow() }, { listener?.onInterstitialFullShowFail(it) }, { listener?.onInterstitialFullClick() },
        { listener?.onVideoComplete() }, { listener?.onRewardVerify(it) }, { listener?.onInterstitialFullClosed() }
    )
}
