/*
 * Runs the getGameTransferPoint request on the IO dispatcher and returns the raw ApiBean, so
 * callers must check its code themselves.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.ApiBean
import kotlin.Unit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getGameTransferPoint(type : String,uuid :String?,score : String,screen : Int) : ApiBean<Unit> = withContext(Dispatchers.IO) {
    HttpApi.apiService.getGameTransferPoint(type,uuid,score,screen)
}
