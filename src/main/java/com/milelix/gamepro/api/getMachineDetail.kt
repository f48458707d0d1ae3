/*
 * Fetches one machine's details for the stored user on the IO dispatcher, returning the data on
 * code 0 and otherwise throwing ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.PhysicalInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getMachineDetail(machineId : String): PhysicalInfoBean = withContext(Dispatchers.IO) {
    // The int saved under "userId" is sent as its decimal text.
    val uid =  EncryptedPrefsManager.getInt("userId").toString()
    val apiBean = HttpApi.apiPhysicalService.getMachineDetail(machineId,uid)
    if (apiBean.code == 0) {
        // Code 0 with null data becomes ApiException code -1.
        if (apiBean.data != null) {
            apiBean.data
        } else throw ApiException(-1, "数据为空")
    } else throw ApiException(apiBean.code, apiBean.msg)
}
