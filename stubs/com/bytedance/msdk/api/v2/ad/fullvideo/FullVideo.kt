/* Stand-in for the mediation ad SDK's full-screen video (see com.bytedance.msdk.api's Api.kt). */
package com.bytedance.msdk.api.v2.ad.fullvideo

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.FullScreenAd
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo

interface GMFullVideoAdLoadCallback {
    fun onFullVideoAdLoad()
    fun onFullVideoCached()
    fun onFullVideoLoadFail(error: AdError)
}

interface GMFullVideoAdListener {
    fun onFullVideoAdShow()
    fun onFullVideoAdShowFail(error: AdError)
    fun onFullVideoAdClick()
    fun onFullVideoAdClosed()
    fun onVideoComplete()
    fun onVideoError()
    fun onRewardVerify(item: RewardItem)
    fun onSkippedVideo()
}

class GMFullVideoAd(activity: Activity, adUnitId: String) : FullScreenAd(adUnitId) {
    private var listener: GMFullVideoAdListener? = null

    /**
     * This stub ignores the slot and its orientation, unlike the SDK, which loads the video with
     * the slot's settings.
     */
    fun loadAd(slot: GMAdSlotFullVideo, callback: GMFullVideoAdLoadCallback) =
        load(callback::onFullVideoLoadFail, callback::onFullVideoAdLoad, callback::onFullVideoCached)

    fun setFullVideoAdListener(listener: GMFullVideoAdListener) {
        this.listener = listener
    }

    fun showFullAd(activity: Activity?) = play(
        activity, { listener?.onFullVideoAdShow() }, { listener?.onFullVideoAdShowFail(it) }, { listener?.onFullVideoAdClick() },
        { listener?.onVideoComplete() }, { listener?.onRewardVerify(it) }, { listener?.onFullVideoAdClosed() }
    )
}
