package com.milelix.gamepro.bean

import ya.b_2

data class UserBean(
    @field:b_2("id")
    val id: Int,  // 用户ID
    @field:b_2("code")
    val code: String?,  // 用户代码
    @field:b_2("client_id")
    val clientId: String?,  // 客户端ID
    @field:b_2("line_id")
    val lineId: String?,  // 线路ID
    @field:b_2("phone")
    val phone: String,  // 手机号码
    @field:b_2("password")
    val password: String,  // 密码
    @field:b_2("brand_id")
    val brandId: Int,  // 品牌ID
    @field:b_2("areaCode")
    val areaCode: String?,  // 区号
    @field:b_2("score")
    val score: String,  // 积分
    @field:b_2("birthday")
    val birthday: String?,  // 生日
    @field:b_2("balance")
    val balance: Int,  // 余额
    @field:b_2("level")
    val level: Int,  // 等级
    @field:b_2("pay_password")
    val payPassword: String?,  // 支付密码
    @field:b_2("nickname")
    val nickname: String?,  // 昵称
    @field:b_2("avatar")
    val avatar: String?,  // 头像
    @field:b_2("created_at")
    val createdAt: String,  // 创建时间
    @field:b_2("updated_at")
    val updatedAt: String,  // 更新时间
    @field:b_2("deleted_at")
    val deletedAt: String?,  // 删除时间
    @field:b_2("last_login_time")
    val lastLoginTime: String,  // 最后登录时间
    @field:b_2("agent_code")
    val agentCode: String?,  // 代理商代码
    @field:b_2("agent")
    val agent: Int,  // 代理商
    @field:b_2("agent_id")
    val agentId: String?,  // 代理商ID
    @field:b_2("royal_id")
    val royalId: String,  // 皇家ID
    @field:b_2("BTG_id")
    val btgId: String,  // BTGID
    @field:b_2("ATG_id")
    val atgId: String,  // ATGID
    @field:b_2("WM_id")
    val wmId: String,  // WMID
    @field:b_2("WM_password")
    val wmPassword: String?,  // WM密码
    @field:b_2("DG_id")
    val dgId: String?,  // DGID
    @field:b_2("AB_id")
    val abId: String,  // ABID
    @field:b_2("MT_id")
    val mtId: String,  // MTID
    @field:b_2("agent_status")
    val agentStatus: Int,  // 代理商状态
    @field:b_2("agent_ratio")
    val agentRatio: Int,  // 代理商比例
    @field:b_2("checkout")
    val checkout: String,  // 结账
    @field:b_2("checkout_id")
    val checkoutId: String?,  // 结账ID
    @field:b_2("last_checkout")
    val lastCheckout: String,  // 最后结账
    @field:b_2("last_checkout_time")
    val lastCheckoutTime: String?,  // 最后结账时间
    @field:b_2("checkout_transfer")
    val checkoutTransfer: String,  // 结账转移
    @field:b_2("last_platform")
    val lastPlatform: String?,  // 最后平台
    @field:b_2("agent_send_score")
    val agentSendScore: String,  // 代理发送积分
    @field:b_2("bind_machine_id")
    val bindMachineId: Int,  // 绑定机器ID
    @field:b_2("three_game_score")
    val threeGameScore: Int,  // 三个游戏积分
    @field:b_2("app_url")
    val appUrl: String?,
    @field:b_2("app_shu_bg")
    val appShuBg: String?,
    @field:b_2("app_heng_bg")
    val appHengBg: String?,
)
