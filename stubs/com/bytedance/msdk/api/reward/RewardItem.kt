/* Stand-in for the mediation ad SDK's reward type (see com.bytedance.msdk.api's Api.kt). */
package com.bytedance.msdk.api.reward

class RewardItem(val amount: Float)
