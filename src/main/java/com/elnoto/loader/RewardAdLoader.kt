package com.elnoto.loader

import android.app.Activity
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

/**
 * Loads rewarded videos through the mediation SDK; the last one loaded stays in rewardAd.
 * configCallback loads with the stored adUnitId and orientation once the SDK's config has arrived.
 */
class RewardAdLoader(private val activity: Activity, private val callback: GMRewardedAdLoadCallback) {

    var orientation = 0

    var adUnitId = ""

    var rewardAd: GMRewardAd? = null

    /**
     * The lambda reads adUnitId and orientation when the config arrives, not when it is built, so
     * set them before that.
     */
    val configCallback = GMSettingConfigCallback { loadAd(adUnitId, orientation) }

    fun loadAd(posId: String, orientation: Int) {
        // rewardAd holds the new ad as soon as its load starts, before the callback hears of the
        // result.
        rewardAd = GMRewardAd(activity, posId).apply {
            loadAd(GMAdSlotRewardVideo.Builder().setOrientation(orientation).build(), callback)
        }
    }
}
