/*
 * Holds banner lists fetched with HttpApi.getAwaitBanner in viewModelScope coroutines and
 * publishes them through read-only LiveData views of private MutableLiveData fields.
 * getAwaitBanner fills allBanners and getAwaitBannerOne fills allBannersOne from the same request,
 * so the two lists are loaded and cleared independently. clearBanners empties only the first list.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class AwaitBannerViewModel : ViewModel() {
    private val _allGames = MutableLiveData<List<BannerBean>>()
    val allGames: LiveData<List<BannerBean>> = _allGames

    private val _allBanners = MutableLiveData<List<BannerBean>>()
    val allBanners: LiveData<List<BannerBean>> = _allBanners

    private val _allGamesOne = MutableLiveData<List<BannerBean>>()
    val allGamesOne: LiveData<List<BannerBean>> = _allGamesOne

    private val _allBannersOne = MutableLiveData<List<BannerBean>>()
    val allBannersOne: LiveData<List<BannerBean>> = _allBannersOne

    /**
     * 获取待機輪播图列表
     */
    fun getAwaitBanner() {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so the value assignment below is
                // allowed here. A thrown request error jumps to the catch and leaves the list
                // unchanged.
                val banner = HttpApi.getAwaitBanner()
                val currentList = _allBanners.value ?: emptyList()
                // Copying and then clearing yields a new list that holds only the fetched items;
                // for example, old [a, b] with fetched [c] gives [c]. Assigning a new instance
                // notifies observers.
                val newList = currentList.toMutableList().apply {
                    clear()
                    addAll(banner)
                }
                _allBanners.value = newList
            } catch (e: Exception) {
                LogUtils.e("获取待機輪播圖列表：" + e.message)
            }
        }
    }

    fun getAwaitBannerOne() {
        viewModelScope.launch {
            try {
                val banner = HttpApi.getAwaitBanner()
                val currentList = _allBannersOne.value ?: emptyList()
                val newList = currentList.toMutableList().apply {
                    clear()
                    addAll(banner)
                }
                _allBannersOne.value = newList
            } catch (e: Exception) {
                LogUtils.e("获取真人遊戲列表：" + e.message)
            }
        }
    }

    /**
     * 清理数据
     */
    fun clearBanners(){
       // allBannersOne keeps its contents.
       _allBanners.value= emptyList()
    }



}
