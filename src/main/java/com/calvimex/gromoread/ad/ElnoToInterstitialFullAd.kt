/*
 * Loads and plays a mediation interstitial full-screen ad and reports it to the AdLifecycle. init
 * wraps this object in an InterstitialFullManager. loadAd either loads posId at once or registers
 * the manager's config callback until the mediation config is available. The load and cache
 * callbacks set the ready flag. showAd needs that flag together with the ad's own isReady before
 * it plays the ad on the stored activity.
 */
package com.calvimex.gromoread.ad

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.calvimex.gromoread.AD_SOURCE_NAME
import com.calvimex.gromoread.TAG
import com.elnoto.manager.InterstitialFullManager
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.ym.sdk.utils.LogUtil

/**
 * Interstitial full-screen adapter, reported through the same full-screen video interface and
 * handled like ElnoToFullVideo.
 */
class ElnoToInterstitialFullAd : IFullScreenVideoAd, GMInterstitialFullAdLoadCallback,
    GMInterstitialFullAdListener{

    private var posId = ""
    private var interstitialLoader: InterstitialFullManager? = null
    private var adLifecycle: AdLifecycle? = null
    private var activity: Activity? = null
    /**
     * Set by the load and cache callbacks; cleared on a failed load and after each showing.
     */
    private var ready = false

    override fun getPosId(): String = posId

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "GoMore InterstitialFullAd id: $posId")
        this.activity = activity
        this.adLifecycle = adLifecycle
        this.posId = posId
        interstitialLoader = InterstitialFullManager(activity, this)
    }

    override fun loadAd() {
        interstitialLoader?.let { loader ->
            loader.adUnitId = posId
            if (GMMediationAdSdk.configLoadSuccess()) {
                // Unlike the video loader call, no orientation is passed; the load uses only the
                // position id.
                loader.loadAd(posId)
            } else {
                // load once the mediation config has arrived
                GMMediationAdSdk.registerConfigCallback(loader.configCallback)
            }
        }
    }

    override fun onAdLeftApplication() {
    }

    override fun onAdOpened() {
    }

    override fun onInterstitialFullAdLoad() {
        ready = true
    }

    override fun onInterstitialFullCached() {
        ready = true
        // Only caching notifies onAdReady; onInterstitialFullAdLoad just marks the flag.
        adLifecycle?.onAdReady(this)
    }

    override fun onInterstitialFullClick() {
        adLifecycle?.onAdClick(this)
    }

    override fun onInterstitialFullClosed() {
        adLifecycle?.onAdClose(this)
    }

    override fun onInterstitialFullLoadFail(error: AdError) {
        ready = false
        LogUtil.e(TAG, "onInterstitialFullLoadFail：" + error.code + ", " + error.message)
        adLifecycle?.onAdFailed(this, error.code.toString(), error.message)
    }

    override fun onInterstitialFullShow() {
        adLifecycle?.onAdShow(this)
    }

    override fun onInterstitialFullShowFail(error: AdError) {
        LogUtil.d(TAG, "onInterstitialFullShowFail ${error.message},${error.code}")
        // A show failure is reported to the lifecycle but leaves ready unchanged.
        adLifecycle?.onAdFailed(this, error.code.toString(), error.message)
    }

    override fun onRewardVerify(item: RewardItem) {
        LogUtil.d(TAG, "onRewardVerify ${item.amount}")
        adLifecycle?.getReward(this)
    }

    override fun onSkippedVideo() {
    }

    override fun onVideoComplete() {
    }

    override fun onVideoError() {
        // No error details come with this callback, so the literal "null" is sent as both code and
        // message.
        adLifecycle?.onAdFailed(this, "null", "null")
    }

    override fun showAd() {
        val loader = interstitialLoader ?: return
        if (ready) {
            val ad = loader.interstitialFullAd
            if (ad != null) {
                if (ad.isReady) {
                    // The listener is set just before the ad is shown so that play callbacks come
                    // back here. ready drops afterwards, so a second showing needs a new load.
                    ad.setAdInterstitialFullListener(this)
                    ad.showAd(activity)
                    ready = false
                } else LogUtil.d(TAG, "当前广告不满足show的条件")
            }
        } else LogUtil.d(TAG, "请先加载广告")
    }

    override fun getADSourceName(): String = AD_SOURCE_NAME
}
