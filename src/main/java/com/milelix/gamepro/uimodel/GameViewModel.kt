/*
 * Keeps a paged game list for one type and category. refreshGameList resets paging and fetches
 * page 1, and loadGameList then appends each next page from HttpApi.getGameList. Both calls put
 * the combined list in allGames, the raw response in gameListResult and the first game of page 1
 * in selectGame. They share currentPage, hasMoreData and lastRequestedPage, and the isLoading flag
 * stops a second call from starting while one is running.
 */
package com.milelix.gamepro.uimodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.bean.GameListBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class GameViewModel : ViewModel() {
    // 分页状态
    var currentCateId: Int = 0
        private set
    var currentType: Int = 0
        private set
    private var currentHot: Int = 0
    private val pageSize: Int = 20
    var currentPage: Int = 1
        private set
    var hasMoreData: Boolean = true
    var lastRequestedPage: Int = -1
        private set

    // LiveData：分页结果、游戏列表、选中游戏、加载状态
    private val _gameListResult = MutableLiveData<GameListBean>()
    val gameListResult: LiveData<GameListBean> = _gameListResult

    private val _allGames = MutableLiveData<List<GameBean>>()
    val allGames: LiveData<List<GameBean>> = _allGames

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    // 拉取游戏列表（分页加载下一页）
    @SuppressLint("NullSafeMutableLiveData")
    fun loadGameList(type: Int, cateId: Int) {
        // currentPage only moves forward on success, so a failed or empty page is blocked here by
        // lastRequestedPage. It is not tried again until refreshGameList or resetState clears that
        // value.
        if (_isLoading.value == true || !hasMoreData || currentPage == lastRequestedPage) return
        currentType = type
        currentCateId = cateId
        lastRequestedPage = currentPage

        viewModelScope.launch {
            try {
                _isLoading.value = true
                val result = HttpApi.getGameList(type, cateId, currentPage, pageSize, currentHot)
                // hasMoreData compares the total with the rows fetched so far. With total 45, page
                // 1 checks 45 > 20, page 2 checks 45 > 40, and page 3 checks 45 > 60, which ends
                // paging.
                result?.let {
                    // 更新分页状态
                    hasMoreData = it.game.total > (currentPage * pageSize)
                    // 合并数据（首次覆盖，后续累加）
                    val newList = if (currentPage == 1) emptyList() else _allGames.value ?: emptyList()
                    val mutableList = newList.toMutableList()
                    // 补充默认选中游戏
                    if (currentPage == 1) {
                        _selectGame.value = it.game.data.firstOrNull()
                    }
                    currentPage++
                    mutableList.addAll(it.game.data)
                    _allGames.value = mutableList
                    _gameListResult.value = it
                } ?: run {
                    // 空数据处理
                    if (currentPage == 1) _allGames.value = emptyList()
                    _gameListResult.value = null
                }
            } catch (e: Exception) {
                // 异常处理
                LogUtils.e("获取遊戲：${e.message}")
                // When a later page fails, the rows already loaded are kept.
                if (currentPage == 1) _allGames.value = emptyList()
                _gameListResult.value = null
            } finally {
                _isLoading.value = false
            }
        }
    }

    // 刷新游戏列表（重置分页后加载首页）
    @SuppressLint("NullSafeMutableLiveData")
    fun refreshGameList(type: Int, cateId: Int, hot: Int = 0) {
        // This call does not check hasMoreData or lastRequestedPage, so it can restart paging
        // after the last page or after a failed page.
        if (_isLoading.value == true) return
        // 重置分页状态
        currentPage = 1
        hasMoreData = true
        lastRequestedPage = -1
        _selectGame.value = null
        currentType = type
        currentCateId = cateId
        currentHot = hot

        viewModelScope.launch {
            try {
                _isLoading.value = true
                // Refresh sets hot; later page loads through loadGameList reuse it.
                val result = HttpApi.getGameList(type, cateId, 1, pageSize, hot)
                result?.let {
                    hasMoreData = it.game.total > pageSize
                    // Page 1 is loaded here, so the next loadGameList fetches page 2.
                    // lastRequestedPage stays -1, which lets that call pass the guard.
                    currentPage = 2
                    _allGames.value = it.game.data
                    _selectGame.value = it.game.data.firstOrNull()
                    _gameListResult.value = it
                } ?: run {
                    _allGames.value = emptyList()
                    _gameListResult.value = null
                }
            } catch (e: Exception) {
                LogUtils.e("刷新遊戲：${e.message}")
                _allGames.value = emptyList()
                _gameListResult.value = null
            } finally {
                _isLoading.value = false
            }
        }
    }

    // 重置分页状态
    fun resetState() {
        // allGames, type and category are left as they are.
        currentPage = 1
        currentHot = 0
        hasMoreData = true
        lastRequestedPage = -1
        _selectGame.value = null
    }
    /**
     * Holds the first game of each page-1 result and is cleared by refresh and reset.
     */
    val _selectGame = MutableLiveData<GameBean>()
    val selectGame: LiveData<GameBean> = _selectGame
}
