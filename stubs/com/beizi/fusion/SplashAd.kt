/*
 * Stand-in for the BeiZi ad SDK (com.beizi.fusion), which no registry serves: a plain ad service
 * that shows a placeholder, not real ads. Loads answer later on the main looper.
 */
package com.beizi.fusion

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

interface AdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(errorCode: Int)
    fun onAdShown()
    fun onAdClicked()
    fun onAdTick(millisUntilFinished: Long)
    fun onAdClosed()
}

/** Code of a load that has no ad to serve: a blank posId. */
private const val NO_AD = 40001
private const val COUNTDOWN_SECONDS = 5

class SplashAd(
    private val context: Context,
    skipView: View?,
    private val posId: String,
    private val listener: AdListener,
    timeout: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private var width = 0
    private var height = 0
    private var view: View? = null
    private var secondsLeft = COUNTDOWN_SECONDS

    private val countdown = object : Runnable {
        override fun run() {
            if (secondsLeft == 0) return listener.onAdClosed()
            listener.onAdTick(secondsLeft * 1000L)
            secondsLeft--
            handler.postDelayed(this, 1000)
        }
    }

    /** The placeholder is one region: a click anywhere on it counts either way. */
    fun setSupportRegionClick(support: Boolean) {}

    fun loadAd(width: Int, height: Int) {
        this.width = width
        this.height = height
        handler.post { if (posId.isBlank()) listener.onAdFailedToLoad(NO_AD) else listener.onAdLoaded() }
    }

    fun show(container: ViewGroup?) {
        val shown = TextView(context).apply {
            text = "Ad"
            textSize = 40f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0))
            setOnClickListener { listener.onAdClicked() }
        }
        container?.addView(shown, ViewGroup.LayoutParams(width, height)) ?: return
        view = shown
        listener.onAdShown()
        countdown.run()
    }

    fun cancel(context: Context?) {
        handler.removeCallbacks(countdown)
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null
    }
}
