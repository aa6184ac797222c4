/*
 * Stand-in for the host's ad-control framework interfaces (com.xm.cmycontrol.adsource), which no
 * registry serves: only the members that the adapters implement or call. The host creates an
 * adapter, hands it an AdLifecycle in init, and drives it through one of these interfaces.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

/** The host's listener for one adapter's ad; `ad` is the adapter that reports. */
interface AdLifecycle {
    fun onAdReady(ad: IAdSource)
    fun onAdShow(ad: IAdSource)
    fun onAdClick(ad: IAdSource)
    fun onAdClose(ad: IAdSource)
    fun onAdFailed(ad: IAdSource, code: String, message: String)
    fun getReward(ad: IAdSource)
    fun rewardFailed(ad: IAdSource)
}

/** What every adapter has in common. */
interface IAdSource {
    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String)
    fun loadAd()
    fun getADSourceName(): String
}

interface ISplashAd : IAdSource {
    var posId: String
    fun showAd(activity: Activity, adContainer: ViewGroup)
}

interface IBannerAd : IAdSource {
    fun getPosId(): String
    fun showAd(adContainer: ViewGroup)
}

interface IFullScreenVideoAd : IAdSource {
    fun getPosId(): String
    fun showAd()
}

interface IRewardVideoAd : IAdSource {
    var posId: String
    fun showAd()
}

interface INativeAd : IAdSource {
    var posId: String
    fun showAd(adContainer: ViewGroup)
}
