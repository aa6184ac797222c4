/*
 * Loads and shows a splash ad in one pass: loadAd does nothing, and showAd builds a GMAdSlotSplash
 * sized to the screen, creates a GMSplashAd on the loader and starts its load. When
 * onSplashAdLoadSuccess arrives, the ad is shown in the container saved by showAd if it reports
 * ready. Click, show, failure, timeout and close events go to the AdLifecycle, and the skipped
 * flag keeps a dismiss after a skip from reporting a second close. init must run before showAd.
 */
package com.calvimex.gromoread.ad

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.calvimex.gromoread.AD_SOURCE_NAME
import com.calvimex.gromoread.TAG
import com.elnoto.loader.SplashAdLoader
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.ym.sdk.utils.LogUtil

/**
 * Adapts a ElnoTo splash ad to ISplashAd; loading and display both start from showAd.
 */
class ElnoToSplashAd : ISplashAd, GMSplashAdListener, GMSplashAdLoadCallback {

    // 广告加载管理类
    var splashLoader : SplashAdLoader? = null

    /**
     * Saved by showAd so onSplashAdLoadSuccess can display the ad in it.
     */
    var adContainer: ViewGroup? = null

    // 跳过
    var skipped = false

    // 生命周期
    var lifecycle: AdLifecycle? = null

    override var posId: String = ""

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "ElnoTo Splash id: $posId")
        this.lifecycle = adLifecycle
        this.posId = posId
        // The loader receives this object twice, as splash listener and as load callback.
        splashLoader = SplashAdLoader(activity, false, this, this)
    }

    /**
     * Empty: the request starts in showAd, and this class never calls onAdReady.
     */
    override fun loadAd() {}

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        this.adContainer = adContainer
        splashLoader?.apply {
            // 准备开屏广告数据
            val gmAdSlotSplash = GMAdSlotSplash.Builder()
                // 这里传入屏幕宽高
                .setImageAdSize(UIUtils.getScreenWidth(context), UIUtils.getScreenHeight(context))

                .setSplashPreLoad(true)

                .setMuted(false)

                .setVolume(1.0f)

                // 加载超时时间，单位ms
                .setTimeOut(4000)

                // 设置开屏广告跳过按钮的类型
                .setSplashButtonType(1)

                // 设置下载类型
                .setDownloadType(1)

                // 是否支持摇一摇
                .setSplashShakeButton(true)

                .build()

            // 依次设置开屏广告展示监听和加载监听
            splashAd = GMSplashAd(context, posId)
            // The loader's own adListener and loadCallback are attached here, not this object
            // directly.
            splashAd.setAdSplashListener(adListener)
            splashAd.loadAd(gmAdSlotSplash, null, loadCallback)
        }
        // Logs isReady right after the load is started; it prints null if init has not run.
        LogUtil.d(TAG, "showAd:${splashLoader?.splashAd?.isReady}")
    }

    // 广告点击
    override fun onAdClicked() {
        LogUtil.d(TAG, "onAdClicked")
        lifecycle?.onAdClick(this)
    }

    override fun onAdDismiss() {
        LogUtil.d(TAG, "onAdDismiss")
        // After a skip, onAdSkip has already reported the close, so the dismiss stays silent.
        if (!skipped) {
            lifecycle?.onAdClose(this)
        }
    }

    /**
     * A timeout gives no AdError, so it is reported as a failure with its own code and message.
     */
    override fun onAdLoadTimeout() {
        LogUtil.d(TAG, "onAdLoadTimeout")
        lifecycle?.onAdFailed(this, "timeout", "splash load timeout")
    }

    // 广告展示
    override fun onAdShow() {
        LogUtil.d(TAG, "onAdShow")
        lifecycle?.onAdShow(this)
    }

    override fun onAdShowFail(adError: AdError) {
        LogUtil.d(TAG, "onAdShowFail:${adError.code},${adError.message}")
        lifecycle?.onAdFailed(this, adError.code.toString(), adError.message)
    }

    override fun onAdSkip() {
        LogUtil.d(TAG, "onAdSkip")
        // Never reset, so after one skip every later dismiss on this object reports nothing.
        skipped = true
        lifecycle?.onAdClose(this)
    }

    override fun onSplashAdLoadFail(adError: AdError) {
        LogUtil.d(TAG, "onSplashAdLoadFail:${adError.code},${adError.message}")
        lifecycle?.onAdFailed(this, adError.code.toString(), adError.message)
    }

    override fun onSplashAdLoadSuccess() {
        LogUtil.d(TAG, "onSplashAdLoadSuccess")
        splashLoader?.splashAd?.apply {
            // A load that is not ready shows nothing and reports no failure.
            if (isReady) {
                // Inside apply this resolves to GMSplashAd's showAd(ViewGroup), not this class's
                // showAd(Activity, ViewGroup), so no new load starts.
                showAd(adContainer)
            }
        }
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }
}
