/*
 * Version string, plus the log tag and source name the adapters here use.
 */
package com.calvimex.gromoread

const val VERSION = "3.9.0.2"
const val TAG = "elnoto"

/**
 * 广告名字
 */
const val AD_SOURCE_NAME = "c"
