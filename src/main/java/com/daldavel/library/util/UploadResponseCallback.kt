/*
 * Adapts an OkGo StringCallback to PayloadUploader.UploadCallback, so the uploader's caller sees
 * either a parsed BeanResponse or an error text.
 */
package com.daldavel.library.util

import android.content.Context
import com.daldavel.library.bean.BeanResponse
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONException
import org.json.JSONObject

/** PayloadUploader's callback: the reply parsed into a BeanResponse, or the reason it failed. */
class UploadResponseCallback(private val context: Context, private val callback: PayloadUploader.UploadCallback) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        try {
            // A body that is not a JSON object throws JSONException before callback.onSuccess
            // runs, so that reply reaches onError instead.
            callback.onSuccess(BeanResponse(JSONObject(response.body())))
        } catch (e: JSONException) {
            callback.onError(e.message.toString())
        }
    }

    override fun onError(response: Response<String>) {
        callback.onError(response.exception.toString())
    }
}
