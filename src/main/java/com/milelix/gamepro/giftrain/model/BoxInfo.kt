/*
 * Holds a box award id and an optional voucher, with setters returning this so calls can be
 * chained.
 */
package com.milelix.gamepro.giftrain.model

class BoxInfo {
    private var awardId = 0 //宝箱奖励表id

    private var voucher: String? = null

    fun getAwardId(): Int {
        return awardId
    }

    fun getVoucher(): String? {
        return voucher
    }

    fun setAwardId(awardId: Int): BoxInfo {
        this.awardId = awardId
        return this
    }

    fun setVoucher(voucher: String?): BoxInfo {
        this.voucher = voucher
        return this
    }
}
