package top.aaas.app.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import top.aaas.app.databinding.FragmentMessagesV2Binding
import top.aaas.app.model.SessionItem
import top.aaas.app.net.ApiClient
import top.aaas.app.net.WsClient
import top.aaas.app.ui.chat.ChatActivity
import top.aaas.app.ui.chat.GroupChatActivity

/**
 * 消息 tab：GET /api/auth/sessions 的会话列表（好友 + 群聊），
 * 可搜索；onResume 和 WS 收到新消息时重新拉取，未读总数交给 MainActivity 的 badgeMsg。
 */
class MessagesFragment : Fragment() {

    private var _binding: FragmentMessagesV2Binding? = null
    private val binding get() = _binding!!

    private val allSessions = mutableListOf<SessionItem>()
    private val shown = mutableListOf<SessionItem>()
    private lateinit var adapter: SessionAdapter
    private var keyword = ""

    /** 私聊消息没有 type；群消息 type=groupMsg。其余事件不影响会话列表 */
    private val wsListener: (JsonObject) -> Unit = { obj ->
        val type = obj.get("type")?.takeIf { !it.isJsonNull }?.asString
        if (type == null || type == "groupMsg") loadSessions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMessagesV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SessionAdapter(shown) { openSession(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString()?.trim().orEmpty()
                applyFilter()
            }
        })

        WsClient.addListener(wsListener)
        applyFilter()
    }

    override fun onResume() {
        super.onResume()
        loadSessions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WsClient.removeListener(wsListener)
        _binding = null
    }

    private fun loadSessions() {
        lifecycleScope.launch {
            try {
                val (code, msg, arr) = ApiClient.parseList(ApiClient.get("/api/auth/sessions"))
                if (code != 200 || arr == null) {
                    Log.w("MessagesFragment", "load sessions failed: code=$code msg=$msg")
                    return@launch
                }
                allSessions.clear()
                // 单条解析失败只丢这一条
                arr.forEach { el -> runCatching { parseSession(el.asJsonObject) }.getOrNull()?.let { allSessions += it } }
                applyFilter()
                (activity as? MainActivity)?.updateMsgBadge(allSessions.sumOf { it.unread })
            } catch (e: Exception) {
                Log.e("MessagesFragment", "load sessions failed", e)
            }
        }
    }

    private fun parseSession(o: JsonObject): SessionItem {
        fun str(k: String) = o.get(k)?.takeIf { !it.isJsonNull }?.asString
        return SessionItem(
            type = str("type") ?: "friend",
            targetId = str("targetId") ?: "",
            name = str("name") ?: "",
            avatar = str("avatar"),
            lastMessage = str("lastMessage") ?: "",
            timestamp = o.get("timestamp")?.takeIf { !it.isJsonNull }?.asLong ?: 0L,
            unread = o.get("unread")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
            vipLevel = o.get("vipLevel")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
            isVip = flag(o.get("isVip")),
            isOfficial = flag(o.get("isOfficial")),
            isNiceUid = flag(o.get("isNiceUid")),
            remark = str("remark"),
            banned = flag(o.get("banned"))
        )
    }

    /** 标志位兼容 0/1 与 true/false */
    private fun flag(el: JsonElement?): Boolean {
        val p = el?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: return false
        return if (p.isBoolean) p.asBoolean else runCatching { p.asInt == 1 }.getOrDefault(false)
    }

    private fun applyFilter() {
        val b = _binding ?: return
        shown.clear()
        shown += if (keyword.isEmpty()) allSessions else allSessions.filter {
            it.name.contains(keyword, true) ||
                (it.remark?.contains(keyword, true) ?: false) ||
                it.targetId.contains(keyword, true)
        }
        adapter.notifyDataSetChanged()
        b.empty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openSession(item: SessionItem) {
        val i = if (item.type == "group") {
            Intent(requireContext(), GroupChatActivity::class.java)
                .putExtra("groupId", item.targetId.toLongOrNull() ?: 0L)
                .putExtra("groupName", item.name)
        } else {
            Intent(requireContext(), ChatActivity::class.java)
                .putExtra("friendUid", item.targetId)
                .putExtra("friendName", item.remark?.takeIf { it.isNotBlank() } ?: item.name)
        }
        startActivity(i)
    }
}
