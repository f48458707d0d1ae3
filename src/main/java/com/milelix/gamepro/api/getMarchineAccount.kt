/*
 * Looks up the account tied to a machine id on the IO dispatcher and returns it as a LoginBean
 * when the code is 0.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.LoginBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getMarchineAccount(machineId : String): LoginBean = withContext(Dispatchers.IO) {
    val apiBean = HttpApi.apiService.getMarchineAccount(machineId)
    if (apiBean.code == 0) {
        // Null data with code 0 becomes ApiException code -1.
        if (apiBean.data != null) {
            apiBean.data
        } else throw ApiException(-1, "数据为空")
    } else  {
        throw ApiException(apiBean.code, apiBean.msg)
    }
}
