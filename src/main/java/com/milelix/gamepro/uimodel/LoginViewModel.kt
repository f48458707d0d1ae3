/*
 * Exposes login progress as a StateFlow that starts at Idle. performLogin first sets Loading, then
 * calls HttpApi.login in viewModelScope and ends in either Success, holding the returned
 * TokenBean, or Error, holding the exception message.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.TokenBean
import com.milelix.gamepro.util.LogUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    private val _loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    /**
     * Read-only view of the state, so only this class can change it.
     */
    val loginState: StateFlow<LoginState> = _loginState

    sealed class LoginState{
        data object Loading:LoginState()
        data class Success(val user: TokenBean):LoginState()
        data class Error(val message:String): LoginState()
        data object Idle:LoginState()
    }
    /*执行登录*/
    fun performLogin(username:String? = null,password:String? = null){
        // Set before the coroutine starts, so collectors see Loading before the request runs.
        _loginState.value = LoginState.Loading
        viewModelScope.launch {
            try {
                // Null username or password values are passed through unchanged.
                val response = HttpApi.login(username,password, DefaultContext.DEVICE_ID)
                _loginState.value = LoginState.Success(response)
            }catch (e: Exception){
                _loginState.value = LoginState.Error("网络请求失败: ${e.message}")
                LogUtils.e("登录：${e.message}")
            }
        }
    }
}
