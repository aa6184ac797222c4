/*
 * Adapts a splash SDK to the ISplashAd contract. init stores the lifecycle, position id and
 * activity. showAd builds and loads a SplashAd whose listener callbacks land on this same object.
 * A successful load is shown at once in the container that showAd saved, and each SDK event is
 * forwarded to the AdLifecycle.
 */
package com.calvimex.beiziad.ad

import android.app.Activity
import android.view.ViewGroup
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.bz.util.ScreenUtil
import com.calvimex.beiziad.AD_SOURCE_NAME
import com.calvimex.beiziad.TAG
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.ym.sdk.utils.LogUtil

class BeiZiSplashAd: ISplashAd, AdListener {

    private var splashAd: SplashAd? = null
    private var container: ViewGroup? = null
    private var adLifecycle: AdLifecycle? = null
    override var posId = ""
    private var activity: Activity? = null

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "Beizi Splash id: $posId")
        this.adLifecycle = adLifecycle
        this.posId = posId
        this.activity = activity
    }

    override fun onAdClicked() {
        adLifecycle?.onAdClick(this)

    }

    override fun onAdClosed() {
        adLifecycle?.onAdClose(this)
        splashAd?.cancel(activity)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        LogUtil.d(TAG, "onAdFailedToLoad:$errorCode")
        // The numeric code is passed as both code and message, since this callback carries no
        // message text.
        adLifecycle?.onAdFailed(this, errorCode.toString(), errorCode.toString())
    }

    override fun onAdLoaded() {
        splashAd?.show(container)
    }

    override fun onAdShown() {
        adLifecycle?.onAdShow(this)
    }

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        container = adContainer
        // A new SplashAd is built on every showAd call, so init must already have set posId.
        splashAd = SplashAd(activity, null, posId, this, 5000)
        splashAd?.setSupportRegionClick(true)
        splashAd?.loadAd(
            ScreenUtil.getScreenWidth(activity).toInt(),
            (ScreenUtil.getScreenHeight(activity) - 100).toInt()
        )
    }

    override fun getADSourceName(): String = AD_SOURCE_NAME
    override fun onAdTick(millisUntilFinished: Long) {
    }

    /**
     * Left empty because loading only happens inside showAd.
     */
    override fun loadAd() {
    }

}
