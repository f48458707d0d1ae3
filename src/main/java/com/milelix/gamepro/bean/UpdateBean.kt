/*
 * Holds an integer version, APK URL and description; toString prints all three.
 */
package com.milelix.gamepro.bean

data class UpdateBean(
    val version: Int,
    val apkUrl: String,
    val apkDesc: String
) {
    override fun toString(): String {
        return "UpdateBean(version=$version, apkUrl=$apkUrl, apkDesc=$apkDesc)"
    }
}
