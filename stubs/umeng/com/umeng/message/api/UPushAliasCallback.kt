/* Stand-in for the Umeng push SDK's alias callback (see com.umeng.message.PushAgent). */
package com.umeng.message.api

interface UPushAliasCallback {
    fun onMessage(isSuccess: Boolean, message: String)
}
