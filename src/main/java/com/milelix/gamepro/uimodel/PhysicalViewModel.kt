/*
 * Loads a physical machine's detail and sends operation commands to it through HttpApi, publishing
 * each result through read-only LiveData for the UI to observe. Both requests share one loading
 * flag, so while either is in flight, a call to either method returns without doing anything. Each
 * request sets the flag inside a coroutine and clears it in finally, whether the call succeeds or
 * throws. A failure is only logged and leaves the last published bean unchanged.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.PhysicalActionBean
import com.milelix.gamepro.bean.PhysicalInfoBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class PhysicalViewModel : ViewModel() {
    private val _physicalInfoBean = MutableLiveData<PhysicalInfoBean>()
    val physicalInfoBean: LiveData<PhysicalInfoBean> = _physicalInfoBean
    private val _physicalActionBean = MutableLiveData<PhysicalActionBean>()
    val physicalActionBean: LiveData<PhysicalActionBean> = _physicalActionBean

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    fun doPhysicalAction(machineId: String, action: String, openPoint: String) {
        // 防重检查
        if (_isLoading.value == true) return

        // viewModelScope runs on Main.immediate, so when called from the main thread the flag
        // below is set before launch returns; the coroutine is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val actionBean = HttpApi.doPhysicalAction(machineId, action, openPoint)
                _physicalActionBean.value = actionBean
                _isLoading.value = false
            } catch (e: Exception) {
                LogUtils.e("实体机机器操作详情：" + e.message)
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun getMachineDetail(machineId: String) {
        // 防重检查
        if (_isLoading.value == true) return

        viewModelScope.launch {
            try {
                _isLoading.value = true
                val machineDetail = HttpApi.getMachineDetail(machineId)
                _physicalInfoBean.value = machineDetail
                _isLoading.value = false
            } catch (e: Exception) {
                LogUtils.e("获取实体机机器详情：" + e.message)
                _isLoading.value = false
            } finally {
                _isLoading.value = false
            }
        }
    }
}
