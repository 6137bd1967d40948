/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. It holds only
 * the members that push.PushHelper calls. register makes a device token of its own and answers
 * success; the alias calls answer success. Nothing is sent anywhere.
 */
package com.umeng.message

import android.content.Context
import com.umeng.message.api.UPushAliasCallback
import com.umeng.message.api.UPushRegisterCallback
import java.util.UUID

class PushAgent private constructor() {
    private val aliases = mutableMapOf<String, String>()
    private var token: String? = null

    fun register(callback: UPushRegisterCallback) {
        val t = token ?: UUID.randomUUID().toString().replace("-", "").also { token = it }
        callback.onSuccess(t)
    }

    fun setAlias(alias: String, type: String, callback: UPushAliasCallback) {
        aliases[type] = alias
        callback.onMessage(true, "")
    }

    fun deleteAlias(alias: String, type: String, callback: UPushAliasCallback) {
        aliases.remove(type)
        callback.onMessage(true, "")
    }

    companion object {
        private val instance = PushAgent()

        @JvmStatic
        fun getInstance(context: Context): PushAgent = instance
    }
}
