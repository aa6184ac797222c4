/*
 * Stand-in for the BeiZi SDK's screen helper (com.bz.util.ScreenUtil): the context's screen size
 * in pixels, from its display metrics.
 */
package com.bz.util

import android.content.Context

object ScreenUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
