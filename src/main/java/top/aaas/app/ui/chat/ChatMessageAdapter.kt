/*
 * Binds a list of chat messages into rows of one shared layout, showing each as a text, voice or
 * image bubble on the right for the current user and on the left for others. onBindViewHolder
 * first hides every optional view, then picks a side and avatar, then a bubble by the message type
 * code, and finally attaches time, gesture and click handlers that report the Message to callbacks
 * set by the owner. Friend and own avatar data live in adapter fields; updateFriendInfo and
 * updateMyInfo replace them and rebind every row. Avatars go through bindAvatar, which handles
 * banned accounts and a first-letter fallback, and voice bubbles play through a fresh MediaPlayer
 * per tap.
 */
package top.aaas.app.ui.chat

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import top.aaas.app.R
import top.aaas.app.model.Message
import top.aaas.app.net.ApiClient
import top.aaas.app.ui.image.ImageViewerActivity
import top.aaas.app.ui.widget.CircleImageView
import top.aaas.app.ui.widget.RotatingBadgeView
import top.aaas.app.ui.widget.RotatingBadgeViewSmall
import top.aaas.app.util.ToastUtils
import top.aaas.app.util.formatShort

/**
 * A message counts as the user's own when its fromUid equals myUid; isGroup turns on the sender
 * name line above other people's bubbles.
 */
