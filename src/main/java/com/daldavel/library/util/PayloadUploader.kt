/*
 * Encodes a JSON string and posts it to a server, handing the outcome to a caller-supplied
 * callback. The companion's upload Base64-encodes the JSON, URL-encodes the result and wraps it as
 * the single field "pm" of a new JSON body. It then posts that body through OkGo using a fresh
 * OkHttp client with short timeouts. Responses go through UploadResponseCallback, which receives
 * both the context and the caller's UploadCallback. The class holds no state, so each call is
 * independent.
 */
package com.daldavel.library.util

import android.content.Context
import android.util.Base64
import com.lzy.okgo.OkGo
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.daldavel.library.bean.BeanResponse
import okhttp3.OkHttpClient
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * 上报数据，base64编码后以json发送到服务端
 *
 */
class PayloadUploader {

    interface UploadCallback {
        fun onSuccess(response: BeanResponse)
        fun onError(message: String)
    }

    companion object {
        fun upload(
            resultjson: String,
            url: String,
            context: Context,
            callback: UploadCallback
        ) {
            try {
                val jsonBytes = resultjson.toByteArray()
                // Base64.DEFAULT wraps lines with newlines, and the next step percent-escapes
                // those along with '+', '/' and '=', so the value sits safely inside the JSON
                // quotes.
                val pm = Base64.encode(jsonBytes, Base64.DEFAULT).toString(Charsets.UTF_8)
                val encodedPm = URLEncoder.encode(pm, "UTF-8")
                val builder = OkHttpClient.Builder()

                // Each phase gets 5 seconds, and a new client is built on every call.
                builder.readTimeout(5L, TimeUnit.SECONDS)
                builder.connectTimeout(5L, TimeUnit.SECONDS)
                builder.writeTimeout(5L, TimeUnit.SECONDS)
                if (AdConfig.isEnabled()) {
                    val loggingInterceptor = HttpLoggingInterceptor(AdConfig.getAppTag())
                    loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
                    loggingInterceptor.setColorLevel(Level.INFO)
                    builder.addInterceptor(loggingInterceptor)
                }
                // The timestamp is appended with no separator, so url must already end where a
                // number can follow.
                OkGo.post<String>(url + System.currentTimeMillis())
                    .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)
                    .client(builder.build())
                    .tag(context)
                    .removeAllHeaders()
                    .upJson("{\"pm\":\"$encodedPm\"}")
                    .execute(UploadResponseCallback(context, callback))
            } catch (e: UnsupportedEncodingException) {
                // Only encoding failures are caught here; any other exception thrown while
                // building the request reaches the caller.
                callback.onError(e.message.toString())
                e.printStackTrace()
            }
        }
    }
}
