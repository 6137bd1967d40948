/*
 * Shows the shop entry screen, where the back button closes it and two cards open separate shop
 * activities. It also shows the user's balance, which is fetched again from the auth "me" endpoint
 * on every resume so it is current after returning from a child shop.
 */
package top.aaas.app.ui.shop

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import top.aaas.app.R
import top.aaas.app.data.SessionStore
import top.aaas.app.net.ApiClient
import top.aaas.app.util.ToastUtils

class ShopActivity : AppCompatActivity() {
    private val TAG = "Shop"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_main_v2)

        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }

        // 卡片点击跳转
        findViewById<View>(R.id.cardNice).setOnClickListener {
            startActivity(Intent(this, NiceShopActivity::class.java))
        }
        findViewById<View>(R.id.cardExp).setOnClickListener {
            startActivity(Intent(this, ExpShopActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        loadBalance()
    }

    // 拉取用户信息并显示余额
    private fun loadBalance() {
        lifecycleScope.launch {
            try {
                val respStr = ApiClient.get("/api/auth/me")
                Log.i(TAG, "/me resp: $respStr")
                // A body that is not a JSON object becomes null instead of throwing, so the
                // balance stays as it was and no toast appears.
                val json = runCatching { JsonParser.parseString(respStr).asJsonObject }.getOrNull()
                // A missing code becomes -1. Only 200 or 0 count as success, and any other code
                // leaves the old balance text untouched.
                val code = json?.get("code")?.asInt ?: -1
                if (json != null && (code == 200 || code == 0)) {
                    val dataObj = json.get("data")
                    if (dataObj != null && !dataObj.isJsonNull && dataObj.isJsonObject) {
                        val user = dataObj.asJsonObject
                        // 本地会话缓存
                        SessionStore.userInfoJson = user.toString()
                        // A missing or JSON-null balance shows as 0.00, and 5.5 shows as 5.50. The
                        // format uses the device's default locale, so the decimal separator may be
                        // a comma.
                        val bal = user.get("balance")?.takeUnless { e -> e.isJsonNull }?.asDouble ?: 0.0
                        findViewById<TextView>(R.id.shopBalance).text = String.format("%.2f", bal)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadBalance err", e)
                ToastUtils.show(this@ShopActivity, "网络错误：" + e.message)
            }
        }
    }
}
