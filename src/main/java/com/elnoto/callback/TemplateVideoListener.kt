/*
 * Logs each playback event of a template ad's video and does nothing else. It keeps no state and
 * calls nothing beyond the logger.
 */
package com.elnoto.callback

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener
import com.calvimex.gromoread.TAG
import com.ym.sdk.utils.LogUtil

class TemplateVideoListener: GMVideoListener {
    override fun onVideoStart() {
        LogUtil.d(TAG, "模板广告视频开始播放 onVideoStart")
    }

    override fun onProgressUpdate(current: Long, duration: Long) {
        // This is logged on every progress tick, with the position and duration in the units the
        // SDK reports.
        LogUtil.d(TAG, "模板广告视频播放进度 onProgressUpdate: $current:$duration")
    }

    override fun onVideoError(adError: AdError) {
        // Only the event is logged, not the contents of the error.
        LogUtil.d(TAG, "模板广告视频播放出错 onVideoError")
    }

    override fun onVideoCompleted() {
        LogUtil.d(TAG, "模板播放完成 onVideoCompleted")
    }

    override fun onVideoPause() {
        LogUtil.d(TAG, "模板广告视频暂停 onVideoPause")
    }

    override fun onVideoResume() {
        LogUtil.d(TAG, "模板广告视频继续播放 onVideoResume")
    }
}
