package top.aaas.app.ui.shop

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.databinding.ActivityWalletBinding
import top.aaas.app.databinding.DialogWalletRedeemBinding
import top.aaas.app.net.ApiClient
import top.aaas.app.util.JsonSafe
import top.aaas.app.util.ToastUtils

/**
 * 钱包：余额、余额变动记录（分页）、兑换码充值。
 */
class WalletActivity : AppCompatActivity() {
    private val TAG = "Wallet"
    private val PAGE_SIZE = 20

    private lateinit var binding: ActivityWalletBinding
    private var page = 0
    private var loaded = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topBar.topBarTitle.text = "我的钱包"
        binding.topBar.topBarBack.setOnClickListener { finish() }
        binding.topBar.topBarBalanceBtn.visibility = View.GONE

        binding.topupBtn.setOnClickListener { showRedeem() }
        binding.loadMoreBtn.setOnClickListener { loadLogs(page + 1) }

        loadBalance()
        loadLogs(1)
    }

    private fun loadBalance() {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/me")
                Log.i(TAG, "/me resp: $resp")
                val (code, _, d) = ApiClient.parseBase(resp)
                if ((code == 200 || code == 0) && d != null) {
                    SessionStore.userInfoJson = d.toString()
                    showBalance(d.get("balance")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0)
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadBalance err", e)
                ToastUtils.show(this@WalletActivity, "网络错误：${e.message}")
            }
        }
    }

    private fun showBalance(bal: Double) {
        binding.balanceNum.text = String.format("%.2f", bal)
    }

    /** 第 1 页清空列表重来，之后的页追加在后面 */
    private fun loadLogs(p: Int) {
        binding.loadMoreBtn.isEnabled = false
        lifecycleScope.launch {
            try {
                val resp = ApiClient.get("/api/auth/wallet/logs?page=$p&limit=$PAGE_SIZE")
                Log.i(TAG, "/wallet/logs resp: $resp")
                val (code, msg, d) = ApiClient.parseBase(resp)
                if ((code != 200 && code != 0) || d == null) {
                    ToastUtils.show(this@WalletActivity, msg.ifBlank { "记录加载失败" })
                    return@launch
                }
                if (p == 1) {
                    binding.logsList.removeAllViews()
                    loaded = 0
                }
                val list = d.get("list")?.takeIf { it.isJsonArray }?.asJsonArray
                list?.forEach { binding.logsList.addView(logRow(it.asJsonObject)) }
                loaded += list?.size() ?: 0
                page = p
                val total = JsonSafe.parseIntSafe(d.get("total"))
                binding.logsEmpty.visibility = if (loaded == 0) View.VISIBLE else View.GONE
                binding.loadMoreBtn.visibility =
                    if (loaded < total && (list?.size() ?: 0) > 0) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                Log.e(TAG, "loadLogs err", e)
                ToastUtils.show(this@WalletActivity, "网络错误：${e.message}")
            } finally {
                binding.loadMoreBtn.isEnabled = true
            }
        }
    }

    /** 一条记录：左侧标题 + 时间，右侧金额（收入绿 / 支出红）+ 变动后余额 */
    private fun logRow(o: JsonObject): View {
        val amount = JsonSafe.parseIntSafe(o.get("amount"))
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.setBackgroundResource(R.drawable.bg_wallet_log_row)
        row.setPadding(dp(16), dp(12), dp(16), dp(12))

        val left = LinearLayout(this)
        left.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.text = o.get("title")?.takeIf { !it.isJsonNull }?.asString ?: ""
        title.textSize = 15f
        title.setTextColor(ContextCompat.getColor(this, R.color.web_text_primary))
        left.addView(title)
        val time = TextView(this)
        time.text = o.get("create_time")?.takeIf { !it.isJsonNull }?.asString ?: ""
        time.textSize = 12f
        time.setTextColor(ContextCompat.getColor(this, R.color.ios_text_secondary))
        left.addView(time)
        row.addView(left, LinearLayout.LayoutParams(0, -2, 1f))

        val right = LinearLayout(this)
        right.orientation = LinearLayout.VERTICAL
        right.gravity = android.view.Gravity.END
        val amountTv = TextView(this)
        amountTv.text = if (amount > 0) "+$amount" else "$amount"
        amountTv.textSize = 16f
        amountTv.typeface = Typeface.DEFAULT_BOLD
        amountTv.setTextColor(ContextCompat.getColor(this, if (amount >= 0) R.color.ios_green else R.color.ios_red))
        right.addView(amountTv)
        val balTv = TextView(this)
        balTv.text = "余额 ${JsonSafe.parseIntSafe(o.get("balance"))}"
        balTv.textSize = 12f
        balTv.setTextColor(ContextCompat.getColor(this, R.color.ios_text_secondary))
        right.addView(balTv)
        row.addView(right)
        return row
    }

    /** 兑换码充值弹窗：被拒时在 modalErr 显示服务端的话 */
    private fun showRedeem() {
        val d = DialogWalletRedeemBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(d.root).create()
        d.modalErr.visibility = View.GONE
        d.confirmBtn.setOnClickListener {
            val code = d.codeInput.text.toString().trim()
            if (code.isEmpty()) {
                d.modalErr.text = "请输入兑换码"
                d.modalErr.visibility = View.VISIBLE
                return@setOnClickListener
            }
            d.confirmBtn.isEnabled = false
            lifecycleScope.launch {
                try {
                    val resp = ApiClient.post("/api/auth/wallet/redeem", mapOf("code" to code))
                    Log.i(TAG, "/wallet/redeem resp: $resp")
                    val (rc, msg, data) = ApiClient.parseBase(resp)
                    if (rc == 200 || rc == 0) {
                        dialog.dismiss()
                        val amount = JsonSafe.parseIntSafe(data?.get("amount"))
                        ToastUtils.show(this@WalletActivity, "兑换成功 +$amount")
                        data?.get("balance")?.takeIf { !it.isJsonNull }?.let { showBalance(it.asDouble) }
                        loadLogs(1)
                    } else {
                        d.modalErr.text = msg.ifBlank { "兑换失败" }
                        d.modalErr.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    d.modalErr.text = "网络错误：${e.message}"
                    d.modalErr.visibility = View.VISIBLE
                } finally {
                    d.confirmBtn.isEnabled = true
                }
            }
        }
        dialog.show()
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
