package com.elnoto.manager

import android.app.Activity
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull

/**
 * Loads interstitial full ads through the mediation SDK; the last one loaded stays in
 * interstitialFullAd. configCallback loads with the stored adUnitId once the SDK's config has
 * arrived.
 */
class InterstitialFullManager(
    private val activity: Activity,
    private val callback: GMInterstitialFullAdLoadCallback
) {

    var adUnitId = ""

    var interstitialFullAd: GMInterstitialFullAd? = null

    /**
     * adUnitId is read when the config arrives, not when the callback is built, so set it first.
     */
    val configCallback = GMSettingConfigCallback { loadAd(adUnitId) }

    fun loadAd(posId: String) {
        // interstitialFullAd holds the new ad as soon as its load starts, before the callback
        // reports success or failure.
        interstitialFullAd = GMInterstitialFullAd(activity, posId).apply {
            loadAd(GMAdSlotInterstitialFull.Builder().build(), callback)
        }
    }
}
