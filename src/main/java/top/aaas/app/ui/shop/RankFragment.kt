/*
 * Shows one leaderboard tab: it fetches the ranking for its type from the server, turns the JSON
 * into RankItem rows and publishes list, loading, error and own-rank state through an
 * activity-scoped RankViewModel keyed by type. Observers on that view model drive the RecyclerView
 * adapter, a status line and a "self" row that combines the shared MeInfo with this type's
 * MyRankInfo. In this file only load() writes the per-type state, and a generation counter lets
 * only the newest request of this fragment finish it. The host triggers reloads through
 * refreshIfEmpty and refreshForTabSwitch, and redraws the self row through refreshSelfRow.
 */
package top.aaas.app.ui.shop

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.model.MeInfo
import top.aaas.app.model.RankItem
import top.aaas.app.model.UserInfo
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.contact.FriendInfoActivity
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.ui.widget.LevelIconView
import top.aaas.app.ui.widget.MedalHexView
import top.aaas.app.ui.widget.VipBadgeView

/**
 * 排行榜列表 Fragment
 * - 每个 Fragment 对应 1 个 type（默认 day，另有 total 等），自行拉接口、维护列表
 * - 顶部"自己"条跟随共享 VM（MeInfo + MyRankInfo）
 */
class RankFragment : Fragment() {

    /**
     * newInstance stores the type in the arguments Bundle, which the Fragment keeps when it is
     * recreated, so a rebuilt tab still knows its type.
     */
    companion object {
        private const val ARG_TYPE = "type"
        fun newInstance(type: String): RankFragment =
            RankFragment().apply {
                arguments = Bundle().apply { putString(ARG_TYPE, type) }
            }
        private const val TAG = "Rank"
    }

    /**
     * Read once from the arguments and then fixed for this instance; a missing argument falls back
     * to "day".
     */
    private val type: String by lazy { arguments?.getString(ARG_TYPE) ?: "day" }
    /**
     * Shared with the host activity and the other tabs, so list, loading, error and myRank are
     * looked up by type to keep tabs apart, while me is common to all of them.
     */
    private val viewModel: RankViewModel by activityViewModels()
    /**
     * Created in onViewCreated; the isInitialized checks elsewhere skip self-row drawing when a
     * call arrives before that.
     */
    private lateinit var adapter: RankAdapter
    /** Counts this tab's loads; only the newest one writes its result and ends loading. */
    private var loadGen = 0

    /**
     * Self-row views, bound in onViewCreated; renderSelfRow returns early until selfNickname is
     * set.
     */
    private lateinit var selfRankNoWrap: LinearLayout
    private lateinit var selfMedal: MedalHexView
    private lateinit var selfRankNum: TextView
    private lateinit var selfAvatar: CircleImageView
    private lateinit var selfNickname: TextView
    private lateinit var selfLevelText: TextView
    private lateinit var selfUidText: TextView
    private lateinit var selfVipBadge: VipBadgeView
    private lateinit var selfLevelIcons: LevelIconView
    private lateinit var selfGrowthBadge: TextView
    private lateinit var statusText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(requireContext())
        adapter = RankAdapter()
        rv.adapter = adapter

        selfRankNoWrap = view.findViewById(R.id.selfRankNoWrap)
        selfMedal = view.findViewById(R.id.selfMedal)
        selfRankNum = view.findViewById(R.id.selfRankNum)
        selfAvatar = view.findViewById(R.id.selfAvatar)
        selfNickname = view.findViewById(R.id.selfNickname)
        selfLevelText = view.findViewById(R.id.selfLevelText)
        selfUidText = view.findViewById(R.id.selfUidText)
        selfVipBadge = view.findViewById(R.id.selfVipBadge)
        selfLevelIcons = view.findViewById(R.id.selfLevelIcons)
        selfGrowthBadge = view.findViewById(R.id.selfGrowthBadge)
        statusText = view.findViewById(R.id.statusText)

        // 自己条头像加 3dp 边框
        selfAvatar.borderWidthDp = 3f

