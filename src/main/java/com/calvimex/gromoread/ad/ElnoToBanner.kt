/*
 * Adapts a mediation banner to the IBannerAd contract, acting as its own load callback, banner
 * listener and native-to-banner listener. init builds a BannerAdManager around this object. showAd
 * saves the container and starts a load for posId. When the load succeeds, onAdLoaded puts the
 * banner view into that container; a failed load empties and hides it. Clicks, closes, shows and
 * failures are forwarded to the AdLifecycle given to init.
 */
package com.calvimex.gromoread.ad

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.calvimex.gromoread.AD_SOURCE_NAME
import com.calvimex.gromoread.TAG
import com.elnoto.manager.BannerAdManager
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBannerAd
import com.ym.sdk.utils.LogUtil

class ElnoToBanner: GMNativeToBannerListener(), IBannerAd,
    GMBannerAdLoadCallback, GMBannerAdListener {

    private var posId = ""
    private var bannerLoader: BannerAdManager? = null
    private var adLifecycle: AdLifecycle? = null
    /**
     * True between a successful load and the next show or failure, and reset by init.
     */
    private var loaded = false
    private var container: ViewGroup? = null

    override fun getPosId(): String = posId

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "ElnoTo Banner id: $posId")
        this.posId = posId
        this.adLifecycle = adLifecycle
        loaded = false
        bannerLoader = BannerAdManager(activity, this, this, this)
    }

    override fun onAdClicked() {
        adLifecycle?.onAdClick(this)
    }

    override fun onAdClosed() {
        adLifecycle?.onAdClose(this)
        // Closing empties the container and then destroys the loaded banner, and the next showAd
        // issues a fresh load.
        container?.removeAllViews()
        bannerLoader?.bannerAd?.destroy()
    }

    override fun onAdFailedToLoad(error: AdError) {
        LogUtil.e(
            TAG, "banner 广告加载失败 errCode = " + error.code + ", errMsg = "
                    + error.message
        )
        loaded = false
        adLifecycle?.onAdFailed(this, error.code.toString(), error.message)
        container?.removeAllViews()
        // INVISIBLE hides stale content but keeps the container's layout space, and onAdLoaded
        // makes it visible again.
        container?.visibility = View.INVISIBLE
    }

    override fun onAdLoaded() {
        LogUtil.d(TAG, "banner 广告加载成功")
        loaded = true
        // Readiness is reported before the view is attached, so the lifecycle hears it even when
        // the ad is then found not ready and nothing is shown.
        adLifecycle?.onAdReady(this)
        if (loaded && bannerLoader != null) {
            // Old views are cleared first so that at most one banner view sits in the container.
            container?.removeAllViews()
            if (bannerLoader?.bannerAd != null) {
                if (bannerLoader?.bannerAd?.isReady == false) {
                    LogUtil.d(TAG, "广告已经无效，建议重新请求")
                } else {
                    val bannerView: View? = bannerLoader?.bannerAd?.getBannerView()
                    if (bannerView != null) {
                        bannerView.setBackgroundColor(Color.WHITE)
                        // An earlier failed load may have hidden the container.
                        container?.visibility = View.VISIBLE
                        container?.addView(bannerView)
                    }
                }
            }
        }
    }

    override fun onAdOpened() {
    }

    override fun onAdLeftApplication() {
    }

    override fun onAdShow() {
        // Showing uses up the load, so the flag drops back to false.
        loaded = false
        adLifecycle?.onAdShow(this)
        val showEcpm: GMAdEcpmInfo? = bannerLoader?.bannerAd?.showEcpm
        if (showEcpm != null) {
            LogUtil.e(
                TAG, String.format(
                    "展示的广告信息 ：代码位id = %1\$s adnName = %2\$s ecpm = %3\$s ",
                    showEcpm.adNetworkRitId, showEcpm.adnName, showEcpm.preEcpm
                )
            )
        }
    }

    override fun onAdShowFail(error: AdError) {
        LogUtil.e(
            TAG, "banner 广告展示失败 errCode = " + error.code + ", errMsg = "
                    + error.message
        )
        loaded = false
        adLifecycle?.onAdFailed(this, error.code.toString(), error.message)
    }

    override fun showAd(adContainer: ViewGroup) {
        container = adContainer
        // Loading waits until here because the banner needs a container. Before init, bannerLoader
        // is null and this does nothing.
        bannerLoader?.loadAd(posId)
    }

    override fun getGMBannerViewFromNativeAd(nativeAdInfo: GMNativeAdInfo?): View? {
        LogUtil.e(TAG,"banner getGMBannerViewFromNativeAd: ${nativeAdInfo?.adImageMode}")
        // Returning null gives no custom view for native-format ads.
        return null
    }

    override fun getADSourceName(): String = AD_SOURCE_NAME

    override fun loadAd() { }
}
