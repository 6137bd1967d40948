package top.aaas.app.ui.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import top.aaas.app.model.MeInfo
import top.aaas.app.model.RankItem

/**
 * 排行墙 ViewModel
 *
 *   - 三个 Tab 的 LiveData 以 Map<type, LiveData> 维护
 *   - myRank(type) 单独维护各 Tab 的"自己的排名"
 *   - 自己的信息 me 由三个 Tab 共享
 */
class RankViewModel : ViewModel() {

    /** 三个 Tab 各自的榜单列表 */
    val lists: MutableMap<String, MutableLiveData<List<RankItem>>> = mutableMapOf()
    /** 三个 Tab 各自的加载状态 */
    val loadingMap: MutableMap<String, MutableLiveData<Boolean>> = mutableMapOf()
    /** 三个 Tab 各自的错误信息 */
    val errorMap: MutableMap<String, MutableLiveData<String?>> = mutableMapOf()

    /** 自己的信息（三个 Tab 共享） */
    val me: MutableLiveData<MeInfo> = MutableLiveData()
    /** 各 Tab 的"我的排名" */
    val myRankMap: MutableMap<String, MutableLiveData<MyRankInfo>> = mutableMapOf()

    /**
     * An entry is created with an empty list on first request, so every caller asking for the same
     * type shares one LiveData.
     */
    fun list(type: String): MutableLiveData<List<RankItem>> =
        lists.getOrPut(type) { MutableLiveData(emptyList()) }

    fun loading(type: String): MutableLiveData<Boolean> =
        loadingMap.getOrPut(type) { MutableLiveData(false) }

    fun error(type: String): MutableLiveData<String?> =
        errorMap.getOrPut(type) { MutableLiveData(null) }

    /**
     * Until setMyRank is called for a type, it reads MyRankInfo.default().
     */
    fun myRank(type: String): MutableLiveData<MyRankInfo> =
        myRankMap.getOrPut(type) {
            MutableLiveData(MyRankInfo.default())
        }

    /**
     * setValue must run on the main thread; loadSelf calls this from lifecycleScope, which uses
     * the main dispatcher.
     */
    fun setMe(info: MeInfo) { me.value = info }

    fun setMyRank(type: String, info: MyRankInfo) {
        myRank(type).value = info
    }
}
