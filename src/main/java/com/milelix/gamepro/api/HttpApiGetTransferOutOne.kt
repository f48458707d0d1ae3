/*
 * Fetches one transfer-out record and returns the raw ApiBean, so callers must check its code
 * themselves.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.TransferBean

suspend fun getTransferOutOne(uuid: String, platform: String, screen: Int): ApiBean<TransferBean> {
    return HttpApi.apiService.getTransferOutOne(uuid, platform, screen)
}
