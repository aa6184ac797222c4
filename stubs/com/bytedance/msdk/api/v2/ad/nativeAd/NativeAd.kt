/* Stand-in for the mediation ad SDK's native ads (see com.bytedance.msdk.api's Api.kt). */
package com.bytedance.msdk.api.v2.ad.nativeAd

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.answerLoad
import com.bytedance.msdk.api.cannotShow
import com.bytedance.msdk.api.later
import com.bytedance.msdk.api.notShown
import com.bytedance.msdk.api.placeholder
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bytedance.msdk.api.whenShown

interface GMNativeAdLoadCallback {
    fun onAdLoaded(ads: MutableList<GMNativeAd>)
    fun onAdLoadedFail(error: AdError)
}

interface GMNativeExpressAdListener {
    fun onAdShow()
    fun onAdClick()
    fun onRenderSuccess(width: Float, height: Float)
    fun onRenderFail(view: View, msg: String, code: Int)
}

interface GMVideoListener {
    fun onVideoStart()
    fun onProgressUpdate(current: Long, duration: Long)
    fun onVideoError(adError: AdError)
    fun onVideoCompleted()
    fun onVideoPause()
    fun onVideoResume()
}

/** The ad style type of an express (template) ad, which the SDK renders itself. */
private const val EXPRESS = 1
private const val RENDER_WIDTH = 600f
private const val RENDER_HEIGHT = 300f

class GMUnifiedNativeAd(private val activity: Activity, private val adUnitId: String) {
    fun loadAd(slot: GMAdSlotNative, callback: GMNativeAdLoadCallback) =
        answerLoad(adUnitId, callback::onAdLoadedFail) {
            callback.onAdLoaded(MutableList(slot.adCount) { GMNativeAd(activity, slot.adStyleType == EXPRESS) })
        }
}

class GMNativeAd internal constructor(private val activity: Activity, val isExpressAd: Boolean) {
    private var listener: GMNativeExpressAdListener? = null
    private var dislike: GMDislikeCallback? = null
    var isReady = true
        private set
    var expressView: View? = null
        private set

    fun hasDislike() = true

    /**
     * This stub ignores the activity, unlike the SDK, which uses it to show its dislike dialog.
     */
    fun setDislikeCallback(activity: Activity?, callback: GMDislikeCallback) {
        dislike = callback
    }

    fun setNativeAdListener(listener: GMNativeExpressAdListener) {
        this.listener = listener
    }

    /** The placeholder plays no video, so this listener is never called. */
    fun setVideoListener(listener: GMVideoListener) {}

    /** Renders the placeholder later, reporting its size in pixels. */
    fun render() = later {
        isReady = false
        val error = notShown()
        if (cannotShow(activity)) {
            listener?.onRenderFail(View(activity), error.message, error.code)
        } else {
            expressView = placeholder(activity, Color.rgb(0x2E, 0x7D, 0x32), { listener?.onAdClick() },
                "Dislike" to { dislike?.onSelected(0, "Not interested") }).apply { whenShown { listener?.onAdShow() } }
            listener?.onRenderSuccess(RENDER_WIDTH, RENDER_HEIGHT)
        }
    }
}
