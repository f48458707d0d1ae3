/*
 * Fetches a ranking list by type and optional date through HttpApi and publishes it as LiveData,
 * with a loading flag that drops calls made while a fetch is running.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.RankingListBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class RankingListViewModel : ViewModel() {
    private val _rankingBeans = MutableLiveData<RankingListBean>()
    val rankingBeans: LiveData<RankingListBean> = _rankingBeans

    // 请求状态流
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * An empty date is passed to HttpApi as is. A failure only logs and prints the stack trace, so
     * the previous ranking stays, and finally always clears the flag.
     */
    fun getTopList(type: String, date: String = "") {
        // 防重检查
        if (_isLoading.value == true) return

        viewModelScope.launch {
            try {
                _isLoading.value = true
                HttpApi.getTopList(type, date).also {
                    _rankingBeans.value = it
                }
            } catch (e: Exception) {
                LogUtils.e("...：" + e.message)

                e.printStackTrace()
            }finally {
                _isLoading.value = false
            }
        }
    }
}
