package stub.server

// The in-memory records of FakeServer. Times are epoch milliseconds; they are formatted on output.

class User(val uid: String, var username: String, var password: String, val createTime: Long) {
    var nickname = username
    var avatar = ""
    var bio = ""
    var email = ""
    var exp = 0
    var balance = 0
    var vipExp = 0
    var vipExpire = 0L
    var isOfficial = false
    var isNiceUid = false
    var banned = false
    var banReason = ""
    var banTime = ""
    var pushToken: String? = null
    val growth = mutableListOf<Growth>()
    val wallet = mutableListOf<WalletLog>()
    val bag = mutableListOf<NiceNumber>()
}

class Growth(val time: Long, val amount: Int)
class WalletLog(val title: String, val amount: Int, val balance: Int, val time: Long)

class FriendRequest(val id: Long, val from: String, val to: String, var verifyMsg: String, var status: String, var time: Long)
class Report(val reporter: String, val reportedUid: String, val category: String, val reason: String, val time: Long)

class Message(
    val id: Long, val from: String, val to: String, val groupId: Long?,
    val content: String, val imgUrl: String?, val voiceUrl: String?, val duration: Int, val time: Long,
) { var revoked = false }

class Group(val id: Long, var name: String, var avatar: String, val createTime: Long) {
    var description = ""
    var notice = ""
    var mutedAll = false
    /** uid -> role: 0 member, 1 admin, 2 owner. Insertion order is join order. */
    val members = LinkedHashMap<String, Int>()
    val messages = mutableListOf<Message>()
    val owner: String? get() = members.entries.firstOrNull { it.value == 2 }?.key
}

class GroupApply(val id: Long, val groupId: Long, val uid: String, var verifyMsg: String, var status: String, var time: Long)

class Post(val id: Int, val uid: String, val content: String, val images: List<String>, val location: String?, val visibility: String, val time: Long) {
    /** uid -> time liked, in like order. */
    val likes = LinkedHashMap<String, Long>()
    val comments = mutableListOf<Comment>()
}

class Comment(val id: Int, val postId: Int, val uid: String, val replyToUid: String?, val content: String, val time: Long)

class ExpPack(val id: Int, val amount: Int, val price: Int)
class VipPlan(val id: String, val name: String, val desc: String, val days: Int, val price: Int)
class NiceNumber(val id: Int, val uid: String, val type: String, val price: Int, val desc: String) { var owner: String? = null }

class Upload(val contentType: String, val bytes: ByteArray)
