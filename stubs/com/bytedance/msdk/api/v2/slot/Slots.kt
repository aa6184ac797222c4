/*
 * Stand-in for the mediation ad SDK's ad slots (see com.bytedance.msdk.api's Api.kt). The splash
 * placeholder fills its container and has no sound, shake, download or timeout to set: its
 * settings are taken unused.
 */
package com.bytedance.msdk.api.v2.slot

class GMAdSlotSplash private constructor() {
    class Builder {
        fun setImageAdSize(width: Int, height: Int) = this
        fun setSplashPreLoad(preLoad: Boolean) = this
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setTimeOut(millis: Int) = this
        fun setSplashButtonType(type: Int) = this
        fun setDownloadType(type: Int) = this
        fun setSplashShakeButton(shake: Boolean) = this
        fun build() = GMAdSlotSplash()
    }
}

class GMAdSlotBanner private constructor() {
    class Builder {
        fun build() = GMAdSlotBanner()
    }
}

class GMAdSlotInterstitialFull private constructor() {
    class Builder {
        fun build() = GMAdSlotInterstitialFull()
    }
}

class GMAdSlotFullVideo private constructor(val orientation: Int) {
    class Builder {
        private var orientation = 0
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
        fun build() = GMAdSlotFullVideo(orientation)
    }
}

/**
 * Only orientation is kept; the SDK's builder also takes settings such as the reward name and user
 * id, which have no setter here.
 */
class GMAdSlotRewardVideo private constructor(val orientation: Int) {
    class Builder {
        private var orientation = 0
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
        fun build() = GMAdSlotRewardVideo(orientation)
    }
}

class GMAdSlotNative private constructor(val adStyleType: Int, val adCount: Int) {
    class Builder {
        private var adStyleType = 0
        private var adCount = 1
        fun setAdStyleType(type: Int) = apply { adStyleType = type }
        fun setAdCount(count: Int) = apply { adCount = count }
        fun build() = GMAdSlotNative(adStyleType, adCount)
    }
}
