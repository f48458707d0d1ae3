/*
 * Exposes one app-wide action string so every reference uses identical text.
 */
package com.milelix.gamepro.constant

object MessageConstant {

    val WANPAI_APP_MESSAGE = "wangpai.app.action"

}
