/*
 * Holds one user record parsed by Gson from JSON, where each SerializedName ties a property to its
 * JSON key, so keys such as created_at, areaCode or BTG_id fill the camelCase properties.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

data class UserBean(
    @field:SerializedName("id")
    val id: Int,  // 用户ID
    @field:SerializedName("code")
    val code: String?,  // 用户代码
    @field:SerializedName("client_id")
    val clientId: String?,  // 客户端ID
    @field:SerializedName("line_id")
    val lineId: String?,  // 线路ID
    @field:SerializedName("phone")
    val phone: String,  // 手机号码
    @field:SerializedName("password")
    val password: String,  // 密码
    @field:SerializedName("brand_id")
    val brandId: Int,  // 品牌ID
    @field:SerializedName("areaCode")
    val areaCode: String?,  // 区号
    @field:SerializedName("score")
    val score: String,  // 积分
    @field:SerializedName("birthday")
    val birthday: String?,  // 生日
    @field:SerializedName("balance")
    val balance: Int,  // 余额
    @field:SerializedName("level")
    val level: Int,  // 等级
    @field:SerializedName("pay_password")
    val payPassword: String?,  // 支付密码
    @field:SerializedName("nickname")
    val nickname: String?,  // 昵称
    @field:SerializedName("avatar")
    val avatar: String?,  // 头像
    @field:SerializedName("created_at")
    val createdAt: String,  // 创建时间
    @field:SerializedName("updated_at")
    val updatedAt: String,  // 更新时间
    @field:SerializedName("deleted_at")
    val deletedAt: String?,  // 删除时间
    @field:SerializedName("last_login_time")
    val lastLoginTime: String,  // 最后登录时间
    @field:SerializedName("agent_code")
    val agentCode: String?,  // 代理商代码
    @field:SerializedName("agent")
    val agent: Int,  // 代理商
    @field:SerializedName("agent_id")
    val agentId: String?,  // 代理商ID
    @field:SerializedName("royal_id")
    val royalId: String,  // 皇家ID
    @field:SerializedName("BTG_id")
    val btgId: String,  // BTGID
    @field:SerializedName("ATG_id")
    val atgId: String,  // ATGID
    @field:SerializedName("WM_id")
    val wmId: String,  // WMID
    @field:SerializedName("WM_password")
    val wmPassword: String?,  // WM密码
    @field:SerializedName("DG_id")
    val dgId: String?,  // DGID
    @field:SerializedName("AB_id")
    val abId: String,  // ABID
    @field:SerializedName("MT_id")
    val mtId: String,  // MTID
    @field:SerializedName("agent_status")
    val agentStatus: Int,  // 代理商状态
    @field:SerializedName("agent_ratio")
    val agentRatio: Int,  // 代理商比例
    @field:SerializedName("checkout")
    val checkout: String,  // 结账
    @field:SerializedName("checkout_id")
    val checkoutId: String?,  // 结账ID
    @field:SerializedName("last_checkout")
    val lastCheckout: String,  // 最后结账
    @field:SerializedName("last_checkout_time")
    val lastCheckoutTime: String?,  // 最后结账时间
    @field:SerializedName("checkout_transfer")
    val checkoutTransfer: String,  // 结账转移
    @field:SerializedName("last_platform")
    val lastPlatform: String?,  // 最后平台
    @field:SerializedName("agent_send_score")
    val agentSendScore: String,  // 代理发送积分
    @field:SerializedName("bind_machine_id")
    val bindMachineId: Int,  // 绑定机器ID
    @field:SerializedName("three_game_score")
    val threeGameScore: Int,  // 三个游戏积分
    @field:SerializedName("app_url")
    val appUrl: String?,
    @field:SerializedName("app_shu_bg")
    val appShuBg: String?,
    @field:SerializedName("app_heng_bg")
    val appHengBg: String?,
)
