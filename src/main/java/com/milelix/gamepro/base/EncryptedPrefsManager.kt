/*
 * Thin wrapper over one private SharedPreferences file. Every put uses apply, so the new value is
 * readable at once and is written to disk in the background. Any call made before init throws,
 * because prefs is lateinit.
 */
package com.milelix.gamepro.base

import android.content.Context
import android.content.SharedPreferences

/**
 * 全局键值存储（登录状态、令牌、开关等），启动时 init 一次。
 */
object EncryptedPrefsManager {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // Uses the application context so that no activity is held by this object.
        prefs = context.applicationContext.getSharedPreferences("encrypted_prefs", Context.MODE_PRIVATE)
    }

    fun getString(key: String, defValue: String? = null): String? = prefs.getString(key, defValue)

    /**
     * Passing null for value removes the key, as SharedPreferences defines.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int = 0): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
