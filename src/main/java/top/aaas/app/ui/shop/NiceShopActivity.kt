package top.aaas.app.ui.shop

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.databinding.ActivityShopListV2Binding
import top.aaas.app.net.ApiClient
import top.aaas.app.util.JsonSafe
import top.aaas.app.util.ToastUtils

/**
 * 靓号商城：在售靓号按类型筛选，确认后购买；背包里是我已拥有的靓号。
 */
class NiceShopActivity : AppCompatActivity() {
    private val TAG = "NiceShop"

    private lateinit var binding: ActivityShopListV2Binding
    private val all = mutableListOf<NiceItem>()
    private val shown = mutableListOf<NiceItem>()
    private lateinit var adapter: NiceAdapter
    // null 为全部
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopListV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.title.text = "靓号商城"

        // 显示背包按钮和标签栏，隐藏经验相关元素
        binding.balanceBarDivider.visibility = View.GONE
        binding.exp.visibility = View.GONE
        binding.expSuffix.visibility = View.GONE
        binding.introWrap.visibility = View.GONE
        binding.btnBag.visibility = View.VISIBLE
        binding.tabsWrap.visibility = View.VISIBLE
        binding.bagPage.visibility = View.GONE

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = NiceAdapter(shown) { item -> confirmBuy(item) }
        binding.recyclerView.adapter = adapter

        binding.tabAll.setOnClickListener { selectTab(null) }
        binding.tabNormal.setOnClickListener { selectTab("normal") }
        binding.tabAdvanced.setOnClickListener { selectTab("advanced") }
        binding.tabSupreme.setOnClickListener { selectTab("supreme") }
        selectTab(null)

        binding.btnBag.setOnClickListener { showBag(true) }
        binding.btnBagBack.setOnClickListener { showBag(false) }
    }

    override fun onResume() {
        super.onResume()
        // 购买或充值回来后刷新余额和列表
        load()
    }

    private fun selectTab(t: String?) {
        type = t
        val tabs = listOf(null to binding.tabAll, "normal" to binding.tabNormal,
            "advanced" to binding.tabAdvanced, "supreme" to binding.tabSupreme)
        for ((k, tv) in tabs) {
            val on = k == t
            tv.setBackgroundResource(if (on) R.drawable.bg_shop_tab_active else 0)
            tv.setTextColor(ContextCompat.getColor(this, if (on) R.color.white else R.color.web_tab_inactive))
        }
        shown.clear()
        shown.addAll(all.filter { t == null || it.type == t })
        adapter.notifyDataSetChanged()
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                val meResp = ApiClient.get("/api/auth/me")
                Log.i(TAG, "/me resp: $meResp")
                val (meCode, _, me) = ApiClient.parseBase(meResp)
                if ((meCode == 200 || meCode == 0) && me != null) {
                    val bal = me.get("balance")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
                    binding.balance.text = String.format("%.2f", bal)
                }

                val resp = ApiClient.get("/api/auth/shop/nice/list")
                Log.i(TAG, "/shop/nice/list resp: $resp")
                val (code, msg, arr) = ApiClient.parseList(resp)
                if (code != 200 && code != 0) {
                    ToastUtils.show(this@NiceShopActivity, msg.ifBlank { "靓号列表加载失败" })
                    return@launch
                }
                all.clear()
                arr?.forEach { all.add(niceItem(it.asJsonObject)) }
                selectTab(type)
                if (all.isEmpty()) ToastUtils.show(this@NiceShopActivity, "暂无在售靓号")
            } catch (e: Exception) {
                Log.e(TAG, "load err", e)
                ToastUtils.show(this@NiceShopActivity, "网络错误：${e.message}")
            }
        }
    }

    private fun niceItem(o: com.google.gson.JsonObject) = NiceItem(
        id = o.get("id")?.takeIf { !it.isJsonNull }?.asString ?: "",
        uid = o.get("uid")?.takeIf { !it.isJsonNull }?.asString ?: "",
        type = o.get("type")?.takeIf { !it.isJsonNull }?.asString ?: "normal",
        price = JsonSafe.parseIntSafe(o.get("price"))
    )

    private fun confirmBuy(item: NiceItem) {
        AlertDialog.Builder(this)
            .setTitle("确认购买")
            .setMessage("确定购买靓号 ${item.uid}？\n价格：¥${item.price}")
            .setPositiveButton("确定") { _, _ -> buy(item) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun buy(item: NiceItem) {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.post("/api/auth/shop/nice/buy", mapOf("id" to item.id))
                Log.i(TAG, "/shop/nice/buy resp: $resp")
                val (code, msg, _) = ApiClient.parseBase(resp)
                if (code == 200) {
                    ToastUtils.show(this@NiceShopActivity, "购买成功，已放入背包")
                    load()
                } else {
                    // 余额不足等由服务端拒绝，原样提示
                    ToastUtils.show(this@NiceShopActivity, msg.ifBlank { "购买失败" })
                }
            } catch (e: Exception) {
                ToastUtils.show(this@NiceShopActivity, "购买失败：${e.message}")
            }
        }
    }

    private fun showBag(open: Boolean) {
        binding.bagPage.visibility = if (open) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (open) View.GONE else View.VISIBLE
        binding.tabsWrap.visibility = if (open) View.GONE else View.VISIBLE
        if (open) loadBag()
    }

    /** 背包沿用 NiceAdapter 的卡片样式，只是不显示价格 */
    private fun loadBag() {
        binding.bagList.removeAllViews()
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/shop/nice/bag")
                Log.i(TAG, "/shop/nice/bag resp: $resp")
                val (code, msg, arr) = ApiClient.parseList(resp)
                if (code != 200 && code != 0) {
                    ToastUtils.show(this@NiceShopActivity, msg.ifBlank { "背包加载失败" })
                    return@launch
                }
                val mine = arr?.map { niceItem(it.asJsonObject) } ?: emptyList()
                val bagAdapter = NiceAdapter(mine) {}
                binding.bagList.removeAllViews()
                for (i in mine.indices) {
                    val vh = bagAdapter.onCreateViewHolder(binding.bagList, 0)
                    bagAdapter.onBindViewHolder(vh, i)
                    vh.price.visibility = View.GONE
                    binding.bagList.addView(vh.itemView)
                }
                if (mine.isEmpty()) {
                    binding.bagList.addView(TextView(this@NiceShopActivity).apply {
                        text = "还没有靓号"
                        gravity = Gravity.CENTER
                        setPadding(0, dp(40), 0, dp(40))
                        setTextColor(ContextCompat.getColor(this@NiceShopActivity, R.color.web_perk_desc))
                    })
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadBag err", e)
                ToastUtils.show(this@NiceShopActivity, "网络错误：${e.message}")
            }
        }
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
