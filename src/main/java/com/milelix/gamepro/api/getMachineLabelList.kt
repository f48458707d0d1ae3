/*
 * Lists the labels of a category for the stored user on the IO dispatcher, returning the list on
 * code 0 or throwing ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.MachineLabelBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getMachineLabelList(cateId : String,type : String): List<MachineLabelBean> = withContext(Dispatchers.IO) {
    val uid =  EncryptedPrefsManager.getInt("userId").toString()
    // Arguments go in the order cateId, type, uid; a nonzero code is rethrown with the server's
    // code and msg.
    val apiBean = HttpApi.apiPhysicalService.getMachineLabelList(cateId,type,uid)
    if (apiBean.code == 0) {
        if (apiBean.data != null) {
            apiBean.data
        } else throw ApiException(-1, "数据为空")
    } else  {
        throw ApiException(apiBean.code, apiBean.msg)
    }
}
