/*
 * Wraps the paged game listing under a single game property.
 */
package com.milelix.gamepro.bean

data class GameListBean(val game: GameObjectBean)
