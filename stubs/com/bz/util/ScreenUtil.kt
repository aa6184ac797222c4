/*
 * Stand-in for the BeiZi SDK's screen helper (com.bz.util.ScreenUtil): the context's screen size
 * in pixels, from its display metrics, as a Float that its caller converts.
 */
package com.bz.util

import android.content.Context

object ScreenUtil {
    fun getScreenWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    fun getScreenHeight(context: Context): Float = context.resources.displayMetrics.heightPixels.toFloat()
}
