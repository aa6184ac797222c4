package com.elnoto.manager

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner

/**
 * Loads banners through the mediation SDK; the last one loaded stays in bannerAd for the adapter
 * to show and destroy.
 */
class BannerAdManager(
    private val activity: Activity,
    private val loadCallback: GMBannerAdLoadCallback,
    private val adListener: GMBannerAdListener,
    private val nativeToBannerListener: GMNativeToBannerListener
) {

    /**
     * Null until the first loadAd. It holds the newest banner even while that banner's load is
     * still pending.
     */
    var bannerAd: GMBannerAd? = null

    fun loadAd(posId: String) {
        // A banner replaced by a new load is destroyed, so its view does not stay attached.
        bannerAd?.destroy()
        // Both listeners are set before loadAd, so no load or show event arrives while they are
        // unset.
        bannerAd = GMBannerAd(activity, posId).apply {
            setAdBannerListener(adListener)
            setNativeToBannerListener(nativeToBannerListener)
            loadAd(GMAdSlotBanner.Builder().build(), loadCallback)
        }
    }
}
