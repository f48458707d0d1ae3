/*
 * Loads machine categories for a type through apiPhysicalService on the IO dispatcher and returns
 * the list only when the code is 0.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.MachineCateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getMachineCate(type : String): List<MachineCateBean> = withContext(Dispatchers.IO) {
    val apiBean = HttpApi.apiPhysicalService.getMachineCate(type)
    if (apiBean.code == 0) {
        if (apiBean.data != null) {
            apiBean.data
        } else throw ApiException(-1, "数据为空")
    } else  {
        throw ApiException(apiBean.code, apiBean.msg)
    }
}
