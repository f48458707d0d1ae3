package com.milelix.gamepro.api

/**
 * 接口返回的业务错误：code 为服务端返回码（数据为空时为 -1），message 为服务端 msg。
 */
class ApiException(val code: Int, msg: String) : Exception(msg)
