/*
 * Loads a native express ad through NativeAdLoader, which is handed this object as its load
 * callback, so onAdLoaded and onAdLoadedFail set adLoaded and nativeAd and forward the outcome to
 * the AdLifecycle. init must run before loadAd, and showAd does nothing until a non-empty load has
 * arrived. showAd uses up the loaded state by clearing adLoaded, inflates a layout whose
 * FrameLayout is kept in an ExpressViewHolder, attaches dislike, interaction and video listeners,
 * calls render and puts the view into the container it was given. adContainer is shared between
 * showAd and the failure callback, which empties it.
 */
package com.calvimex.gromoread.ad

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.calvimex.gromoread.AD_SOURCE_NAME
import com.calvimex.gromoread.R
import com.calvimex.gromoread.TAG
import com.elnoto.callback.DislikeCallback
import com.elnoto.callback.NativeExpressAdListener
import com.elnoto.callback.TemplateVideoListener
import com.elnoto.loader.NativeAdLoader
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.ym.sdk.utils.LogUtil

/**
 * Adapts a ElnoTo native express ad to INativeAd, acting as its own load callback so results
 * reach the AdLifecycle set in init.
 */
class ElnoToNative : INativeAd, GMNativeAdLoadCallback {

    /**
     * Created in init with this object as its load callback; until then loadAd requests nothing.
     */
    var nativeLoader: NativeAdLoader? = null

    /**
     * Holds the first ad of the last non-empty load; showAd checks isReady before using it.
     */
    var nativeAd: GMNativeAd? = null

    var activity: Activity? = null

    var lifecycle: AdLifecycle? = null

    /**
     * Set by a non-empty load and cleared by a failed load or by a showAd that gets past its
     * checks, so one load feeds one display.
     */
    var adLoaded = false

    /**
     * Stored on every showAd call, even one that returns early, so a later load failure empties
     * whichever container was passed last.
     */
    var adContainer: ViewGroup? = null

    override var posId: String = ""

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        LogUtil.d(TAG, "ElnoTo native id: $posId")
        this.posId = posId
        this.lifecycle = adLifecycle
        this.activity = activity
        // Reset so that after a re-init, showAd cannot use an ad from an earlier load.
        adLoaded = false
        nativeLoader = NativeAdLoader(activity, this)
    }

    override fun loadAd() {
        nativeLoader?.apply {
            adUnitId = posId
            adType = 1
            adSize = 1
            // If the mediation config has not loaded yet, no request is made now; the loader's
            // configCallback is registered with the SDK instead.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd(posId, adType, adSize)
            } else {
                GMMediationAdSdk.registerConfigCallback(configCallback)
            }
        }
    }

    override fun onAdLoadedFail(error: AdError) {
        LogUtil.e(TAG, "native 广告加载失败 errCode = ${error.code}, errMsg = ${error.message}")
        adLoaded = false
        lifecycle?.onAdFailed(this, error.code.toString(), error.message)
        // Clears any ad view that an earlier showAd put into the last container.
        adContainer?.removeAllViews()
    }

    override fun onAdLoaded(ads: MutableList<GMNativeAd>) {
        // An empty result gives no AdError, so it is reported as a failure with its own code.
        if (ads.isNotEmpty()) {
            LogUtil.d(TAG, "native 广告加载成功")
            adLoaded = true
            // Only the first ad is kept; any others in the list are dropped.
            nativeAd = ads[0]
            lifecycle?.onAdReady(this)
        } else {
            LogUtil.d(TAG, "native 广告加载失败isEmpty")
            lifecycle?.onAdFailed(this, "empty", "native ad list is empty")
        }
    }

    override fun showAd(adContainer: ViewGroup) {
        LogUtil.d(TAG, "请求展示 native")
        this.adContainer = adContainer
        if (!adLoaded || nativeLoader == null || nativeAd == null) {
            LogUtil.d(TAG, "请先加载广告")
            return
        }

        if (!nativeAd!!.isReady) {
            LogUtil.d(TAG, "广告已经无效，请重新请求")
            return
        }
        // Cleared before rendering, so a second showAd needs a fresh load even if inflating or
        // render throws below.
        adLoaded = false

        // 仅支持模板广告
        var view: View? = null
        if (nativeAd!!.isExpressAd) {
            LogUtil.d(TAG, "showAd 模板")
            try {
                // The container is passed only for layout params (attachToRoot is false); the view
                // is attached later by addView.
                view = LayoutInflater.from(activity?.applicationContext).inflate(R.layout.listitem_ad_native_express, adContainer, false)
                val holder = ExpressViewHolder().also {
                    it.frameLayout = view?.findViewById<View>(R.id.iv_listitem_express) as FrameLayout
                }
                // The same holder goes to NativeExpressAdListener, which reaches the FrameLayout
                // through it.
                view.tag = holder
                if (nativeAd!!.hasDislike()) {
                    nativeAd!!.setDislikeCallback(activity, DislikeCallback(this))
                }
                //设置模板广告的交互监听
                nativeAd!!.setNativeAdListener(NativeExpressAdListener(this, holder, nativeAd!!))
                nativeAd!!.setVideoListener(TemplateVideoListener())
                //进行渲染
                nativeAd!!.render()
            } catch (e: Exception) {
                // If inflation succeeded before the exception, view is not null and is still added
                // to the container below.
                e.printStackTrace()
            }
        } else {
            // A non-express ad leaves view null, so nothing is added, yet adLoaded has already
            // been cleared.
            LogUtil.d(TAG, "图片展示样式错误")
        }
        //设置参数，并将广告view添加到广告容器中
        if (view != null) {
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Uses the container saved at the start of this call; removeAllViews leaves only this
            // ad's view in it.
            this.adContainer?.apply {
                removeAllViews()
                addView(view)
            }
        }
    }

    override fun getADSourceName(): String {
        return AD_SOURCE_NAME
    }

    class ExpressViewHolder {
        var frameLayout: FrameLayout? = null
    }
}
