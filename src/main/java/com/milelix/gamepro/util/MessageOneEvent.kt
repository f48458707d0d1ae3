/*
 * Immutable single-string payload; two instances are equal when their messages match.
 */
package com.milelix.gamepro.util

data class MessageOneEvent(val message: String)
