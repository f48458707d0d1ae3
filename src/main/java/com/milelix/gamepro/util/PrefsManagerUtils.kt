/*
 * Stores and clears the login session in EncryptedPrefsManager. Each method catches every
 * exception and only logs it, so a failure partway through can leave some keys written and others
 * not.
 */
package com.milelix.gamepro.util

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.TokenBean

object PrefsManagerUtils {


    fun saveLogin(user: TokenBean){
        try {
            EncryptedPrefsManager.putBoolean("isLogin", true)
            // Stored as tokenType and accessToken joined by one space, ready for use as an
            // authorization value.
            EncryptedPrefsManager.putString("token",  user.tokenType+" "+user.accessToken)
            EncryptedPrefsManager.putString("refreshToken", user.refreshToken)
            EncryptedPrefsManager.putInt("userId", user.user.id)
            EncryptedPrefsManager.putBoolean("isAccept",true)
        }catch (e: Exception){
            LogUtils.e("存储用户信息失败")
        }
    }

    fun loginOut(){
        try {
            EncryptedPrefsManager.remove("isLogin")
            EncryptedPrefsManager.remove("token")
            EncryptedPrefsManager.remove("refreshToken")
            EncryptedPrefsManager.remove("userId")
            // These two flags are set to false rather than removed, so they still exist after
            // logout.
            EncryptedPrefsManager.putBoolean("isAccept",false)
            EncryptedPrefsManager.putBoolean("double_screen_web",false)
        }catch (e: Exception){
            LogUtils.e("清除用户信息失败")
        }
    }

}
