/* Stand-in for the mediation ad SDK's banner (see com.bytedance.msdk.api's Api.kt). */
package com.bytedance.msdk.api.v2.ad.banner

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.answerLoad
import com.bytedance.msdk.api.placeholder
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.bytedance.msdk.api.whenShown

interface GMBannerAdLoadCallback {
    fun onAdFailedToLoad(error: AdError)
    fun onAdLoaded()
}

interface GMBannerAdListener {
    fun onAdOpened()
    fun onAdLeftApplication()
    fun onAdClosed()
    fun onAdClicked()
    fun onAdShow()
    fun onAdShowFail(error: AdError)
}

class GMNativeAdInfo(val adImageMode: Int)

/** Turns a native ad into a banner view; null keeps the SDK's own banner. */
abstract class GMNativeToBannerListener {
    open fun getGMBannerViewFromNativeAd(nativeAdInfo: GMNativeAdInfo?): View? = null
}

private const val LARGE_IMAGE = 3

class GMBannerAd(private val activity: Activity, private val adUnitId: String) {
    private var listener: GMBannerAdListener? = null
    private var nativeToBanner: GMNativeToBannerListener? = null
    private var view: View? = null
    var isReady = false
        private set
    var showEcpm: GMAdEcpmInfo? = null
        private set

    fun setAdBannerListener(listener: GMBannerAdListener) {
        this.listener = listener
    }

    fun setNativeToBannerListener(listener: GMNativeToBannerListener) {
        nativeToBanner = listener
    }

    /**
     * This stub ignores the slot, unlike the SDK, which requests the banner with the slot's
     * settings.
     */
    fun loadAd(slot: GMAdSlotBanner, callback: GMBannerAdLoadCallback) =
        answerLoad(adUnitId, callback::onAdFailedToLoad) {
            isReady = true
            callback.onAdLoaded()
        }

    fun getBannerView(): View? = view ?: (nativeToBanner?.getGMBannerViewFromNativeAd(GMNativeAdInfo(LARGE_IMAGE))
        ?: placeholder(activity, Color.rgb(0x15, 0x65, 0xC0), { listener?.onAdClicked() },
            "Close" to { listener?.onAdClosed() })).also {
        view = it
        it.whenShown {
            isReady = false
            showEcpm = GMAdEcpmInfo(adUnitId, "placeholder", "0")
            listener?.onAdShow()
        }
    }

    fun destroy() {
        isReady = false
        UIUtils.removeFromParent(view)
        view = null
    }
}
