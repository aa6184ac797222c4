/*
 * Relays the render events of one native express ad to its ElnoToNative owner, and places the
 * rendered view on screen. Showing the ad and a failed render both clear the owner's adLoaded flag
 * before its lifecycle listener is told. On a successful render, the ad's express view goes into
 * the holder's frame layout.
 */
package com.elnoto.callback

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.calvimex.gromoread.TAG
import com.calvimex.gromoread.ad.ElnoToNative
import com.calvimex.gromoread.ad.ElnoToNative.ExpressViewHolder
import com.ym.sdk.utils.LogUtil

class NativeExpressAdListener(private val elnotoNative: ElnoToNative, private val viewHolder: ExpressViewHolder, private val nativeAd: GMNativeAd):GMNativeExpressAdListener {

    override fun onAdShow() {
        LogUtil.d(TAG, "native 广告展示")
        // The flag is cleared before the listener runs, so the owner already reads as not loaded
        // during that callback.
        elnotoNative.adLoaded = false
        elnotoNative.lifecycle?.onAdShow(elnotoNative)
    }

    override fun onAdClick() {
        LogUtil.d(TAG, "native 广告点击")
        elnotoNative.lifecycle?.onAdClick(elnotoNative)
    }

    override fun onRenderSuccess(width: Float, height: Float) {
        LogUtil.d(TAG, "native onRenderSuccess: $width,$height")
        if (viewHolder.frameLayout == null) {
            // Without a container there is nowhere to put the view, so the render result is
            // dropped.
            return
        }
        val realWidth: Int
        val realHeight: Int
        val realExpressView = nativeAd.expressView
        // A rendered size of MATCH_PARENT by WRAP_CONTENT is passed through as it is.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT.toFloat() &&
            height == ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()) {
            //宽设置为MATCH_PARENT，高设置为WRAP_CONTENT
            realWidth = ViewGroup.LayoutParams.MATCH_PARENT
            realHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            realWidth = UIUtils.getScreenWidth(elnotoNative.activity)
            // The height keeps the rendered aspect ratio: a 600x300 render on a screen 1080 px
            // wide becomes 1080x540.
            realHeight = (realWidth * height / width).toInt()
        }
        if (realExpressView != null) {
            // The view is detached from any earlier parent first, because addView throws on a view
            // that already has a parent.
            UIUtils.removeFromParent(realExpressView)
            val params = FrameLayout.LayoutParams(realWidth, realHeight)
            viewHolder.frameLayout?.removeAllViews()
            viewHolder.frameLayout?.addView(realExpressView, params)
        }
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        LogUtil.e(TAG, "native 广告展示失败 errCode = $code, errMsg = $msg")
        elnotoNative.adLoaded = false
        // The integer error code is passed on as a string.
        elnotoNative.lifecycle?.onAdFailed(elnotoNative,code.toString(),msg)
    }
}
