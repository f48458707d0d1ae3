/*
 * Fetches the app configuration with HttpApi.getOEMConfig(1, 1) when the view model is created and
 * exposes it through configInfo; isLoading stops a second fetch from starting while one is
 * running.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.AppConfigBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class IndexViewModel: ViewModel() {
    private val _configInfo = MutableLiveData<AppConfigBean>()
    val configInfo: LiveData<AppConfigBean> = _configInfo

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    init {
        loadConfigInfo()
    }

    fun loadConfigInfo() {
        if(_isLoading.value == true) return
        viewModelScope.launch {
            try {
                _isLoading.value = true
                HttpApi.getOEMConfig(1,1).let {
                    _configInfo.value = it
                    // There is no finally block, so the flag is cleared here and again in the
                    // catch block.
                    _isLoading.value = false
                }
            }
            catch (e: Exception) {
                // After a failure configInfo keeps its earlier value, and loadConfigInfo can be
                // called again.
                LogUtils.e("获取用户信息：${e.message}")
                _isLoading.value = false
            }

        }
    }
}