class ChatMessageAdapter(
  private val items: List<Message>,
  private val myUid: String,
  private val isGroup: Boolean = false,
  // Fallback names used until friend info is supplied
  private var friendFallbackName: String = "",
  private var myFallbackName: String = "",
  private var myAvatar: String = ""
) : RecyclerView.Adapter<ChatMessageAdapter.VH>() {

  // Values set through updateFriendInfo replace the fallbacks
  private var friendInfoName: String = friendFallbackName
  /**
   * Stays empty until updateFriendInfo, so another user's message without its own fromAvatar shows
   * the name's first letter instead of an image.
   */
  private var friendInfoAvatar: String = ""
  /**
   * Applies only to the other side's avatar; the own avatar gets no banned flag and is checked
   * only by name in bindAvatar.
   */
  private var friendInfoBanned: Boolean = false

  /**
   * The two double-tap callbacks and onBubbleLongClick are read when a row binds, so a later
   * assignment takes effect only once rows rebind; the avatar click callbacks are read at tap
   * time.
   */
  var onOtherBubbleDoubleClick: ((Message) -> Unit)? = null
  var onSelfBubbleDoubleClick: ((Message) -> Unit)? = null
  var onOtherAvatarClick: ((Message) -> Unit)? = null
  var onSelfAvatarClick: ((Message) -> Unit)? = null
  var onBubbleLongClick: ((Message) -> Unit)? = null

  fun updateFriendInfo(name: String, avatar: String, banned: Boolean = false) {
    friendInfoName = name
    friendInfoAvatar = avatar
    friendInfoBanned = banned
    // Any of these fields can change what every row shows, so the whole list rebinds rather than
    // single items.
    notifyDataSetChanged()
  }

  fun updateMyInfo(avatar: String) {
    myAvatar = avatar
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message_v3, parent, false)
    return VH(v)
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: VH, position: Int) {
    val m = items[position]
    val isSelf = (m.fromUid == myUid)
    // Rows are recycled, so every optional view is hidden first and each branch below shows only
    // what this message needs; otherwise a previous message's bubble or badge would remain.
    holder.avatarOther.visibility = View.GONE
    holder.avatarSelf.visibility = View.GONE
    holder.bubbleText.visibility = View.GONE
    holder.bubbleVoice.visibility = View.GONE
    holder.bubbleImage.visibility = View.GONE
    holder.nameLine.visibility = View.GONE
    holder.nameOther.visibility = View.GONE
    holder.officialBadgeMsg.visibility = View.GONE
    holder.uidMsg.visibility = View.GONE
    holder.niceBadgeMsg.visibility = View.GONE
    holder.tvTime.visibility = View.GONE
    holder.tvTimeVoice.visibility = View.GONE
    // A gesture listener from the previous row's message is dropped; the block below sets this row's.
    holder.bubbleText.setOnTouchListener(null)
    holder.bubbleVoice.setOnTouchListener(null)
    holder.imageView.setOnTouchListener(null)

    if (isSelf) {
      holder.messageRow.gravity = Gravity.END or Gravity.BOTTOM
      holder.contentCol.gravity = Gravity.END
      holder.avatarSelf.visibility = View.VISIBLE
      bindAvatar(holder.avatarSelf, myAvatar, myFallbackName)
      holder.avatarSelf.setOnClickListener { onSelfAvatarClick?.invoke(m) }
    } else {
      holder.messageRow.gravity = Gravity.START or Gravity.BOTTOM
      holder.contentCol.gravity = Gravity.START
      holder.avatarOther.visibility = View.VISIBLE
      // Use the avatar and nick from the message if present, else the friend info
      val avatarToUse = if (m.fromAvatar.isNotBlank()) m.fromAvatar else friendInfoAvatar
      val nameToUse = if (m.fromNick.isNotBlank()) m.fromNick else friendInfoName
      bindAvatar(holder.avatarOther, avatarToUse, nameToUse, friendInfoBanned)

      if (isGroup && m.fromNick.isNotBlank()) {
        holder.nameLine.visibility = View.VISIBLE
        holder.nameOther.visibility = View.VISIBLE
        // Runs of whitespace, line breaks included, collapse to one space, so "Amy \n  Lee" shows
        // as "Amy Lee".
        holder.nameOther.text = m.fromNick.trim().replace(Regex("\\s+"), " ")
        if (m.isOfficial == 1) holder.officialBadgeMsg.visibility = View.VISIBLE
        holder.uidMsg.visibility = View.VISIBLE
        holder.uidMsg.text = "ID：${m.fromUid}"
        if (m.isNiceUid == 1) {
          holder.niceBadgeMsg.visibility = View.VISIBLE
          holder.niceBadgeMsg.isOfficial = false
        }
      }
    }

    // ── Revoked message ──
    if (m.type == "revoked" || m.isRevoked) {
      // A revoked message reuses the text bubble with fixed gray text, and no media or gestures
      // are attached to it.
      holder.bubbleText.visibility = View.VISIBLE
      holder.bubbleTextContent.text = "消息已撤回"
      holder.bubbleTextContent.setTextColor(0xFF999999.toInt())
      holder.bubbleText.setBackgroundResource(if (isSelf) R.drawable.bg_bubble_me else R.drawable.bg_bubble_you)
    } else {
      // Type codes map to bubbles: "image", "0" or "2" give an image bubble, "voice" or "1" a
      // voice bubble, and any other value falls through to plain text from content; for example
      // type "1" shows the voice bubble.
      val isImg = (m.type == "image" || m.type == "0" || m.type == "2")
      val isVoice = (m.type == "voice" || m.type == "1")

      if (isImg) {
        holder.bubbleImage.visibility = View.VISIBLE
        holder.bubbleImage.setBackgroundResource(if (isSelf) R.drawable.bg_bubble_me else R.drawable.bg_bubble_you)
        // Values starting with "http" are used as given, and other paths are resolved through
        // ApiClient.absUrl.
        val fullUrl = m.imgUrl?.let { if (it.startsWith("http")) it else ApiClient.absUrl(it) }
        Glide.with(holder.itemView)
          .load(fullUrl)
          .placeholder(R.drawable.bg_bubble_image)
          .into(holder.imageView)
        holder.tvTimeImage.text = formatShort(m.timestamp)
        holder.tvTimeImage.gravity = if (isSelf) Gravity.END else Gravity.START
        holder.tvTimeImage.visibility = View.VISIBLE
        holder.imageView.setOnClickListener {
          val ctx = holder.itemView.context
          val i = Intent(ctx, ImageViewerActivity::class.java)
          // NEW_TASK lets the viewer start even when the row's context is not an Activity.
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          i.putExtra(ImageViewerActivity.EXTRA_URL, fullUrl)
          ctx.startActivity(i)
        }
      } else if (isVoice) {
        holder.bubbleVoice.visibility = View.VISIBLE
        holder.bubbleVoice.setBackgroundResource(if (isSelf) R.drawable.bg_bubble_me else R.drawable.bg_bubble_you)
        val voiceColor = if (isSelf) 0xFFFFFFFF.toInt() else 0xFF1D1D1F.toInt()
        holder.voiceDuration.setTextColor(voiceColor)
        holder.bubbleVoice.findViewById<ImageView>(R.id.playIcon).setColorFilter(voiceColor)
        // The duration gets a trailing double quote, so 12 shows as 12".
        holder.voiceDuration.text = "${m.duration}\""
        holder.tvTimeVoice.text = formatShort(m.timestamp)
        holder.tvTimeVoice.visibility = View.VISIBLE
        holder.bubbleVoice.setOnClickListener {
          // The URL is resolved at tap time; with a null voiceUrl the tap does nothing.
          val url = m.voiceUrl?.let { if (it.startsWith("http")) it else ApiClient.absUrl(it) }
          url ?: return@setOnClickListener
          playVoice(holder.itemView.context, url)
        }
      } else {
        holder.bubbleText.visibility = View.VISIBLE
        holder.bubbleText.setBackgroundResource(if (isSelf) R.drawable.bg_bubble_me else R.drawable.bg_bubble_you)
        val textColor = if (isSelf) 0xFFFFFFFF.toInt() else 0xFF1D1D1F.toInt()
        holder.bubbleTextContent.setTextColor(textColor)
        holder.bubbleTextContent.text = m.content
      }
    }

    holder.tvTime.text = formatShort(m.timestamp)
    holder.tvTime.gravity = if (isSelf) Gravity.END else Gravity.START
    holder.tvTime.visibility = View.VISIBLE

    // Double-tap and long-press gestures on stored, non-revoked messages
    if (m.id > 0 && !m.isRevoked && m.type != "revoked") {
      // Must match the type mapping above so the detector sits on the view that is actually
      // visible for this message.
      val targetView = when (m.type) {
        "voice", "1" -> holder.bubbleVoice
        "image", "0", "2" -> holder.imageView
        else -> holder.bubbleText
      }
      val dblCallback = if (isSelf) onSelfBubbleDoubleClick else onOtherBubbleDoubleClick
      val lpCallback = onBubbleLongClick
      // With neither callback set no touch listener is attached, and the one cleared at the start
      // of binding stays cleared.
      if (dblCallback != null || lpCallback != null) {
        val gd = GestureDetector(targetView.context, object : GestureDetector.SimpleOnGestureListener() {
          override fun onDoubleTap(e: MotionEvent): Boolean { dblCallback?.invoke(m); return true }
          override fun onLongPress(e: MotionEvent) { lpCallback?.invoke(m) }
        })
        // Returning false leaves the event unconsumed, so the detector only observes and the
        // view's own click handling, such as opening the image viewer or playing voice, still
        // runs.
        targetView.setOnTouchListener { _, event -> gd.onTouchEvent(event); false }
      }
    }

    if (!isSelf) holder.avatarOther.setOnClickListener { onOtherAvatarClick?.invoke(m) }
  }

  private fun bindAvatar(iv: CircleImageView, avatar: String, fallbackName: String, friendBanned: Boolean = false) {
    // friendBanned (the friend's avatar only) or a name equal to the banned-account text counts as
    // banned.
    val banned = friendBanned || fallbackName.trim() == "该账号已被封禁"
    if (banned) {
      // Clearing the Glide request stops an earlier load for this recycled view from filling in an
      // image after it was marked banned.
      Glide.with(iv).clear(iv)
      iv.setImageDrawable(null)
      iv.setBackgroundResource(0)
      iv.setBanned(true)
      return
    }

    iv.setBanned(false)
    // The gray fallback background sits behind the avatar while the image loads or when only a
    // letter is shown.
    iv.setBackgroundResource(R.drawable.bg_avatar_fallback_gray)
    if (avatar.isNotBlank()) {
      // The elvis applies to the absUrl branch only, so a null result there becomes an empty URL.
      val url = if (avatar.startsWith("http")) avatar else ApiClient.absUrl(avatar) ?: ""
      Glide.with(iv).load(url).placeholder(R.drawable.bg_msg_avatar_circle).into(iv)
      iv.setFirstChar(null)
    } else {
      iv.setImageDrawable(null)
      // With a blank avatar the first character of the trimmed name is shown, so "  Amy" gives
      // "A", and an empty or blank name gives "?".
      iv.setFirstChar(fallbackName.trim().take(1).ifEmpty { "?" })
    }
  }

  /**
   * Every tap creates a new MediaPlayer, which is released when playback completes. prepareAsync
   * keeps preparation off the UI thread; a setup error releases the player and is shown.
   */
  private fun playVoice(ctx: Context, url: String) {
    val mp = MediaPlayer()
    runCatching {
      mp.setDataSource(url)
      mp.setOnPreparedListener { mp.start() }
      mp.setOnCompletionListener { mp.release() }
      mp.prepareAsync()
    }.onFailure {
      mp.release()
      ToastUtils.show(ctx, "语音播放失败")
    }
  }

  /**
   * Holds every view of item_message_v3, looked up once per holder; all three bubble kinds live in
   * one layout, so binding switches between them through visibility alone.
   */
  class VH(v: View) : RecyclerView.ViewHolder(v) {
    val avatarOther: CircleImageView = v.findViewById(R.id.avatarOther)
    val avatarSelf: CircleImageView = v.findViewById(R.id.avatarSelf)
    val bubbleText: LinearLayout = v.findViewById(R.id.bubbleText)
    val bubbleTextContent: TextView = v.findViewById(R.id.bubbleTextContent)
    val bubbleVoice: LinearLayout = v.findViewById(R.id.bubbleVoice)
    val voiceDuration: TextView = v.findViewById(R.id.voiceDuration)
    val tvTimeVoice: TextView = v.findViewById(R.id.tvTimeVoice)
    val bubbleImage: LinearLayout = v.findViewById(R.id.bubbleImage)
    val imageView: ImageView = v.findViewById(R.id.imageView)
    val tvTimeImage: TextView = v.findViewById(R.id.tvTimeImage)
    val tvTime: TextView = v.findViewById(R.id.tvTime)
    val nameOther: TextView = v.findViewById(R.id.nameOther)
    val nameLine: LinearLayout = v.findViewById(R.id.nameLine)
    val officialBadgeMsg: RotatingBadgeViewSmall = v.findViewById(R.id.officialBadgeMsg)
    val uidMsg: TextView = v.findViewById(R.id.uidMsg)
    val niceBadgeMsg: RotatingBadgeView = v.findViewById(R.id.niceBadgeMsg)
    val contentCol: LinearLayout = v.findViewById(R.id.contentCol)
    val messageRow: LinearLayout = v.findViewById(R.id.messageRow)
  }
}
