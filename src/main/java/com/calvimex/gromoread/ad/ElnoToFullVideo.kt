/*
 * Adapts a mediation full-screen video ad to IFullScreenVideoAd, acting as both its load callback
 * and its play listener. init wraps this object in a FullVideoManager. loadAd starts a load for
 * posId, or registers the manager's config callback while the mediation config is still missing.
 * The ready flag, set by the load and cache callbacks, gates showAd, which plays the ad on the
 * stored activity and then clears the flag. Clicks, closes, shows, rewards and failures are
 * forwarded to the AdLifecycle.
 */
package com.calvimex.gromoread.ad

import android.app.Activity
import android.content.res.Resources
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback
import com.calvimex.gromoread.AD_SOURCE_NAME
import com.calvimex.gromoread.TAG
import com.elnoto.manager.FullVideoManager
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.ym.sdk.utils.LogUtil

class ElnoToFullVideo: IFullScreenVideoAd,
    GMFullVideoAdLoadCallback, GMFullVideoAdListener {

    private var posId = ""
    private var fullVideoLoader: FullVideoManager? = null
    private var adLifecycle: AdLifecycle? = null
    private var activity: Activity? = null
    private var ready = false
    /**
     * Read once from the system configuration when the object is created, so a later rotation does
     * not change the orientation sent with loads.
     */
    private var orientation = Resources.getSystem().configuration.orientation

    override fun getPosId(): String = posId

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "GoMore fullScreenVideo id: $posId")
        this.activity = activity
        this.adLifecycle = adLifecycle
        this.posId = posId
        fullVideoLoader = FullVideoManager(activity, this)
    }

    override fun loadAd() {
        // Before init the loader is null and the call does nothing.
        fullVideoLoader?.let { loader ->
            loader.orientation = orientation
            loader.adUnitId = posId
            if (GMMediationAdSdk.configLoadSuccess()) {
                loader.loadAd(posId, orientation)
            } else {
                // load once the mediation config has arrived
                GMMediationAdSdk.registerConfigCallback(loader.configCallback)
            }
        }
    }

    override fun onFullVideoAdClick() {
        LogUtil.d(TAG, "onFullVideoAdClick")
        adLifecycle?.onAdClick(this)
    }

    override fun onFullVideoAdClosed() {
        LogUtil.d(TAG, "onFullVideoAdClosed")
        adLifecycle?.onAdClose(this)
    }

    override fun onFullVideoAdLoad() {
        ready = true
        LogUtil.d(TAG, "onFullVideoAdLoad")
    }

    override fun onFullVideoAdShow() {
        LogUtil.d(TAG, "onFullVideoAdShow")
        adLifecycle?.onAdShow(this)
    }

    override fun onFullVideoAdShowFail(error: AdError) {
        LogUtil.d(TAG, "onFullVideoAdShowFail ${error.message},${error.code}")
        adLifecycle?.onAdFailed(this, error.code.toString(), error.message)
    }

    override fun onFullVideoCached() {
        ready = true
        LogUtil.d(TAG, "onFullVideoCached")
        // Only the cached callback tells the lifecycle the ad is ready; onFullVideoAdLoad just
        // sets the flag.
        adLifecycle?.onAdReady(this)
    }

    override fun onFullVideoLoadFail(error: AdError) {
        ready = false
        LogUtil.e(TAG, "onFullVideoLoadFail：" + error.code + ", " + error.message)
        adLifecycle?.onAdFailed(this, error.code.toString(), error.message)
    }

    override fun onRewardVerify(item: RewardItem) {
        LogUtil.d(TAG, "onRewardVerify ${item.amount}")
        adLifecycle?.getReward(this)
    }

    override fun onVideoComplete() {
        LogUtil.d(TAG, "onVideoComplete")
    }

    override fun onSkippedVideo() {
        LogUtil.d(TAG, "onSkippedVideo")
    }

    override fun onVideoError() {
        LogUtil.d(TAG, "onVideoError")
        // This callback carries no AdError, so the literal string "null" is reported as both code
        // and message.
        adLifecycle?.onAdFailed(this, "null", "null")
    }

    override fun showAd() {
        val loader = fullVideoLoader ?: return
        // Both the local flag and the ad's own isReady must hold. Showing clears the flag, so each
        // load allows one showing.
        if (ready) {
            val ad = loader.fullVideoAd
            if (ad != null) {
                if (ad.isReady) {
                    // The listener is attached just before playback so that play events reach this
                    // object.
                    ad.setFullVideoAdListener(this)
                    ad.showFullAd(activity)
                    ready = false
                } else LogUtil.d(TAG, "当前广告不满足show的条件")
            }
        } else LogUtil.d(TAG, "请先加载广告")
    }

    override fun getADSourceName(): String = AD_SOURCE_NAME
}
