/*
 * Log tag and the ad-source name that the splash adapter's getADSourceName returns.
 */
package com.calvimex.beiziad

const val TAG = "beiziad"
const val AD_SOURCE_NAME = "bz"
