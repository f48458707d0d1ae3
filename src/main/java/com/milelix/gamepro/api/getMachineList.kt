/*
 * Lists the machines under a label for the stored user on the IO dispatcher, returning the list on
 * code 0 or throwing ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.PhysicalBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getMachineList(labelId : String,type : String): List<PhysicalBean> = withContext(Dispatchers.IO) {
    val uid =  EncryptedPrefsManager.getInt("userId").toString()
    // Here uid comes first, before labelId and type, unlike the label-list call where it comes
    // last.
    val apiBean = HttpApi.apiPhysicalService.getMachineList(uid,labelId,type)
    if (apiBean.code == 0) {
        if (apiBean.data != null) {
            apiBean.data
        } else throw ApiException(-1, "数据为空")
    } else  {
        throw ApiException(apiBean.code, apiBean.msg)
    }
}
