/*
 * Loads and plays a rewarded video through RewardAdLoader, which is given this object as its load
 * callback; onRewardVideoCached marks the ad playable and tells the AdLifecycle it is ready.
 * showAd requires that cached state, registers this object as playback and play-again listener,
 * shows the ad on the stored activity and resets rewardCached and rewardEarned. Playback callbacks
 * then forward show, click, reward, failure and close events, and onRewardedAdClosed reads
 * rewardEarned to decide whether to add a rewardFailed before onAdClose. init must run before
 * loadAd or showAd.
 */
package com.calvimex.gromoread.ad

import android.app.Activity
import android.content.res.Resources
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.calvimex.gromoread.AD_SOURCE_NAME
import com.calvimex.gromoread.TAG
import com.elnoto.loader.RewardAdLoader
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.ym.sdk.utils.LogUtil

/**
 * Adapts a ElnoTo rewarded video to IRewardVideoAd, handling both load and playback callbacks.
 */
class ElnoToRewardVideo : IRewardVideoAd, GMRewardedAdLoadCallback, GMRewardedAdListener {

    // 广告加载管理类
    var rewardLoader: RewardAdLoader? = null

    // 是否缓冲成功
    var rewardCached = false

    /**
     * Set once the reward is verified or playback completes, or once a video error has reported
     * rewardFailed; onRewardedAdClosed reads it to decide whether to report rewardFailed.
     */
    var rewardEarned = false

    /**
     * Read from the system Resources once, when the object is created, so a later rotation does
     * not change what loadAd sends.
     */
    var orientation = Resources.getSystem().configuration.orientation

    var activity : Activity? = null

    var lifecycle : AdLifecycle? = null

    override var posId: String = ""

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "ElnoTo reward id: $posId")
        this.activity = activity
        this.lifecycle = adLifecycle
        this.posId = posId
        // The loader receives this object, which implements GMRewardedAdLoadCallback.
        rewardLoader = RewardAdLoader(activity, this)
    }

    override fun loadAd() {
        // Copies orientation and posId into the loader before requesting; before init the loader
        // is null and nothing happens.
        rewardLoader?.also {
            it.orientation = orientation
            it.adUnitId = posId
            // Config not ready: only the loader's configCallback is registered, and no request is
            // made now.
            if (GMMediationAdSdk.configLoadSuccess()) {
                LogUtil.d(TAG, "reward ad loadinfos: configLoadSuccess")
                it.loadAd(posId, orientation)
            } else {
                LogUtil.d(TAG, "reward ad loadinfos: registerConfigCallback")
                GMMediationAdSdk.registerConfigCallback(it.configCallback)
            }
        }
    }

    override fun showAd() {
        rewardLoader?.apply {
            // This return leaves showAd itself, not just the apply block.
            if (!rewardCached) {
                LogUtil.d(TAG, "请先加载广告")
                return
            }

            // A null rewardAd makes showAd do nothing while rewardCached stays true.
            rewardAd?.apply {
                if (isReady) {
                    // The labelled this is needed because inside apply the plain this is the
                    // rewardAd.
                    setRewardAdListener(this@ElnoToRewardVideo)
                    setRewardPlayAgainListener(this@ElnoToRewardVideo)
                    showRewardAd(this@ElnoToRewardVideo.activity)
                    // Cleared after the show so each cached ad plays once; rewardEarned restarts
                    // at false so close handling judges only this playback.
                    rewardCached = false
                    rewardEarned = false
                } else {
                    // rewardCached stays true here, so a later showAd can try again.
                    LogUtil.d(TAG, "当前广告不满足show的条件")
                }
            }
        }
    }

    override fun onRewardVideoLoadFail(error: AdError) {
        rewardCached = false
        LogUtil.e(TAG, "激励视频请求失败：${error.code}, ${error.message}")
        lifecycle?.onAdFailed(this, error.code.toString(), error.message)
    }

    /**
     * Only logs; the ready report waits for onRewardVideoCached.
     */
    override fun onRewardVideoAdLoad() {
        LogUtil.d(TAG, "激励视频广告请求成功")
    }

    override fun onRewardVideoCached() {
        rewardCached = true
        LogUtil.d(TAG, "激励视频广告缓存成功")
        lifecycle?.onAdReady(this)
    }

    override fun onRewardVerify(item: RewardItem) {
        LogUtil.d(TAG, "onRewardVerify ${item.amount}")
        // The reward is granted here on verify, so a close before the video ends is no failure.
        rewardEarned = true
        lifecycle?.getReward(this)
    }

    override fun onVideoComplete() {
        LogUtil.d(TAG, "onVideoComplete")
        // Completion counts as earned for the close check, but getReward is called only from
        // onRewardVerify.
        rewardEarned = true
    }

    override fun onVideoError() {
        LogUtil.d(TAG, "onVideoError")
        // Reports a failed ad with the placeholder code and message "null" and also a failed
        // reward.
        lifecycle?.onAdFailed(this, "null", "null")
        lifecycle?.rewardFailed(this)
        // Already reported, so the close that follows does not report it again.
        rewardEarned = true
    }

    override fun onRewardedAdShow() {
        LogUtil.d(TAG, "onRewardedAdShow")
        lifecycle?.onAdShow(this)
    }

    override fun onRewardClick() {
        LogUtil.d(TAG, "onRewardClick")
        lifecycle?.onAdClick(this)
    }

    override fun onRewardedAdClosed() {
        LogUtil.d(TAG, "onRewardedAdClosed")
        // Closing before a verify or the end counts as a failed reward, reported before onAdClose.
        if (!rewardEarned) {
            lifecycle?.rewardFailed(this)
        }
        lifecycle?.onAdClose(this)
    }

    override fun onSkippedVideo() {
        // A skip only logs; if no verify, completion or video error came first, the close then
        // reports rewardFailed.
        LogUtil.d(TAG, "onSkippedVideo")
    }

    override fun onRewardedAdShowFail(error: AdError) {
        LogUtil.d(TAG, "onRewardedAdShowFail ${error.message},${error.code}")
        // rewardEarned is left as it is, so a close that follows can report rewardFailed again.
        lifecycle?.onAdFailed(this, error.code.toString(), error.message)
        lifecycle?.rewardFailed(this)
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }
}
