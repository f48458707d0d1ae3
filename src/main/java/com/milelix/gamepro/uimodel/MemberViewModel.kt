/*
 * Loads member, domain, banner and ranking data through HttpApi and publishes each result via a
 * read-only LiveData backed by a private mutable one. Every method launches a coroutine in
 * viewModelScope, catches any exception and only logs it, so failed requests leave earlier values
 * unchanged. The loading flag is shared by getDomain, loadMemberInfo and loadMemberInfoOne. Only
 * the two member loads skip their request while it is true.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.bean.DomainBean
import com.milelix.gamepro.bean.MemberBean
import com.milelix.gamepro.bean.RankingShowBean
import com.milelix.gamepro.util.LogUtils

import kotlinx.coroutines.launch

class MemberViewModel : ViewModel() {

    private val _domainInfo = MutableLiveData<DomainBean>()
    val domainInfo: LiveData<DomainBean> = _domainInfo

    private val _memberInfo = MutableLiveData<MemberBean>()
    val memberInfo: LiveData<MemberBean> = _memberInfo

    /**
     * Starts at -1.0 until a downScore call succeeds. A success with null data sets it to null.
     */
    private val _amount = MutableLiveData<Double>(-1.0)
    val amount: LiveData<Double> = _amount

    private val _errorMsg = MutableLiveData<String>("")
    val errorMsg: LiveData<String> = _errorMsg

    private val _allBanners = MutableLiveData<List<BannerBean>>()
    val allBanners: LiveData<List<BannerBean>> = _allBanners

    private val _indexInfo = MutableLiveData<RankingShowBean>()
    val indexInfo: LiveData<RankingShowBean> = _indexInfo

    private val _isShowRank = MutableLiveData<Int>(0)
    val isShowRank: LiveData<Int> = _isShowRank

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    fun fetchShowRank() {
        viewModelScope.launch {
            try {
                val response = HttpApi.isShowRank()
                // The setting is saved under "realGamePlatform" before anything is published, so
                // if saving throws, neither indexInfo nor isShowRank is updated.
                EncryptedPrefsManager.putString("realGamePlatform", response.landscape_setting)
                _indexInfo.value = response
                _isShowRank.value = response.isShowRank
            } catch (e: Exception) {
                LogUtils.e("：" + e.message)
            }
        }
    }

    fun downScore() {
        viewModelScope.launch {
            try {
                val response = HttpApi.downScore(DefaultContext.DEVICE_ID, "4")
                // Only code 0 counts as success. Other codes publish msg to errorMsg, while thrown
                // exceptions are only logged and never reach errorMsg.
                if (response.code == 0) {
                    _amount.value = response.data?.amount
                } else {
                    _errorMsg.value = response.msg
                }
            } catch (e: Exception) {
                LogUtils.e("下分失败：" + e.message)
            }
        }
    }

    fun getBanner() {
        viewModelScope.launch {
            try {
                val resp = HttpApi.getBanner()
                // Copying and then clearing leaves exactly the response items, assigned as a new
                // list instance, so observers always receive a fresh object.
                val currentList = _allBanners.value.orEmpty().toMutableList()
                currentList.clear()
                currentList.addAll(resp)  // 自动展开列表元素
                _allBanners.value = currentList
            } catch (e: Exception) {
                LogUtils.e("Banner列表：" + e.message)
            }
        }
    }

    fun getDomain() {
        viewModelScope.launch {
            try {
                // getDomain sets this flag without checking it first. Running alongside a member
                // load, whichever finishes first clears it while the other is still in flight.
                _isLoading.value = true
                val response = HttpApi.getDomain(DefaultContext.DEVICE_ID)
                _domainInfo.value = response
            } catch (e: Exception) {
                LogUtils.e("获取域名列表：" + e.message)
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun loadMemberInfo() {
        // The check runs before launch. viewModelScope dispatches on Main.immediate, so a call
        // made from the main thread sets the flag at once, and an immediate second call returns
        // here.
        if (_isLoading.value == true) return // 加载中避免重复请求

        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = HttpApi.getUser()
                _memberInfo.value = response
            } catch (e: Exception) {
                LogUtils.e("获取用户信息：" + e.message)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * appType defaults to 0 and is passed to getUserScore. The result replaces memberInfo, just as
     * loadMemberInfo does.
     */
    fun loadMemberInfoOne(appType: Int = 0) {
        if (_isLoading.value == true) return // 加载中避免重复请求

        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = HttpApi.getUserScore(appType)
                _memberInfo.value = response
            } catch (e: Exception) {
                LogUtils.e("获取用户信息：" + e.message)
            } finally {
                _isLoading.value = false
            }
        }
    }
}
