/*
 * Declares an empty singleton object with no members.
 */
package com.milelix.gamepro.util

object UIUtils
