/*
 * Stand-in for the mediation ad SDK's entry point (see com.bytedance.msdk.api's Api.kt): the
 * mediation config arrives when a config callback is registered.
 */
package com.bytedance.msdk.api.v2

import com.bytedance.msdk.api.later

object GMMediationAdSdk {
    private var configLoaded = false

    fun configLoadSuccess() = configLoaded

    /** Delivers the config to [callback] later; from then on configLoadSuccess() is true. */
    fun registerConfigCallback(callback: GMSettingConfigCallback) = later {
        configLoaded = true
        callback.configLoad()
    }
}

fun interface GMSettingConfigCallback {
    fun configLoad()
}

interface GMDislikeCallback {
    fun onShow()
    fun onSelected(position: Int, value: String?)
    fun onCancel()
    fun onRefuse()
}
