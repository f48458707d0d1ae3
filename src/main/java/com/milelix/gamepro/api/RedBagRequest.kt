/*
 * Returns the raw red bag response wrapper unchecked, so callers must inspect code and data.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.CoinBean

internal suspend fun redBagRequest(): ApiBean<CoinBean> {
    val coinBean = HttpApi.apiService.getRedBag()
    return coinBean
}
