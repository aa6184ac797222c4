/*
 * Stand-in for the host's logger (com.ym.sdk.utils.LogUtil): writes to android.util.Log.
 */
package com.ym.sdk.utils

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
