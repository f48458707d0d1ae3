/*
 * Holds the state for a physical-machine screen: categories, the selected category id, machine
 * labels and machines. Each is exposed as read-only LiveData over a MutableLiveData, except
 * _cateId, which is itself public. Each loader launches in viewModelScope, fetches from HttpApi
 * and replaces its whole list. The loaders share one isLoading flag, and a call made while it is
 * true returns without doing anything.
 */
package com.milelix.gamepro.uimodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.MachineCateBean
import com.milelix.gamepro.bean.MachineLabelBean
import com.milelix.gamepro.bean.PhysicalBean
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.launch

class PhysicalListViewModel : ViewModel() {

    private val _allCates = MutableLiveData<List<MachineCateBean>>()
    val allCates : LiveData<List<MachineCateBean>> get() = _allCates

    /**
     * Public and writable so callers can change the selection. It starts at 0, the value
     * loadMachineCate resets it to.
     */
    val _cateId = MutableLiveData(0)
    val cateId : LiveData<Int> get() = _cateId

    private val _allGames = MutableLiveData<List<PhysicalBean>>()
    val allGames: LiveData<List<PhysicalBean>> get() = _allGames

    private val _allMachineLabels = MutableLiveData<List<MachineLabelBean>>()
    val allMachineLabels: LiveData<List<MachineLabelBean>> get() = _allMachineLabels

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading : LiveData<Boolean> get() = _isLoading

    fun getMachineLabelList(cateId:String, type:String){
        // This guard is shared by all three loaders, so a running request of any kind drops this
        // call.
        if (_isLoading.value == true) return
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val list = HttpApi.getMachineLabelList(cateId,type)
                // Copying and then clearing leaves only the fetched items, posted as a new list
                // instance.
                val currentList = _allMachineLabels.value.orEmpty().toMutableList()
                currentList.clear()
                currentList.addAll(list)
                // The flag is cleared before the list is posted, so observers reacting to the new
                // list already see loading as false.
                _isLoading.value = false
                _allMachineLabels.value = currentList
            }catch (e:Exception){
                LogUtils.e("获取实体机机器分类："+e.message)
                _isLoading.value = false
            }finally {
                _isLoading.value = false
            }
        }
    }

    fun loadGameList(labelId:String,type:String){
        if (_isLoading.value == true) return
        viewModelScope.launch {
            try {
                _isLoading.value = true
               val list = HttpApi.getMachineList(labelId,type)
               val currentList = _allGames.value.orEmpty().toMutableList()
                currentList.clear()
                currentList.addAll(list)
                _isLoading.value = false
               _allGames.value = currentList
            }catch (e:Exception){
                LogUtils.e("获取实体机列表："+e.message)
                // Unlike the other loaders, a failure empties the game list.
                _allGames.value = emptyList()
                _isLoading.value = false
            }finally {
                _isLoading.value = false
            }
        }
    }

    fun loadMachineCate(type:String){
        if (_isLoading.value == true) return
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val list = HttpApi.getMachineCate(type)
                val currentList = _allCates.value.orEmpty().toMutableList()
                currentList.clear()
                // The list gets an entry with only a name at its head, so 3 server categories give
                // 4 entries.
                currentList.add(MachineCateBean(name = "全部"))
                currentList.addAll(list)
                _isLoading.value = false
                _allCates.value = currentList
                _cateId.value = 0
            }catch (e:Exception){
                LogUtils.e("获取实体机机器分类："+e.message)
                _isLoading.value = false
            }finally {
                _isLoading.value = false
            }
        }
    }


    fun refreshGameList(type: String) {
        if (_isLoading.value == true) return
        // Reloads labels, not games, for the current cateId as text; for example, 0 becomes "0".
        getMachineLabelList(cateId.value.toString(),type)
    }

}
