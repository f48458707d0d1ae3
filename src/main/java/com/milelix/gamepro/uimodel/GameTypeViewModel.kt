/*
 * Loads the game platform list from HttpApi.getGamePlatform and exposes it, with a loading flag,
 * through getter methods that return LiveData. Loading starts in init and runs again on every
 * emission of LanguageManager's language-change LiveData, so the localized "all" entry follows the
 * current language. The observeForever registration made in init is undone in onCleared.
 */
package com.milelix.gamepro.uimodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.R
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.GameTypeBean
import com.milelix.gamepro.util.LanguageManager
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

/**
 * 游戏平台
 */
class GameTypeViewModel(application: Application) : AndroidViewModel(application) {
    private val _allType = MutableLiveData<List<GameTypeBean>>()
    private val allType: LiveData<List<GameTypeBean>> = _allType

    private val _isLoading = MutableLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Ignores the emitted value; any emission triggers a full reload.
     */
    private val languageObserver = Observer<Any?> { _ -> loadGameCategorys() }

    init {
        loadGameCategorys()
        // 语言切换后重新加载平台
        LanguageManager.getLanguageChanged()
            .observeForever(languageObserver)
    }


    fun getAllType(): LiveData<List<GameTypeBean>> {
        return allType
    }

    fun isLoading(): LiveData<Boolean> {
        return isLoading
    }

    fun loadGameCategorys() {
        // 1. 检查是否正在加载中
        if (_isLoading.value == true) {
            // Skips the request while _isLoading holds true.
            return
        }
        viewModelScope.launch {
            try {
                val gameCategorys = HttpApi.getGamePlatform()
                val currentList = _allType.value ?: emptyList()

                // 创建新列表并更新数据
                val newList = currentList.toMutableList().apply {
                    clear()
                    var flag = false
                    gameCategorys.forEach { category ->
                        if (category.name == "全部") {
                            flag = true
                        }
                    }
                    if (!flag) {
                        val localizedContext = LanguageManager.getLocalizedContext(
                            getApplication()
                        )
                        // Use the localized context to get the strings
                        val all = localizedContext.getString(R.string.all)
                        add(GameTypeBean(all, 0))
                    }
                    addAll(gameCategorys)
                }
                // 触发更新
                _allType.value = newList
                // 标记加载完成
                _isLoading.value = false
            } catch (e: Exception) {
                LogUtils.e("获取遊戲平台：" + e.message)
            }
        }
    }

    override fun onCleared() {
        // observeForever ignores lifecycle, so this removal stops the language LiveData from
        // reaching a cleared ViewModel.
        LanguageManager.getLanguageChanged().removeObserver(languageObserver)
        super.onCleared()
    }


}
