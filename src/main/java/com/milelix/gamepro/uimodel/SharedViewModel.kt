/*
 * Holds state shared by two game slots, chosen by the type string: "top" means the top slot, and
 * any other value means the bottom one. For each slot, setIsReal decides whether playGame stores a
 * GameBean or a RealGameBean, and playGame then raises that slot's play flag; cancelGame lowers
 * it. Both calls also start a member-info refresh from the server, which observers receive through
 * memberInfo.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.bean.MemberBean
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class SharedViewModel : ViewModel() {

    // 添加一个共享的 LiveData
    private val _gameBeanTop = MutableLiveData<GameBean?>()
    val gameBeanTop: LiveData<GameBean?> = _gameBeanTop

    private val _gameBeanBottom = MutableLiveData<GameBean?>()
    val gameBeanBottom: LiveData<GameBean?> = _gameBeanBottom

    private val _realGameBeanTop = MutableLiveData<RealGameBean?>()
    val realGameBeanTop: LiveData<RealGameBean?> = _realGameBeanTop

    private val _realGameBeanBottom = MutableLiveData<RealGameBean?>()
    val realGameBeanBottom: LiveData<RealGameBean?> = _realGameBeanBottom

    private val _playGameTop = MutableLiveData<Boolean>(false)
    val playGameTop: LiveData<Boolean> = _playGameTop

    private val _playGameBottom = MutableLiveData<Boolean>(false)
    val playGameBottom: LiveData<Boolean> = _playGameBottom

    private val _isRealTop = MutableLiveData<Boolean>(false)
    val isRealTop: LiveData<Boolean> = _isRealTop

    private val _isRealBottom = MutableLiveData<Boolean>(false)
    val isRealBottom: LiveData<Boolean> = _isRealBottom

    private val _memberInfo = MutableLiveData<MemberBean>()
    val memberInfo: LiveData<MemberBean> = _memberInfo

    /**
     * The refresh runs in a coroutine, so the play flag drops before the new member info arrives.
     */
    fun cancelGame(type: String) {
        loadMemberInfo()
        if (type == "top") {
            _playGameTop.value = false
        } else {
            _playGameBottom.value = false
        }
    }

    fun loadMemberInfo() {
        // 获取会员余额通知
        viewModelScope.launch {
            try {
                val bean = HttpApi.getUser()
                _memberInfo.value = bean
            } catch (e: Exception) {
                LogUtils.e("获取用户信息：${e.message}")
            }
        }
    }

    /**
     * Writes the same memberInfo as loadMemberInfo, so if both run, the reply that completes last
     * is what observers keep.
     */
    fun loadMemberInfoOne(appType: Int = 0) {
        // 获取会员余额通知
        viewModelScope.launch {
            try {
                val bean = HttpApi.getUserScore(appType)
                _memberInfo.value = bean
            } catch (e: Exception) {
                LogUtils.e("获取用户信息：${e.message}")
            }
        }
    }

    /**
     * The bean of the other kind is left as it was, so the slot may still hold an earlier bean
     * from before setIsReal changed.
     */
    fun playGame(type: String, game: GameBean? = null, realGame: RealGameBean? = null) {

        loadMemberInfo()

        if (type == "top") {
            if (isRealTop.value == false) {
                // The bean is set before the play flag, so an observer of the flag can read the
                // new bean from gameBeanTop.
                _gameBeanTop.value = game
            } else {
                _realGameBeanTop.value = realGame
            }
            _playGameTop.value = true
        } else {
            if (isRealBottom.value == false) {
                _gameBeanBottom.value = game
            } else {
                _realGameBeanBottom.value = realGame
            }
            _playGameBottom.value = true
        }
    }

    /**
     * playGame reads this flag when it is called, so it must be set first to route the bean to the
     * right LiveData.
     */
    fun setIsReal(isReal: Boolean, type: String) {
        if (type == "top") {
            _isRealTop.value = isReal
        } else {
            _isRealBottom.value = isReal
        }
    }
}
