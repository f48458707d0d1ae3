/*
 * Declares the server endpoints as Retrofit suspend functions, and the Gson converter reads each
 * reply into an ApiBean typed with its payload. Most calls are form-encoded POSTs keyed by fields
 * such as machine_no, and a few are GETs with query parameters or POSTs with no fields. The
 * interface keeps no state. An instance comes from a RetrofitClient create method, and the
 * Retrofit behind it sets the host and the interceptors that add the token or retry on other
 * hosts.
 */
package com.milelix.gamepro.api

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

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface HttpService {
    /**
     * The annotation string, not the Kotlin parameter name, is the form key the server receives.
     * Renaming a parameter leaves the request unchanged, but editing the string changes it.
     */
    @FormUrlEncoded
    @POST("api/v1/getDomain")
    suspend fun getDomain(@Field("machine_no") machineId: String): ApiBean<DomainBean>
    @FormUrlEncoded
    @POST("mini/app_update")
    suspend fun appUpdate(
        @Field("machine_no") machineId: String,
        @Field("app_version") appVersion: String
    ): ApiBean<UpdateBean>

    /**
     * Takes the same two fields as appUpdate and returns the same UpdateBean, differing only in
     * path; appUpdateJJK follows the same pattern.
     */
    @FormUrlEncoded
    @POST("mini/dj_app_update")
    suspend fun appUpdateDj(
        @Field("machine_no") machineId: String,
        @Field("app_version") appVersion: String
    ): ApiBean<UpdateBean>

    @FormUrlEncoded
    @POST("mini/jjk_app_update")
    suspend fun appUpdateJJK(
        @Field("machine_no") machineId: String,
        @Field("app_version") appVersion: String
    ): ApiBean<UpdateBean>
    @FormUrlEncoded
    @POST("mini/get_app_config")
    suspend fun getOEMConfig(
        @Field("type") type: Int,
        @Field("app_type") appType: Int
    ): ApiBean<AppConfigBean>
    /**
     * The second parameter, named appVersion, is sent as machine_no. The leading slash makes
     * Retrofit resolve the path from the host root, dropping any path segment of the base URL,
     * such as one given through the gamepro.server property.
     */
    @FormUrlEncoded
    @POST("/mini/check_lock_screen_pwd")
    suspend fun getLockPwd(
        @Field("machine_password") machinePassword: String,
        @Field("machine_no") appVersion: String
    ): ApiBean<String>
    @GET("/mini/get_index_banner")
    suspend fun getAwaitBanner(): ApiBean<List<BannerBean>>
    @GET("mini/get_banner")
    suspend fun getBanner(): ApiBean<List<BannerBean>>
    /**
     * Retrofit leaves out a field whose value is null, so a call with only machineId posts just
     * machine_no.
     */
    @FormUrlEncoded
    @POST("mini/login")
    suspend fun login(
        @Field("phone") phone: String? = null,
        @Field("password") password: String? = null,
        @Field("machine_no") machineId: String
    ): ApiBean<TokenBean>
    @FormUrlEncoded
    @POST("mini/get_u_p")
    suspend fun getMarchineAccount(
        @Field("machine_no") machineId: String
    ): ApiBean<LoginBean>
    @GET("mini/get_notice")
    suspend fun getNoticeList(): ApiBean<NoticeBean>
    /**
     * There are no form fields, so the POST goes out with an empty body, and the caller passes the
     * token as a header.
     */
    @POST("mini/refresh_token")
    suspend fun refreshToken(@Header("Authorization") authorizationToken: String
    ): ApiBean<TokenBean>
    /**
     * Both getData overloads use the same path; this one adds uuid, while the other sends four
     * fields and no uuid key at all.
     */
    @FormUrlEncoded
    @POST("api/machine/banknote/getData")
    suspend fun getData(
        @Field("machine_no") machineId: String,
        @Field("currency_type") currencyType: String,
        @Field("amount") amount: Int,
        @Field("up_score_type") upscoreType: Int,
        @Field("uuid") uuid: String
    ): ApiBean<CoinBean>
    @FormUrlEncoded
    @POST("api/machine/banknote/getData")
    suspend fun getData(
        @Field("machine_no") machineId: String,
        @Field("currency_type") currencyType: String,
        @Field("amount") amount: Int,
        @Field("up_score_type") upscoreType: Int
    ): ApiBean<CoinBean>
    /**
     * Posts only the machine number and agent type, with no amount, and returns the same CoinBean
     * as getData.
     */
    @FormUrlEncoded
    @POST("api/machine/down_score")
    suspend fun downScore(
        @Field("machine_no") machineId: String,
        @Field("agent_type") agentType: String
    ): ApiBean<CoinBean>
    @GET("/mini/index/index")
    suspend fun isShowRank(): ApiBean<RankingShowBean>
    @FormUrlEncoded
    @POST("api/machine/request_log")
    suspend fun requestLog(
        @Field("machine_no") machineId: String,
        @Field("amount") amount: Int
    ): ApiBean<Unit>
    @FormUrlEncoded
    @POST("mini/ranking/get_top_list")
    suspend fun getTopList(
        @Field("type") type: String,
        @Field("date") date: String
    ): ApiBean<RankingListBean>

    @FormUrlEncoded
    @POST("mini/game/getLobbyURLToken")
    suspend fun getLobbyURLToken(
        @Field("type") type: String
    ): ApiBean<PlayRealGameBean>

    /**
     * Same path as getTransferOut; this form also sends type and screen, while the one-argument
     * form sends only uuid.
     */
    @FormUrlEncoded
    @POST("mini/game/transfer_out")
    suspend fun getTransferOutOne(
        @Field("uuid") uuid: String,
        @Field("type") platform: String,
        @Field("screen") screen: Int
    ): ApiBean<TransferBean>
    @FormUrlEncoded
    @POST("mini/game/transfer_out")
    suspend fun getTransferOut(
        @Field("uuid") uuid: String
    ): ApiBean<TransferBean>

    /**
     * Sent as a query string, for example app_type=2 appended to the URL.
     */
    @GET("mini/sync_user_score")
    suspend fun getUserScore(@Query("app_type") appType: Int): ApiBean<MemberBean>

    /**
     * Form encoding is absent because Retrofit refuses a form-encoded method that has no field;
     * the POST goes out with an empty body.
     */
    @POST("mini/get_member_info")
    suspend fun getUser(): ApiBean<MemberBean>

    @POST("mini/logoff")
    suspend fun userLoginOut(): ApiBean<Unit>

    @FormUrlEncoded
    @POST("mini/game/get_gameCate")
    suspend fun getGameCategoryList(
        @Field("type") type: String
    ): ApiBean<ListBean<List<GameCategoryBean>>>

    /**
     * All five fields are required, and Int values are form-encoded as decimal text, so page 1 of
     * size 20 posts pagenum=1 and pagesize=20.
     */
    @FormUrlEncoded
    @POST("mini/game/get_gameList")
    suspend fun getGameList(
        @Field("type") type: Int,
        @Field("cate_id") cateId: Int,
        @Field("pagenum") pageNum: Int,
        @Field("pagesize") pageSize: Int,
        @Field("hot") hot: Int
    ): ApiBean<GameListBean>

    @FormUrlEncoded
    @POST("mini/game/playGame")
    suspend fun toPlayGame(
        @Field("id") id: Int,
        @Field("type") type: String,
        @Field("screen") screen: Int
    ): ApiBean<PlayGameBean>

    @GET("mini/game/get_gamer")
    suspend fun getPersonCardGameList(
    ): ApiBean<List<RealGameBean>>

    /**
     * Unlike getGameList, paging goes in the query string rather than a form body.
     */
    @GET("mini/game/play_history")
    suspend fun getPlayGameHistoryList(
        @Query("pagenum") pageNum: Int,
        @Query("type") type: Int,
        @Query("pagesize") pageSize: Int,
    ): ApiBean<GameHistoryBean>

    @POST("mini/game/receive_red_bag")
    suspend fun getRedBag(
    ): ApiBean<CoinBean>

    @GET("mini/index/aj_score_list")
    suspend fun getScoreOptionList(): ApiBean<List<ScoreOptionBean>>


    /**
     * uuid and score may be null, and a null one is left out of the form instead of being sent
     * empty.
     */
    @FormUrlEncoded
    @POST("mini/game/transfer_points")
    suspend fun getGameTransferPoint(
        @Field("type") type: String,
        @Field("uuid") uuid: String?,
        @Field("score") score: String?,
        @Field("screen") screen: Int
    ): ApiBean<Unit>

    @GET("mini/game_list")
    suspend fun getGamePlatform(): ApiBean<List<GameTypeBean>>

    /**
     * Also starts with a slash, so it resolves from the host root like getLockPwd.
     */
    @FormUrlEncoded
    @POST("/mini/get_member_score_bill")
    suspend fun getMemberScoreBill(@Field("pagesize") pagesize: Int): ApiBean<DetailBean<List<DetailListBean>>>

    /**
     * Every field here is a String, so the caller must convert numeric ids before the call.
     */
    @FormUrlEncoded
    @POST("api/machine/slot-action")
    suspend fun doPhysicalAction(@Field("action") action: String,
                                         @Field("uid") uid:String,
                                         @Field("machine_id")machineId:String,
                                         @Field("open_point")openPoint:String):ApiBean<PhysicalActionBean>


    @FormUrlEncoded
    @POST("api/machine/machineList")
    suspend fun getMachineList(@Field("uid") userId:String,
                               @Field("label_id")labelId:String,
                               @Field("type")type:String):ApiBean<List<PhysicalBean>>



    @FormUrlEncoded
    @POST("api/machine/machine_label_list")
    suspend fun getMachineLabelList(@Field("cate_id")cateId:String,
                                    @Field("type")type: String,
                                    @Field("uid")uid:String):ApiBean<List<MachineLabelBean>>


    @FormUrlEncoded
    @POST("api/machine/machineCate")
    suspend fun getMachineCate(@Field("type")type:String):ApiBean<List<MachineCateBean>>

    /**
     * Sends machine_id, while most machine calls above send machine_no.
     */
    @FormUrlEncoded
    @POST("api/machine/machineInfo")
    suspend fun getMachineDetail(@Field("machine_id")machineId:String,
                                 @Field("uid")uid:String):ApiBean<PhysicalInfoBean>

}
