/* Stand-in for the Umeng push SDK's register callback (see com.umeng.message.PushAgent). */
package com.umeng.message.api

interface UPushRegisterCallback {
    fun onSuccess(token: String)
    fun onFailure(errCode: String, errMsg: String)
}
