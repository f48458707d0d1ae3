/*
 * Immutable value holding a single message string; equality compares that string.
 */
package com.milelix.gamepro.util

data class MessageEvent(val message: String)
