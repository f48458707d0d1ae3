/*
 * Wraps the app's HTTP endpoints in suspend functions whose network work runs inside
 * withContext(Dispatchers.IO), so callers can use them from the main thread and get the result
 * back on their own dispatcher. Three HttpService instances from RetrofitClient are held as
 * fields. Some methods call a service directly and hand back the raw ApiBean envelope for the
 * caller to check. login and doPhysicalAction unwrap the envelope themselves and throw
 * ApiException on failure. The rest delegate to package-level functions in
 * com.milelix.gamepro.api, and the object keeps no mutable state beyond the services it builds
 * once.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.AppConfigBean
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.bean.CoinBean
import com.milelix.gamepro.bean.DetailBean
import com.milelix.gamepro.bean.DetailListBean
import com.milelix.gamepro.bean.DomainBean
import com.milelix.gamepro.bean.GameCategoryBean
import com.milelix.gamepro.bean.GameHistoryBean
import com.milelix.gamepro.bean.GameListBean
import com.milelix.gamepro.bean.GameTypeBean
import com.milelix.gamepro.bean.ListBean
import com.milelix.gamepro.bean.LoginBean
import com.milelix.gamepro.bean.MachineCateBean
import com.milelix.gamepro.bean.MachineLabelBean
import com.milelix.gamepro.bean.MemberBean
import com.milelix.gamepro.bean.NoticeBean
import com.milelix.gamepro.bean.PhysicalActionBean
import com.milelix.gamepro.bean.PhysicalBean
import com.milelix.gamepro.bean.PhysicalInfoBean
import com.milelix.gamepro.bean.PlayGameBean
import com.milelix.gamepro.bean.PlayRealGameBean
import com.milelix.gamepro.bean.RankingListBean
import com.milelix.gamepro.bean.RankingShowBean
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.bean.ScoreOptionBean
import com.milelix.gamepro.bean.TokenBean
import com.milelix.gamepro.bean.TransferBean
import com.milelix.gamepro.bean.UpdateBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.http.Query

object HttpApi {
    /**
     * All three services are built once, when HttpApi is first touched, because object properties
     * are set up by the object's one-time initializer; they differ only in which RetrofitClient
     * factory creates them.
     */
    internal val apiConnectService: HttpService = RetrofitClient.createConnectService(HttpService::class.java)
    internal val apiService: HttpService = RetrofitClient.createService(HttpService::class.java)
    /**
     * Only doPhysicalAction uses this instance in the code here.
     */
    internal val apiPhysicalService: HttpService = RetrofitClient.createPhysicalService(HttpService::class.java)

    /**
     * 密码登录
     */
    suspend fun login(phone: String? = null, password: String? = null, machineId: String): TokenBean {
        // The whole request and the unwrapping below run on the IO dispatcher, and withContext
        // resumes the caller with the returned TokenBean or the thrown exception.
        return withContext(Dispatchers.IO) {
            val response = apiService.login(phone = phone, password = password, machineId = machineId)
            // A code of 0 means success, but the data can still be null, so that case throws
            // ApiException(-1, ...) and the caller gets either a non-null TokenBean or an
            // exception. Any other code, for example 1001, becomes ApiException(1001, msg) with
            // the server's message.
            if (response.code == 0) {
                response.data ?: throw ApiException(-1, "数据为空")
            } else {
                throw ApiException(response.code, response.msg)
            }
        }
    }

    /**
     * 更新token
     */
    suspend fun refreshToken(): ApiBean<TokenBean> {
        // The fully qualified name is needed because an unqualified refreshToken() inside this
        // object resolves to this member first, which would make the method call itself forever.
        // The same holds for every other com.milelix.gamepro.api.* call below.
        return withContext(Dispatchers.IO) { com.milelix.gamepro.api.refreshToken() }
    }

    /**
     * 获取设备密码
     */
    suspend fun getLockPwd(machinePassword: String): ApiBean<String> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getLockPwd(machinePassword)
        }
    }

    /**
     * 获取设备号绑定的账号信息
     */
    suspend fun getMarchineAccount(machineId: String): LoginBean {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getMarchineAccount(machineId)
        }
    }

    /**
     * 用户信息
     */
    suspend fun getUser(): MemberBean {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getUser()
        }
    }

    /**
     * 获取比分选项列表
     */
    suspend fun getScoreOptionList(): List<ScoreOptionBean> {
        return withContext(Dispatchers.IO) {
            // The package-level helper has a different name, so no qualification is needed to
            // avoid calling this member.
            scoreOptionListRequest()
        }
    }

    /**
     * 获取用户分数
     */
    suspend fun getUserScore(appType: Int): MemberBean {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getUserScore(appType)
        }
    }

    /**
     * 下分
     */
    suspend fun downScore(machineId: String, agentType: String = ""): ApiBean<CoinBean> {
        // agentType defaults to an empty string and is passed on unchanged, so callers that omit
        // it still send a value.
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.downScore(machineId, agentType)
        }
    }

    /**
     * 上分
     */
    suspend fun getData(machineId: String, currencyType: String, amount: Int, upscoreType: Int): ApiBean<CoinBean> {
        // Two overloads share this name; this one has no uuid and the next one forwards a uuid as
        // well.
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getData(machineId, currencyType, amount, upscoreType)
        }
    }

    /**
     * 上分
     */
    suspend fun getData(machineId: String, currencyType: String, amount: Int, upscoreType: Int, uuid: String): ApiBean<CoinBean> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getData(machineId, currencyType, amount, upscoreType, uuid)
        }
    }

    /**
     * 手动上分（上分弹窗选择的分数）
     */
    suspend fun scoreUp(score: Int): ApiBean<CoinBean> = getData(DefaultContext.DEVICE_ID, "2", score, 2)

    /**
     * 转出
     */
    suspend fun getTransferOut(uuid: String): ApiBean<TransferBean> {
        // The envelope is returned without checking code, so the caller must test code and data
        // itself; the same applies to the other methods that return ApiBean.
        return withContext(Dispatchers.IO) {
            apiService.getTransferOut(uuid)
        }
    }

    /**
     * 转出
     */
    suspend fun getTransferOutOne(uuid: String, platform: String, screen: Int = 1): ApiBean<TransferBean> {
        // screen defaults to 1 when the caller does not pass one.
        return withContext(Dispatchers.IO) {
            apiService.getTransferOutOne(uuid = uuid, platform = platform, screen = screen)
        }
    }

    /**
     * 转入
     */
    suspend fun getGameTransferPoint(type: String, uuid: String, score: String? = "", screen: Int = 1): ApiBean<Unit> {
        // Named arguments map each value to the service parameter of the same name, so the order
        // here does not have to match the HttpService signature. score may be null and defaults to
        // an empty string.
        return withContext(Dispatchers.IO) {
            apiService.getGameTransferPoint(type = type, score = score, uuid = uuid, screen = screen)
        }
    }

    /**
     * 申请红包
     */
    suspend fun getRedBag(): ApiBean<CoinBean> {
        return withContext(Dispatchers.IO) {
            apiService.getRedBag()
        }
    }

    /**
     * 上报log数据
     */
    suspend fun requestLog(@Query("machine_no") machineId: String, @Query("amount") amount: Int) {
        // The helper's result is discarded and nothing is returned, so a caller can only detect
        // failure through a thrown exception.
        withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.requestLog(machineId, amount)
        }
    }

    /**
     * 获取当前平台
     */
    suspend fun getGamePlatform(): List<GameTypeBean> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getGamePlatform()
        }
    }

    /**
     * 获取游戏分类
     */
    suspend fun getGameCategoryList(type: String): ListBean<List<GameCategoryBean>> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getGameCategoryList(type)
        }
    }

    /**
     * 获取游戏
     */
    suspend fun getGameList(type: Int, cateId: Int, pageNum: Int, pageSize: Int, hot: Int = 0): GameListBean {
        // hot defaults to 0, and paging uses the pageNum and pageSize given by the caller.
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getGameList(type, cateId, pageNum, pageSize, hot)
        }
    }

    suspend fun getDomain(machineId: String): DomainBean {
        return withContext(Dispatchers.IO) {
            // Resolves domain data for the given machine id through the package-level helper.
            com.milelix.gamepro.api.getDomain(machineId)
        }
    }

    /**
     * 检测更新
     */
    suspend fun appUpdate(machineId: String): ApiBean<UpdateBean> {
        return withContext(Dispatchers.IO) {
            // The machine id is sent with a fixed version string literal rather than a value read
            // at runtime.
            apiService.appUpdate(machineId, "1.2.4")
        }
    }

    /**
     * 检测更新
     */
    suspend fun appUpdateDj(machineId: String): ApiBean<UpdateBean> {
        return withContext(Dispatchers.IO) {
            // Same request shape as appUpdate but on the appUpdateDj endpoint, with the same fixed
            // version string.
            apiService.appUpdateDj(machineId, "1.2.4")
        }
    }

    /**
     * 检测更新
     */
    suspend fun appUpdateJJK(machineId: String): ApiBean<UpdateBean> {
        return withContext(Dispatchers.IO) {
            // Same request shape again, on the appUpdateJJK endpoint.
            apiService.appUpdateJJK(machineId, "1.2.4")
        }
    }

    suspend fun getOEMConfig(type: Int, appType: Int): AppConfigBean {
        return withContext(Dispatchers.IO) {
            // type and appType are passed through unchanged to the package-level request helper.
            oemConfigRequest(type, appType)
        }
    }

    /**
     * 获取广告
     */
    suspend fun getBanner(): List<BannerBean> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getBanner()
        }
    }

    /**
     * 获取广告
     */
    suspend fun getAwaitBanner(): List<BannerBean> {
        // Same return shape as getBanner but served by a separate helper.
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getAwaitBanner()
        }
    }

    /* ------------------物理类游戏------------------------ */
    /**
     * 物理机器类型
     */
    suspend fun getMachineCate(type: String): List<MachineCateBean> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getMachineCate(type)
        }
    }

    /**
     * 获取子类别
     */
    suspend fun getMachineLabelList(cateId: String, type: String): List<MachineLabelBean> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getMachineLabelList(cateId, type)
        }
    }

    /**
     * 获取机器列表
     */
    suspend fun getMachineList(labelId: String, type: String): List<PhysicalBean> {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getMachineList(labelId, type)
        }
    }

    /**
     * 获取机器详情
     */
    suspend fun getMachineDetail(machineId: String): PhysicalInfoBean {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getMachineDetail(machineId)
        }
    }

    /**
     * 物理机开启关闭线路
     */
    suspend fun doPhysicalAction(machineId: String, action: String, openPoint: String): PhysicalActionBean {
        return withContext(Dispatchers.IO) {
            // Uses the service built by createPhysicalService. The uid is read from
            // EncryptedPrefsManager under "userId" at call time and turned into a String, so it
            // reflects whatever id is stored at that moment.
            val response = apiPhysicalService.doPhysicalAction(
                action = action,
                uid = EncryptedPrefsManager.getInt("userId").toString(),
                machineId = machineId,
                openPoint = openPoint
            )

            // Same unwrapping rule as login: code 0 with data returns it, code 0 without data
            // throws ApiException(-1, ...), and any other code is rethrown with the server's code
            // and message.
            if (response.code == 0) {
                response.data ?: throw ApiException(-1, "数据为空")
            } else {
                throw ApiException(response.code, response.msg)
            }
        }
    }

    /**
     * 获取人工棋牌分类游戏列表
     */
    suspend fun getPersonCardGameList(): List<RealGameBean> {
        return withContext(Dispatchers.IO) {
            personCardGameListRequest()
        }
    }

    /**
     * 通过游戏id获取地址和token
     */
    suspend fun toPlayGame(id: Int, type: String, screen: Int = 1): PlayGameBean {
        return withContext(Dispatchers.IO) {
            // screen defaults to 1 and is forwarded with the game id and type.
            com.milelix.gamepro.api.toPlayGame(id, type, screen)
        }
    }

    /**
     * 通过平台类型获取大厅地址和token
     */
    suspend fun getLobbyURLToken(type: String): PlayRealGameBean {
        return withContext(Dispatchers.IO) {
            com.milelix.gamepro.api.getLobbyURLToken(type)
        }
    }

    /* ---------------------- 排行榜 ----------------------- */
    /**
     * 排行榜
     */
    suspend fun getTopList(type: String, date: String): RankingListBean? {
        // The return type is nullable, so the helper's result is passed through as is and callers
        // must handle null.
        return withContext(Dispatchers.IO) {
            topListRequest(type, date)
        }
    }

    /*---------------------- 消息 ------------------------*/
    /**
     * 获审核公告列表消息
     */
    suspend fun getNoticeList(): NoticeBean {
        return withContext(Dispatchers.IO) {
            noticeListRequest()
        }
    }

    /*-------------------------- 点卡玩法 ----------------------*/
    /**
     * 获取历史游戏列表
     */
    suspend fun getPlayGameHistoryList(pageNum: Int, type: Int, pageSize: Int): GameHistoryBean {
        return withContext(Dispatchers.IO) {
            // The arguments are forwarded in the helper's order: pageNum, then type, then
            // pageSize.
            playGameHistoryListRequest(pageNum, type, pageSize)
        }
    }

    /*-----------------   开关-------------------------*/
    suspend fun isShowRank(): RankingShowBean {
        return withContext(Dispatchers.IO) {
            // Returns the helper's RankingShowBean as is, on the IO dispatcher.
            com.milelix.gamepro.api.isShowRank()
        }
    }

    /*-----------------   额度明细-------------------------*/
    suspend fun getMemberScoreBill(): DetailBean<List<DetailListBean>> {
        return withContext(Dispatchers.IO) {
            // The helper takes no arguments and returns the detail list wrapped in DetailBean.
            memberScoreBillRequest()
        }
    }

    /*-----------------   退出登录-------------------------*/
    suspend fun userLoginOut() {
        withContext(Dispatchers.IO) {
            // Nothing is returned, so callers learn about failure only through an exception from
            // the helper.
            com.milelix.gamepro.api.userLoginOut()
        }
    }

}
