/*
 * Switches the app locale, saves the chosen code in private preferences and signals observers
 * through LiveData. setLanguage changes the default Locale and the given context's resources in
 * place, then stores the code that applySavedLanguage and getLocalizedContext read back later.
 * Only "zh-TW" maps to a fixed Locale, and getCurrentLanguage maps a Chinese locale with country
 * TW or script Hant back to that code.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.MutableLiveData
import java.util.Locale

/**
 * 多语言功能的工具类，提供语言切换、持久化和状态观察能力
 */
object LanguageManager {
    // SharedPreferences 文件名和键名用于持久化语言设置
    private const val KEY_LANGUAGE = "language"
    private const val PREF_NAME = "LanguagePrefs"

    // LiveData 用于观察语言变化
    private val languageChanged = MutableLiveData<Boolean>()

    /**
     * 为应用上下文设置指定语言
     * @param context 应用或界面的上下文
     * @param languageCode 语言代码（如 "zh-TW", "en", "it"）
     */
    fun setLanguage(context: Context, languageCode: String) {
        // 特殊处理繁体中文
        val locale = if (languageCode == "zh-TW") {
            // TRADITIONAL_CHINESE is zh_TW, so getCurrentLanguage reports it as "zh-TW" again.
            Locale.TRADITIONAL_CHINESE
        } else {
            // Any other code is used as a bare language with no country.
            Locale(languageCode)
        }

        // 设置默认 Locale
        Locale.setDefault(locale)

        // 更新配置
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)

        // 应用更新
        val resources = context.resources
        // Changes this context's Resources in place, unlike getLocalizedContext, which builds a
        // new context.
        resources.updateConfiguration(config, resources.displayMetrics)

        // 保存语言设置到 SharedPreferences
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LANGUAGE, languageCode)
            .apply()

        // 通知观察者语言已更改
        languageChanged.postValue(true)
    }

    /**
     * 获取当前语言设置
     * @param context 应用或界面的上下文
     * @return 当前语言代码
     */
    fun getCurrentLanguage(context: Context): String {
        // Reads the configuration's primary locale through the older locale field.
        val configLocale = context.resources.configuration.locale
        // 特殊处理繁体中文
        return if (configLocale.language == "zh" && (configLocale.country == "TW" || configLocale.script == "Hant")) {
            "zh-TW"
        } else {
            // Other locales give only their language, so en_US yields "en".
            configLocale.language
        }
    }

    /**
     * 获取语言更改的 LiveData，用于观察语言变化
     * @return LiveData 实例
     */
    fun getLanguageChanged(): MutableLiveData<Boolean> {
        // Hands out the mutable instance, so callers can post values too.
        return languageChanged
    }

    /**
     * 应用保存的语言设置
     * @param context 应用或界面的上下文
     */
    fun applySavedLanguage(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val savedLanguage = prefs.getString(KEY_LANGUAGE, null)
        // With nothing saved, the system locale stays and no change is posted.
        if (savedLanguage != null) {
            setLanguage(context, savedLanguage)
        }
    }

    /**
     * 创建一个应用了当前语言设置的新上下文
     * @param context 应用上下文
     * @return 应用了语言设置的上下文
     */
    fun getLocalizedContext(context: Context): Context {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val savedLanguage = prefs.getString(KEY_LANGUAGE, null)

        if (savedLanguage != null) {
            // 特殊处理繁体中文
            val locale = if (savedLanguage == "zh-TW") {
                Locale.TRADITIONAL_CHINESE
            } else {
                Locale(savedLanguage)
            }

            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            // Only the returned context carries the saved locale; the default Locale and the
            // passed context stay unchanged.
            return context.createConfigurationContext(config)
        }

        // With no saved code, the passed context is returned unchanged.
        return context
    }
}
