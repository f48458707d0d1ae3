/*
 * Requests the account for the device id in DefaultContext.DEVICE_ID when the view model is
 * created and exposes the result through loginInfo.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.LoginBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class LoginUserViewModel: ViewModel() {
    private val _loginInfo = MutableLiveData<LoginBean>()
    val loginInfo: LiveData<LoginBean> = _loginInfo

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    init {
        loadLoginInfo()
    }

    fun loadLoginInfo() {
        // There is no loading guard, so each call starts a new request and whichever finishes last
        // sets loginInfo.
        viewModelScope.launch {
            try {
                val result = HttpApi.getMarchineAccount(DefaultContext.DEVICE_ID)
                _loginInfo.value = result
            } catch (e: Exception) {
                // A failure is only logged, and loginInfo keeps its previous value.
                LogUtils.e("获取用户信息：${e.message}")
            }
        }
    }
}
