package com.calvimex

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IAdSource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Plays the host: keeps each lifecycle call that an adapter makes, and prints it when asked. */
class Host(private val print: Boolean = false) : AdLifecycle {
    /**
     * The calls in order. A failure is kept as "onAdFailed <code> <message>", so tests can compare
     * whole lists.
     */
    val calls = mutableListOf<String>()
    /**
     * setup() takes the activity to resumed, so the container set as its content is attached to a
     * window.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val container = FrameLayout(activity).also { activity.setContentView(it) }

    private fun hear(ad: IAdSource, call: String) {
        calls += call
        // Off by default, so the tests stay quiet; HostExample turns it on.
        if (print) println("${ad.javaClass.simpleName} (${ad.getADSourceName()}): $call")
    }

    override fun onAdReady(ad: IAdSource) = hear(ad, "onAdReady")
    override fun onAdShow(ad: IAdSource) = hear(ad, "onAdShow")
    override fun onAdClick(ad: IAdSource) = hear(ad, "onAdClick")
    override fun onAdClose(ad: IAdSource) = hear(ad, "onAdClose")
    override fun onAdFailed(ad: IAdSource, code: String, message: String) = hear(ad, "onAdFailed $code $message")
    override fun getReward(ad: IAdSource) = hear(ad, "getReward")
    override fun rewardFailed(ad: IAdSource) = hear(ad, "rewardFailed")
}

/** Lets the main looper run what is due within [seconds]. */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** The view below this one that shows [word], or null. */
fun View.find(word: String): View? = when {
    // The text must match exactly. A Button is a TextView, so controls are found by their label as
    // well.
    this is TextView && text == word -> this
    // Depth-first: the first match in child order wins, and null if there is none.
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(word) }
    else -> null
}

/** Clicks the control that shows [word], if there is one. */
fun View.press(word: String) = find(word)?.performClick()

/** Clicks the shown ad, if any: the view with the word "Ad", or the one around it that takes the click. */
fun View.tapAd() = find("Ad")?.let { if (it.hasOnClickListeners()) it else it.parent as View }?.performClick()

/** The full-screen ad's dialog, shown last. */
fun dialog() = ShadowDialog.getLatestDialog()

/** The user's part once a full-screen ad is shown: a click, the video to its end, then cancel. */
fun watchFullScreen() {
    // Runs the posted show first, so that the dialog read below exists.
    idle()
    // The ad sits in the dialog's own window, not in host.container.
    dialog().window!!.decorView.tapAd()
    // Three seconds lets the video reach its end while the dialog is still showing.
    idle(3)
    dialog().cancel()
    // Lets the close that follows the cancel reach the host.
    idle()
}
