/*
 * Loads game categories for a type through HttpApi.getGameCategoryList and exposes them, with a
 * loading flag, through getter methods that return LiveData. A load starts at construction with an
 * empty type. It runs again on every emission of LanguageManager's language-change LiveData, so
 * the localized "all" entry is rebuilt in the new language. The observer is registered with
 * observeForever in init and removed in onCleared.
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
import com.milelix.gamepro.bean.GameCategoryBean
import com.milelix.gamepro.util.LanguageManager
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

/**
 * 游戏分类
 */
class CategoryViewModel(application: Application) : AndroidViewModel(application) {
    private val _allCategory = MutableLiveData<List<GameCategoryBean>>()
    private val allCategory: LiveData<List<GameCategoryBean>> = _allCategory

    private val _isLoading = MutableLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Ignores the emitted value and reloads with an empty type, so any type passed to an earlier
     * refreshGameList call is dropped.
     */
    private val languageObserver = Observer<Any?> { _ -> loadGameCategorys("") }

    init {
        loadGameCategorys("")
        // 语言切换后重新加载分类
        LanguageManager.getLanguageChanged()
            .observeForever(languageObserver)
    }

    fun getAllCategory(): LiveData<List<GameCategoryBean>> {
        return allCategory
    }

    fun isLoading(): LiveData<Boolean> {
        return isLoading
    }

    override fun onCleared() {
        // observeForever ignores lifecycle, so without this removal LanguageManager's LiveData
        // would keep calling into this cleared ViewModel.
        LanguageManager.getLanguageChanged().removeObserver(languageObserver)
        super.onCleared()
    }

    fun loadGameCategorys(type: String) {
        // 1. 检查是否正在加载中
        if (_isLoading.value == true) {
            // Skips the request while _isLoading holds true.
            return
        }
        viewModelScope.launch {
            try {
                val gameCategorys = HttpApi.getGameCategoryList(type)
                val currentList = _allCategory.value ?: emptyList()

                // 创建新列表并更新数据
                val newList = currentList.toMutableList().apply {
                    clear()
                    var flag = false
                    gameCategorys.list?.forEach { category ->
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
                        add(GameCategoryBean(0, all))
                    }
                    gameCategorys.list?.let { addAll(it) }
                }

                // 触发更新
                _allCategory.value = newList
                // 标记加载完成
                _isLoading.value = false
            } catch (e: Exception) {
                LogUtils.e("获取分类：" + e.message)
            }
        }
    }

    /**
     * 刷新游戏列表
     */
    fun refreshGameList(type:String) {
        // 1. 检查是否正在加载中
        if (_isLoading.value == true) {
            // Same guard as in loadGameCategorys, which checks it again.
            return
        }
        loadGameCategorys(type)
    }

}
