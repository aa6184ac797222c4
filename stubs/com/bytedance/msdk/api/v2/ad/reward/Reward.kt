/* Stand-in for the mediation ad SDK's rewarded video (see com.bytedance.msdk.api's Api.kt). */
package com.bytedance.msdk.api.v2.ad.reward

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.FullScreenAd
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

interface GMRewardedAdLoadCallback {
    fun onRewardVideoAdLoad()
    fun onRewardVideoCached()
    fun onRewardVideoLoadFail(error: AdError)
}

interface GMRewardedAdListener {
    fun onRewardedAdShow()
    fun onRewardedAdShowFail(error: AdError)
    fun onRewardClick()
    fun onRewardedAdClosed()
    fun onVideoComplete()
    fun onVideoError()
    fun onRewardVerify(item: RewardItem)
    fun onSkippedVideo()
}

class GMRewardAd(activity: Activity, adUnitId: String) : FullScreenAd(adUnitId) {
    private var listener: GMRewardedAdListener? = null

    /**
     * The slot is ignored, so its orientation never reaches loading.
     */
    fun loadAd(slot: GMAdSlotRewardVideo, callback: GMRewardedAdLoadCallback) =
        load(callback::onRewardVideoLoadFail, callback::onRewardVideoAdLoad, callback::onRewardVideoCached)

    fun setRewardAdListener(listener: GMRewardedAdListener) {
        this.listener = listener
    }

    /** The placeholder offers no second play, so this listener is never called. */
    fun setRewardPlayAgainListener(listener: GMRewardedAdListener) {}

    /**
     * No lambda here reaches onSkippedVideo or onVideoError, so this stub never calls them, unlike
     * the SDK.
     */
    fun showRewardAd(activity: Activity?) = play(
        activity, { listener?.onRewardedAdShow() }, { listener?.onRewardedAdShowFail(it) }, { listener?.onRewardClick() },
        { listener?.onVideoComplete() }, { listener?.onRewardVerify(it) }, { listener?.onRewardedAdClosed() }
    )
}
