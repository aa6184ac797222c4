/*
 * Reacts to the dislike dialog of a native ad. Picking a reason reports the ad as closed, while a
 * cancel is only logged.
 */
package com.elnoto.callback

import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.calvimex.gromoread.TAG
import com.calvimex.gromoread.ad.ElnoToNative
import com.ym.sdk.utils.LogUtil

class DislikeCallback(private val elnotoNative: ElnoToNative):GMDislikeCallback {
    override fun onShow() {

    }

    override fun onSelected(position: Int, value: String?) {
        LogUtil.d(TAG, "点击 onSelected $value")
        // With no lifecycle listener set, a selection is only logged.
        elnotoNative.lifecycle?.onAdClose(elnotoNative)
    }

    override fun onCancel() {
        LogUtil.d(TAG, "dislike 点击了取消")
    }

    override fun onRefuse() {

    }
}
