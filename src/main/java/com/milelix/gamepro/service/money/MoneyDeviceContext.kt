/*
 * Mutable process-wide settings for the app type, version label and money device connection.
 */
package com.milelix.gamepro.service.money

object MoneyDeviceContext {
    var APP_TYPE = 2
    var VERSION_NAME = "其他厂商版本"

    var MONEY_USB_NAME = "/dev/ttyS1"
    var MONEY_USB_PORT = 9600
}
