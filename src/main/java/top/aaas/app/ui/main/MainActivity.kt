package top.aaas.app.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import top.aaas.app.R
import top.aaas.app.databinding.ActivityMainV2Binding
import top.aaas.app.ui.contact.AddFriendActivity
import top.aaas.app.ui.contact.ContactsFragment
import top.aaas.app.ui.discover.DiscoverFragment
import top.aaas.app.ui.group.CreateGroupActivity
import top.aaas.app.ui.profile.ProfileFragment

/**
 * 主页：消息 / 通讯录 / 发现 / 我 四个 tab。
 * 各 tab 的 Fragment 只 add 一次，切换时 hide/show，保持状态。
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainV2Binding

    private val tabIcons = intArrayOf(R.drawable.ic_chat, R.drawable.ic_contacts, R.drawable.ic_discover, R.drawable.ic_me)
    private val tabIconsFilled = intArrayOf(R.drawable.ic_chat_filled, R.drawable.ic_contacts_filled, R.drawable.ic_discover_filled, R.drawable.ic_me_filled)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tabMsg.setOnClickListener { switchTab(0) }
        binding.tabContact.setOnClickListener { switchTab(1) }
        binding.tabDiscover.setOnClickListener { switchTab(2) }
        binding.tabMe.setOnClickListener { switchTab(3) }

        // ➕ 弹层：添加好友 / 创建群聊
        binding.btnRight.setOnClickListener { showMenu(true) }
        binding.overlay.setOnClickListener { showMenu(false) }
        binding.menuAddFriend.setOnClickListener {
            showMenu(false)
            startActivity(Intent(this, AddFriendActivity::class.java))
        }
        binding.menuCreateGroup.setOnClickListener {
            showMenu(false)
            startActivity(Intent(this, CreateGroupActivity::class.java))
        }

        binding.badgeContact.visibility = View.GONE
        updateMsgBadge(0)
        // openAdd=1 → 通讯录 tab（ContactsFragment 自己读 intent 弹菜单）
        switchTab(if (intent?.getStringExtra("openAdd") == "1") 1 else 0)
    }

    /** 通知点击（CLEAR_TOP | SINGLE_TOP）复用本实例时走这里 */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent?.getStringExtra("openAdd") == "1") switchTab(1)
    }

    private fun switchTab(index: Int) {
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        for (i in 0 until 4) {
            val tag = "tab$i"
            val f = fm.findFragmentByTag(tag)
            if (i == index) {
                if (f == null) tx.add(R.id.contentContainer, newTab(i), tag) else tx.show(f)
            } else if (f != null) {
                tx.hide(f)
            }
        }
        tx.commit()

        val icons = listOf(binding.tabIcon0, binding.tabIcon1, binding.tabIcon2, binding.tabIcon3)
        val labels = listOf(binding.tabLabel0, binding.tabLabel1, binding.tabLabel2, binding.tabLabel3)
        for (i in 0 until 4) {
            val active = i == index
            icons[i].setImageResource(if (active) tabIconsFilled[i] else tabIcons[i])
            labels[i].setTextColor(ContextCompat.getColor(this, if (active) R.color.tab_active else R.color.tab_inactive))
        }
        binding.headerTitle.text = labels[index].text
        // 通讯录 tab 自带头部栏
        binding.mainHeaderBar.visibility = if (index == 1) View.GONE else View.VISIBLE
        showMenu(false)
    }

    private fun newTab(i: Int): Fragment = when (i) {
        0 -> MessagesFragment()
        1 -> ContactsFragment()
        2 -> DiscoverFragment()
        else -> ProfileFragment()
    }

    private fun showMenu(show: Boolean) {
        val v = if (show) View.VISIBLE else View.GONE
        binding.overlay.visibility = v
        binding.menuBox.visibility = v
    }

    /** 消息 tab 未读总数（MessagesFragment 每次加载会话后调用） */
    fun updateMsgBadge(count: Int) {
        binding.badgeMsg.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.badgeMsg.text = if (count > 99) "99+" else count.toString()
    }
}