        // 观察列表 + 加载态 + 错误态 + 自己条跟随
        viewModel.list(type).observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            // The status line is derived from loading and error as well, so an empty list only
            // shows "no data" once loading is over and no error is set.
            updateStatusText(items)
        }
        // When loading turns false the status is recomputed from the current list. This is needed
        // because load() writes the list while loading is still true: the list observer then shows
        // the loading text, and only this observer hides it once finally clears loading.
        viewModel.loading(type).observe(viewLifecycleOwner) { loading ->
            if (loading) { statusText.visibility = View.VISIBLE; statusText.text = "加载中…" }
            else updateStatusText(viewModel.list(type).value)
        }
        // Only a non-null error changes the text; clearing the error at the start of load() is
        // covered by the loading text shown at the same time.
        viewModel.error(type).observe(viewLifecycleOwner) { err ->
            if (err != null) { statusText.visibility = View.VISIBLE; statusText.text = "加载失败，请稍后再试" }
        }
        // Both observers redraw the whole row, and renderSelfRow reads myRank from the view model
        // itself, so the row is the same whichever of me or myRank arrives first.
        viewModel.me.observe(viewLifecycleOwner) { renderSelfRow(it) }
        viewModel.myRank(type).observe(viewLifecycleOwner) { if (::adapter.isInitialized) renderSelfRow(viewModel.me.value) }

        // 首次进入 / 重建：拉取数据
        load()
    }

    /** 列表为空才拉 */
    fun refreshIfEmpty() {
        // Null means never loaded; empty also covers failed loads, which set an empty list, so a
        // failed tab retries here.
        val list = viewModel.list(type).value
        if (list.isNullOrEmpty()) load()
    }

    /** 切 tab 钩子：始终刷新当前 tab 数据 */
    fun refreshForTabSwitch() = load()

    /** 仅刷新自己条 UI，不改列表 */
    fun refreshSelfRow() { if (::adapter.isInitialized) renderSelfRow(viewModel.me.value) }

    // ── 状态文本 ──
    private fun updateStatusText(items: List<RankItem>?) {
        // Priority is loading, then error, then empty, so a load that failed and left an empty
        // list shows the failure text, not "no data".
        val loading = viewModel.loading(type).value == true
        val err = viewModel.error(type).value
        when {
            loading -> { statusText.visibility = View.VISIBLE; statusText.text = "加载中…" }
            err != null -> { statusText.visibility = View.VISIBLE; statusText.text = "加载失败，请稍后再试" }
            items.isNullOrEmpty() -> { statusText.visibility = View.VISIBLE; statusText.text = "暂无排行数据" }
            else -> statusText.visibility = View.GONE
        }
    }

    // ── 拉数据 ──
    private fun load() {
        // Set synchronously before the coroutine so the loading text appears at once and an error
        // from a previous load is cleared.
        viewModel.loading(type).value = true
        viewModel.error(type).value = null
        // Example: two loads in quick succession get gen 1 and 2 with loadGen = 2; the first
        // response sees 1 != 2 and returns, its finally leaves loading alone, and only the second
        // one clears it.
        val gen = ++loadGen
        lifecycleScope.launch {
            try {
                val raw = ApiClient.get("/api/auth/rank?type=$type")
                // Logs the full length but only the first 800 characters of the body.
                Log.i(TAG, "/rank type=$type resp (${raw.length} chars): ${raw.take(800)}")
                // A newer load of this type started meanwhile: its answer, not this older one, fills the list.
                if (gen != loadGen) return@launch
                // Unparsable text or a top-level value that is not an object gives a null root,
                // which is handled as a failed load.
                val root = runCatching { JsonParser.parseString(raw).asJsonObject }.getOrNull()
                // A missing code becomes -1; both 200 and 0 count as success.
                val code = root?.get("code")?.asInt ?: -1
                if (root == null || !(code == 200 || code == 0)) {
                    // Uses the server's msg when present and not JSON null, otherwise a generic
                    // text; the empty list makes refreshIfEmpty retry later.
                    viewModel.error(type).value = root?.get("msg")?.takeIf { !it.isJsonNull }?.asString ?: "加载失败"
                    viewModel.list(type).value = emptyList()
                    return@launch
                }
                // Either value may be null; a null rank makes the self row show "--". A
                // non-numeric value makes asInt throw, which sends the whole load to the catch
                // block.
                val myRank = root.get("myRank")?.takeIf { !it.isJsonNull }?.asInt
                val myGrowth = root.get("myGrowth")?.takeIf { !it.isJsonNull }?.asInt
                // Stored before the list so the myRank observer redraws the self row with this
                // type's rank and growth.
                viewModel.setMyRank(type, MyRankInfo(myRank, myGrowth))
                // A missing, null or non-array data field yields an empty list on success, which
                // shows the "no data" text.
                val arr = root.get("data")?.takeIf { !it.isJsonNull && it.isJsonArray }?.asJsonArray
                val list = mutableListOf<RankItem>()
                // Each element must be an object, or asJsonObject throws and the whole load fails.
                // A missing rank falls back to position plus one, so the third element without a
                // rank gets 3.
                arr?.forEachIndexed { i, e ->
                    val o = e.asJsonObject
                    list += RankItem(
                        rank = o.get("rank")?.takeIf { !it.isJsonNull }?.asInt ?: (i + 1),
                        uid = o.get("uid")?.takeIf { !it.isJsonNull }?.asString ?: "",
                        nickname = o.get("nickname")?.takeIf { !it.isJsonNull }?.asString ?: "用户",
                        level = o.get("level")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                        avatar = o.get("avatar")?.takeIf { !it.isJsonNull }?.asString,
                        levelStage = o.get("level_stage")?.takeIf { !it.isJsonNull }?.asString ?: "star",
                        levelBirdCount = o.get("level_bird_count")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                        levelSunCount = o.get("level_sun_count")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                        levelMoonCount = o.get("level_moon_count")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                        levelStarCount = o.get("level_star_count")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                        isVip = o.get("is_vip")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                        vipLevel = o.get("vip_level")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                        growth = o.get("growth")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
                    )
                }
                // Written once, after every row is parsed, so observers never see a partial list.
                viewModel.list(type).value = list
            } catch (e: Exception) {
                // A cancelled load (the fragment went away) is no failure of the list.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e(TAG, "/rank err", e)
                // A failure of a superseded request is only logged; the newer request decides the
                // state.
                if (gen != loadGen) return@launch
                viewModel.error(type).value = "加载失败，请稍后再试"
                viewModel.list(type).value = emptyList()
            } finally {
                // Runs on success, on the early return and on exceptions, so loading never stays
                // true after the newest request ends.
                if (gen == loadGen) viewModel.loading(type).value = false
            }
        }
    }

    // ── 渲染「自己」条 ──
    private fun renderSelfRow(me: MeInfo?) {
        // Returns until onViewCreated has bound the views, since me or myRank may change earlier.
        if (!::selfNickname.isInitialized) return
        // Without a user every field gets a placeholder, and the rank cell shows "--" on its own
        // background.
        if (me == null) {
            selfNickname.text = "未登录"
            selfLevelText.text = "Lv.--"
            selfUidText.text = "ID:--"
            selfAvatar.setFirstChar("?")
            selfMedal.visibility = View.GONE
            selfRankNum.visibility = View.VISIBLE
            selfRankNum.text = "--"
            selfRankNoWrap.setBackgroundResource(R.drawable.bg_rank_self_rankno)
            selfVipBadge.visibility = View.GONE
            selfLevelIcons.setLevel("star", 0, 0, 0, 0, 16)
            if (::selfGrowthBadge.isInitialized) selfGrowthBadge.visibility = View.GONE
            return
        }
        // 排名：1/2/3 用 MedalHexView，4+ 纯数字，无排名显示 "--"
        val myRank = viewModel.myRank(type).value?.rank
        // Example: rank 2 shows the medal, 7 shows "7", and null, 0 or a negative value shows "--"
        // with the placeholder background.
        when {
            myRank != null && myRank in 1..3 -> {
                selfMedal.visibility = View.VISIBLE
                selfRankNum.visibility = View.GONE
                selfMedal.setMedal(myRank)
                // The self row uses 11dp medal text; list rows use 13dp.
                selfMedal.setTextSizeDp(11f)
                selfRankNoWrap.setBackgroundResource(android.R.color.transparent)
            }
            myRank != null && myRank >= 4 -> {
                selfMedal.visibility = View.GONE
                selfRankNum.visibility = View.VISIBLE
                selfRankNum.text = myRank.toString()
                selfRankNoWrap.setBackgroundResource(android.R.color.transparent)
            }
            else -> {
                selfMedal.visibility = View.GONE
                selfRankNum.visibility = View.VISIBLE
                selfRankNum.text = "--"
                selfRankNoWrap.setBackgroundResource(R.drawable.bg_rank_self_rankno)
            }
        }
        selfNickname.text = me.nickname
        // A blank uid leaves whatever text the field already had, such as "ID:--" from a
        // logged-out render.
        if (!me.uid.isNullOrBlank()) selfUidText.text = "ID:${me.uid}"
        // The stored level is shown plus one, so level 4 reads "Lv.5"; the max stage shows the
        // full-level text whatever the number.
        selfLevelText.text = if (me.levelStage == "max") "满级" else "Lv.${me.level + 1}"
        // 头像
        val rawAvatar = me.avatar
        if (!rawAvatar.isNullOrBlank()) {
            // Paths not starting with "http" (this also covers https) are resolved by
            // ApiClient.absUrl; if that gives null the raw path is loaded as is.
            val url = if (rawAvatar.startsWith("http")) rawAvatar else ApiClient.absUrl(rawAvatar) ?: rawAvatar
            selfAvatar.setFirstChar(null)
            Glide.with(this).load(url).placeholder(R.drawable.avatar_placeholder).into(selfAvatar)
        } else {
            // Clearing the Glide target cancels a pending load, so an earlier image cannot replace
            // the letter fallback.
            Glide.with(this).clear(selfAvatar); selfAvatar.setImageDrawable(null)
            selfAvatar.setFirstChar(me.nickname.firstOrNull()?.toString() ?: "?")
        }
        // VIP
        if (me.isVip == 1 && me.vipLevel > 0) {
            // The badge needs both isVip == 1 and a positive level; anything else hides it.
            selfVipBadge.visibility = View.VISIBLE
            selfVipBadge.setVip(me.vipLevel, VipBadgeView.VipSize.SM)
        } else selfVipBadge.visibility = View.GONE
        // 等级图标
        selfLevelIcons.setLevel(me.levelStage, me.levelBirdCount, me.levelSunCount, me.levelMoonCount, me.levelStarCount, 16)
        // 增长：累计榜显示经验值，其它榜显示本期增长
        val growth = if (type == "total") me.exp else (viewModel.myRank(type).value?.growth ?: 0)
        // A value of 0 or less hides the badge, including when myGrowth was missing.
        if (growth > 0) {
            selfGrowthBadge.visibility = View.VISIBLE
            // Locale.US gives comma grouping on every device: 12345 on the total tab reads
            // "12,345", while 37 on another tab reads "+37".
            selfGrowthBadge.text = if (type == "total") NumberFormat.getNumberInstance(Locale.US).format(growth) else "+$growth"
        } else selfGrowthBadge.visibility = View.GONE
    }

    // ── 列表 Adapter ──
    inner class RankAdapter : RecyclerView.Adapter<RankAdapter.VH>() {
        /**
         * Replaced wholesale by submitList; notifyDataSetChanged then rebinds every visible row.
         */
        private var items: List<RankItem> = emptyList()
        fun submitList(list: List<RankItem>) { items = list; notifyDataSetChanged() }

        override fun onCreateViewHolder(p: ViewGroup, t: Int): VH =
            VH(LayoutInflater.from(p.context).inflate(R.layout.item_rank, p, false))

        /**
         * Rows are recycled, so every branch sets visibility, text and background both ways;
         * otherwise a reused holder would keep the previous user's medal, badge or picture.
         */
        override fun onBindViewHolder(h: VH, i: Int) {
            val item = items[i]
            val rank = item.rank
            // 排名：1/2/3 用 MedalHexView，4+ 纯数字
            h.nickname.text = item.nickname
            h.uidText.text = "ID:${item.uid}"
            // 等级显示 level + 1；满级（levelStage=max）显示「满级」
            h.levelText.text = if (item.levelStage == "max") "满级" else "Lv.${item.level + 1}"
            // Ranks outside 1..3, including 0 or negatives from the server, are shown as plain
            // numbers.
            if (rank in 1..3) {
                h.rankMedal.visibility = View.VISIBLE
                h.rankNum.visibility = View.GONE
                h.rankMedal.setMedal(rank)
                h.rankMedal.setTextSizeDp(13f)
            } else {
                h.rankMedal.visibility = View.GONE
                h.rankNum.visibility = View.VISIBLE
                h.rankNum.text = rank.toString()
            }
            h.root.setBackgroundResource(when (rank) { 1 -> R.drawable.bg_rank_top1; 2 -> R.drawable.bg_rank_top2; 3 -> R.drawable.bg_rank_top3; else -> R.drawable.bg_rank_normal })

            // 头像：有图加载图片，否则显示昵称首字
            val raw = item.avatar
            if (!raw.isNullOrBlank()) {
                val url = if (raw.startsWith("http")) raw else ApiClient.absUrl(raw) ?: raw
                h.avatar.setFirstChar(null)
                Glide.with(h.avatar).load(url).placeholder(R.drawable.avatar_placeholder).into(h.avatar)
            } else {
                // Cancels any load started for the previous item bound to this holder before the
                // letter is shown.
                Glide.with(h.avatar).clear(h.avatar); h.avatar.setImageDrawable(null)
                h.avatar.setFirstChar(item.nickname.firstOrNull()?.toString() ?: "?")
            }

            // VIP 徽章
            if (item.isVip == 1 && item.vipLevel > 0) {
                h.vipBadge.visibility = View.VISIBLE
                h.vipBadge.setVip(item.vipLevel, VipBadgeView.VipSize.SM)
            } else h.vipBadge.visibility = View.GONE

            // 等级图标
            h.levelIcons.setLevel(item.levelStage, item.levelBirdCount, item.levelSunCount, item.levelMoonCount, item.levelStarCount, 16)

            // 增长徽章
            if (item.growth > 0) {
                h.growthBadge.visibility = View.VISIBLE
                // Same formatting as the self row: grouped total on the total tab, "+n" elsewhere.
                h.growthBadge.text = if (type == "total") NumberFormat.getNumberInstance(Locale.US).format(item.growth) else "+${item.growth}"
            } else h.growthBadge.visibility = View.GONE

            // 整行点击 → FriendInfoActivity（点自己不跳转）
            h.root.setOnClickListener {
                val ctx = h.root.context
                // The own uid is parsed from the stored session JSON at click time; missing or
                // unparsable JSON gives "", so rows whose uid defaulted to "" also do nothing when
                // tapped.
                val myUid = SessionStore.userInfoJson?.let { json -> runCatching { SessionStore.gson.fromJson(json, UserInfo::class.java) }.getOrNull() }?.uid ?: ""
                if (item.uid == myUid) return@setOnClickListener
                // Opens the profile screen with the row's uid as the friendUid extra.
                ctx.startActivity(Intent(ctx, FriendInfoActivity::class.java)
                    .putExtra("friendUid", item.uid))
            }
        }

        override fun getItemCount() = items.size

        /**
         * Looks up each child view once per holder so binding does no view searches.
         */
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val root: View = v
            val rankNum: TextView = v.findViewById(R.id.rankNum)
            val rankMedal: MedalHexView = v.findViewById(R.id.rankMedal)
            val avatar: CircleImageView = v.findViewById(R.id.avatar)
            val nickname: TextView = v.findViewById(R.id.nickname)
            val levelText: TextView = v.findViewById(R.id.levelText)
            val uidText: TextView = v.findViewById(R.id.uidText)
            val vipBadge: VipBadgeView = v.findViewById(R.id.vipBadge)
            val levelIcons: LevelIconView = v.findViewById(R.id.levelIcons)
            val growthBadge: TextView = v.findViewById(R.id.growthBadge)
            init {
                // 列表头像加 3dp 边框
                avatar.borderWidthDp = 3f
            }
        }
    }
}
