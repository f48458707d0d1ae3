/*
 * Holds the game list and the banner list fetched through HttpApi, each published as LiveData.
 * Construction starts the first game list load from init, and refreshGameList reloads it unless a
 * load is running. Banners load only when getBanner is called and have no loading guard, so
 * overlapping calls each fetch and the last one to finish sets the value.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class RealGameViewModel : ViewModel() {

    private val _allGames = MutableLiveData<MutableList<RealGameBean>>()
    val allGames: LiveData<MutableList<RealGameBean>> = _allGames
    private val _allBanners = MutableLiveData<MutableList<BannerBean>>()
    val allBanners: LiveData<MutableList<BannerBean>> = _allBanners

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    fun refreshGameList() {
        if (_isLoading.value == true) return
        loadGameList()
    }

    fun loadGameList() {
        // 防重检查
        if (_isLoading.value == true) return

        viewModelScope.launch {
            _isLoading.value = true

            try {
                val games = HttpApi.getPersonCardGameList()
                val gmList = _allGames.value ?: listOf()
                // A new list is built and assigned rather than changing the current one, so
                // observers get a fresh instance. Clearing it first means the result holds only
                // the fetched games: with 12 old games and 8 fetched, the new list has 8.
                _allGames.value = gmList.toMutableList().apply {
                    clear()
                    addAll(games)
                }
                _isLoading.value = false
            } catch (e: Exception) {
                LogUtils.e("获取真人遊戲列表：" + e.message)
                _isLoading.value = false
            }
        }
    }

    fun getBanner() {
        viewModelScope.launch {
            try {
                val banner = HttpApi.getBanner()
                val banList = _allBanners.value ?: listOf()
                _allBanners.value = banList.toMutableList().apply {
                    clear()
                    addAll(banner)
                }
            } catch (e: Exception) {
                LogUtils.e("获取真人遊戲列表：" + e.message)
            }
        }
    }

    init {
        loadGameList()
    }
}
