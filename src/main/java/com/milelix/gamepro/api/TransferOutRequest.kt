/*
 * Requests a transfer out for a uuid and returns the raw wrapper without checking its code or
 * data.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.TransferBean

internal suspend fun transferOutRequest(
    uuid: String
): ApiBean<TransferBean> {
    val transferOutBean = HttpApi.apiService.getTransferOut(
        uuid
    )
    return transferOutBean
}
