/*
 * Fetches a red-bag gift in the ViewModel's coroutine scope and publishes its amount through
 * giftAmount; failures are only logged.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class RedBagViewModel : ViewModel() {

    /**
     * Stays -1.0 until a reply with code 0 arrives; such a reply sets null when data is absent.
     */
    private val _giftAmount = MutableLiveData<Double?>(-1.0)
    val giftAmount: LiveData<Double?> = _giftAmount

    fun getRedBag() {

        viewModelScope.launch {
            try {

                val bean = HttpApi.getRedBag()
                if (bean.code == 0) {
                    _giftAmount.value = bean.data?.amount
                }
            } catch (e: Exception) {
                LogUtils.e("领红包失败：${e.message}")
            }
        }
    }

}
