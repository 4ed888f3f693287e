/*
 * Handles callbacks from the com.igexin push SDK service. It logs the service process id and the
 * client id. For each transmitted message it sends a feedback receipt with action 90001 and
 * decodes the payload bytes as UTF-8. For command results it casts the message to the type
 * matching its action, reads its fields, and turns a set-tag result code into a Chinese status
 * text.
 */
package com.my.getuilibrary

import android.content.Context
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage

class GeTuiIntentService : GTIntentService() {

    /**
     * 接收当前 Service 的进程ID
     */
    override fun onReceiveServicePid(context: Context, pid: Int) {
        // Logged only at debug level.
        Log.d("GTIntentService", "onReceiveServicePid -> $pid")
    }


    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkg = msg.pkgName
        val cid = msg.clientId

        // 发送消息回执
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)

        // The payload can be null, in which case data is null too.
        val data = payload?.toString(Charsets.UTF_8)
    }

    /**
     * 接收 cid
     */
    override fun onReceiveClientId(context: Context, clientid: String) {
        Log.e("GETUI", "onReceiveClientId -> clientid = $clientid")

    }



    /**
     * cid 离线上线通知
     *
     * @param context 上下文
     * @param online  true:在线  false:离线
     */
    override fun onReceiveOnlineState(context: Context, online: Boolean) {

    }



    /**
     * 各种事件处理回执
     */
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        val action = cmdMessage.action


        // Actions other than the two handled here are ignored.
        when (action) {
            // 设置标签结果
            10009 -> {
                // The cast depends on the SDK sending a SetTagCmdMessage for action 10009; any
                // other type would throw ClassCastException.
                val setTagResult = cmdMessage as SetTagCmdMessage
                val sn = setTagResult.sn
                val code = setTagResult.code
                val text: String
                // Code 0 means success. Each listed 2000x code maps to a specific failure reason,
                // and any code not listed falls to the generic unknown-error text.
                when (code) {
                    0 -> text = "设置标签成功"

                    20001 -> text = "设置标签失败, tag数量过大, 最大不能超过200个"

                    20002 -> text = "设置标签失败, 频率过快, 两次间隔应大于1s"

                    20003 -> text = "设置标签失败, 标签重复"

                    20004 -> text = "设置标签失败, 服务未初始化成功"

                    20005 -> text = "设置标签失败, 未知异常"

                    20006 -> text = "设置标签失败, tag 为空"

                    20008 -> text = "还未登录成功"

                    20009 -> text = "该应用已经在黑名单中,请联系售后支持!"

                    20010 -> text = "已存 tag 超过限制"


                    else -> text = "未知错误"
                }

            }
            // 第三方回执
            10006 -> {
                // As with 10009, this cast assumes the SDK sends a FeedbackCmdMessage for action
                // 10006.
                val feedback = cmdMessage as FeedbackCmdMessage
                val appid = feedback.appid
                val taskid = feedback.taskId
                val actionid = feedback.actionId
                val result = feedback.result
                val timestamp = feedback.timeStamp
                val cid = feedback.clientId
            }
        }
    }




}
