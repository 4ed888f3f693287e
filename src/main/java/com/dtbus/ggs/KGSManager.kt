/*
 * Fetches this app's on/off switches from the switch server on a background thread, saves them in
 * the private kgs_switch preferences and reports back on the main thread. fetch builds the GET
 * query, store writes the booleans, and getKGStatus reads them later from any context. A switch
 * reads as false until a fetch has succeeded.
 */
package com.dtbus.ggs

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The server switches of one app: initSwitchState asks the switch server for the switches of
 * (packageName, channel, version), stores them, then tells the listener. getKGStatus reads the stored
 * state, which is false until the server has said otherwise.
 */
class KGSManager(context: Context, private val packageName: String, private val channel: String, private val version: Int) {
    /**
     * Keeps the application context, so the background thread holds no reference to the caller's
     * activity.
     */
    private val context: Context = context.applicationContext

    interface Listener {
        fun onSucess()
        fun onFailure()
        fun onResult()
    }

    fun initSwitchState(listener: Listener) {
        Thread {
            // Any exception from fetching or parsing counts as failure, including a timeout or a
            // non-200 answer. The preferences are then left as they were, because store runs only
            // after fetch has returned.
            val success = try {
                store(fetch())
                true
            } catch (e: Exception) {
                false
            }
            // Callbacks run on the main thread: first onSucess or onFailure, then onResult in both
            // cases, so listener code may touch views.
            Handler(Looper.getMainLooper()).post {
                if (success) listener.onSucess() else listener.onFailure()
                listener.onResult()
            }
        }.start()
    }

    private fun fetch(): JSONObject {
        // Package and channel are URL-encoded; version is an Int and needs no encoding.
        val url = URL(SERVER_URL + "?pkg=" + URLEncoder.encode(packageName, "UTF-8") +
                "&channel=" + URLEncoder.encode(channel, "UTF-8") + "&version=" + version)
        val connection = url.openConnection() as HttpURLConnection
        // Connecting and reading each give up after five seconds, and the resulting exception
        // becomes onFailure.
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("switch server answered " + connection.responseCode)
            }
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    private fun store(switches: JSONObject) {
        val editor = prefs(context).edit()
        // Only these three keys are written. A key the server leaves out is stored as false, which
        // replaces any earlier true.
        for (key in listOf(WEBVIEW, GJX, TZL)) {
            editor.putBoolean(key, switches.optBoolean(key, false))
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // getKGStatus sees the new values straight away.
        editor.apply()
    }

    companion object {
        val WEBVIEW = "webview"
        val GJX = "gjx"
        val TZL = "tzl"
        private const val SERVER_URL = "http://kgs.example/switch"

        fun getKGStatus(key: String, context: Context): Boolean = prefs(context).getBoolean(key, false)

        private fun prefs(context: Context) = context.getSharedPreferences("kgs_switch", Context.MODE_PRIVATE)
    }
}
