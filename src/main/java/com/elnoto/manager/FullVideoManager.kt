package com.elnoto.manager

import android.app.Activity
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo

/**
 * Loads full-screen videos through the mediation SDK; the last one loaded stays in fullVideoAd.
 * configCallback loads with the stored adUnitId and orientation once the SDK's config has arrived.
 */
class FullVideoManager(private val activity: Activity, private val callback: GMFullVideoAdLoadCallback) {

    var orientation = 0

    var adUnitId = ""

    var fullVideoAd: GMFullVideoAd? = null

    /**
     * The lambda reads adUnitId and orientation when the config arrives, so values set after
     * construction are used.
     */
    val configCallback = GMSettingConfigCallback { loadAd(adUnitId, orientation) }

    fun loadAd(posId: String, orientation: Int) {
        // fullVideoAd holds the new ad as soon as its load starts, before the callback reports the
        // result.
        fullVideoAd = GMFullVideoAd(activity, posId).apply {
            loadAd(GMAdSlotFullVideo.Builder().setOrientation(orientation).build(), callback)
        }
    }
}
