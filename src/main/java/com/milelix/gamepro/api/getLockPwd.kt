/*
 * Sends the machine password along with this device's DEVICE_ID on the IO dispatcher and returns
 * the raw ApiBean without checking its code.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.ApiBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getLockPwd(machinePassword : String) : ApiBean<String> = withContext(Dispatchers.IO) {
    HttpApi.apiService.getLockPwd(machinePassword,DefaultContext.DEVICE_ID)
}
