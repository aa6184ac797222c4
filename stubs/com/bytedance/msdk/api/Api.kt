/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk.api), which no registry serves: a plain ad
 * service that shows placeholders, not real ads. This file holds the base types that the project
 * calls and the helpers that the stand-in's ad types share. Every answer arrives later on the
 * main looper.
 */
package com.bytedance.msdk.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.msdk.api.reward.RewardItem

class AdError(val code: Int, val message: String)

class GMAdEcpmInfo(val adNetworkRitId: String, val adnName: String, val preEcpm: String)

object UIUtils {
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}

internal const val NO_AD = 40001
internal const val NOT_SHOWN = 40002
internal const val VIDEO_MILLIS = 3000L

internal fun later(millis: Long = 0, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, millis)
}

/** Answers a load later: a blank ad unit id has no ad to serve, any other is loaded. */
internal fun answerLoad(adUnitId: String, failed: (AdError) -> Unit, loaded: () -> Unit) = later {
    if (adUnitId.isBlank()) failed(AdError(NO_AD, "no ad for a blank ad unit id")) else loaded()
}

/** An activity that is finishing can show no ad. */
internal fun cannotShow(activity: Activity?) = activity == null || activity.isFinishing

internal fun notShown() = AdError(NOT_SHOWN, "the activity is finishing")

/** The placeholder creative: a block of one solid colour with the word "Ad", a button a control. */
internal fun placeholder(
    context: Context, colour: Int, click: () -> Unit, vararg controls: Pair<String, () -> Unit>
): View = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    setOnClickListener { click() }
    addView(TextView(context).apply {
        text = "Ad"
        textSize = 40f
        gravity = Gravity.CENTER
        setPadding(0, 16, 0, 16)
        setTextColor(Color.WHITE)
        setBackgroundColor(colour)
    }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    for ((word, action) in controls) addView(Button(context).apply {
        text = word
        setOnClickListener { action() }
    })
}

/** Reports [shown] later, the first time the view is attached to a window. */
internal fun View.whenShown(shown: () -> Unit) = addOnAttachStateChangeListener(
    object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            later(action = shown)
        }

        override fun onViewDetachedFromWindow(v: View) {}
    })

/** What the stand-in's three full-screen video ads share: ready from a load until a show. */
abstract class FullScreenAd internal constructor(private val adUnitId: String) {
    var isReady = false
        private set

    internal fun load(failed: (AdError) -> Unit, vararg loaded: () -> Unit) = answerLoad(adUnitId, failed) {
        isReady = true
        loaded.forEach { it() }
    }

    /**
     * Plays the ad: the placeholder in a Dialog over the activity, complete and rewarded after
     * [VIDEO_MILLIS]; its Close control cancels the dialog, and a cancel reports closed.
     */
    internal fun play(
        activity: Activity?, shown: () -> Unit, failed: (AdError) -> Unit, click: () -> Unit,
        complete: () -> Unit, reward: (RewardItem) -> Unit, closed: () -> Unit
    ) {
        isReady = false
        if (cannotShow(activity)) return later { failed(notShown()) }
        val dialog = Dialog(activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(placeholder(activity, Color.rgb(0xB7, 0x1C, 0x1C), click, "Close" to dialog::cancel))
        dialog.setOnCancelListener { closed() }
        dialog.show()
        later(action = shown)
        later(VIDEO_MILLIS) {
            if (dialog.isShowing) {
                complete()
                reward(RewardItem(1f))
            }
        }
    }
}
