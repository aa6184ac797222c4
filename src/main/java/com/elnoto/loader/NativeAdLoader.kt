package com.elnoto.loader

import android.app.Activity
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative

/**
 * Loads native ads through the mediation SDK: adType is the ad style type and adSize the number
 * of ads asked for. The ads reach the callback; configCallback loads with the stored values once
 * the SDK's config has arrived.
 */
class NativeAdLoader(private val activity: Activity, private val callback: GMNativeAdLoadCallback) {

    /**
     * configCallback reads adUnitId, adType and adSize only when it fires, so the values set
     * before the config arrives are the ones it loads with.
     */
    var adUnitId = ""

    var adType = 0

    var adSize = 1

    val configCallback = GMSettingConfigCallback { loadAd(adUnitId, adType, adSize) }

    fun loadAd(posId: String, adType: Int, adSize: Int) {
        val slot = GMAdSlotNative.Builder().setAdStyleType(adType).setAdCount(adSize).build()
        // Each call builds a new GMUnifiedNativeAd, and the ads reach the callback.
        GMUnifiedNativeAd(activity, posId).loadAd(slot, callback)
    }
}
