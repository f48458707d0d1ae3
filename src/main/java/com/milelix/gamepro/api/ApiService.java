/*
 * Declares the backend calls as a Retrofit interface. Each method returns a Call that the caller
 * must execute or enqueue. Every call sends the token in the Authorization header, and every
 * response wraps its payload in ApiBean.
 */
package com.milelix.gamepro.api;

import com.milelix.gamepro.bean.ApiBean;
import com.milelix.gamepro.bean.AppConfigBean;
import com.milelix.gamepro.bean.CoinBean;
import com.milelix.gamepro.bean.GameListBean;
import com.milelix.gamepro.bean.MemberBean;
import com.milelix.gamepro.bean.RealGameBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * All values travel as URL query parameters even though the method is POST, so no request body
     * is sent.
     */
    @POST("api/machine/banknote/getData")
    Call<ApiBean<CoinBean>> getData(@Header("Authorization") String token, @Query("machine_no") String machineNo, @Query("currency_type") String currencyType, @Query("amount") int amount, @Query("up_score_type") int upScoreType);

    @POST("mini/game/get_gameList")
    Call<ApiBean<GameListBean>> getGameList(@Header("Authorization") String token, @Query("type") int type, @Query("cate_id") int cateId, @Query("pagenum") int pageNum, @Query("pagesize") int pageSize);

    /**
     * appType is sent alongside type so the server can pick the matching config.
     */
    @POST("mini/get_app_config")
    Call<ApiBean<AppConfigBean>> getOEMConfig(@Header("Authorization") String token, @Query("type") int type, @Query("app_type") int appType);

    /**
     * The only GET here; apart from the token it takes no parameters and returns a list.
     */
    @GET("mini/game/get_gamer")
    Call<ApiBean<List<RealGameBean>>> getPersonCardGameList(@Header("Authorization") String token);

    @POST("mini/get_member_info")
    Call<ApiBean<MemberBean>> getUser(@Header("Authorization") String token);
}
