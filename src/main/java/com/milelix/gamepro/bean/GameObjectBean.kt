/*
 * One page of games; property names double as JSON keys.
 */
package com.milelix.gamepro.bean

data class GameObjectBean(val current_page: Int, val pagesize:Int, val total: Int, val data: List<GameBean>)
