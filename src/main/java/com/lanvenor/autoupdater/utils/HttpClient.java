package com.lanvenor.autoupdater.utils;

import android.content.Context;

import com.lanvenor.autoupdater.checker.ResponseHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpClient
{
    private static final HttpClient instance = new HttpClient();

    /** An answer other than 200; its status code tells the caller what the server meant. */
    public static final class HttpException extends IOException
    {
        private final int statusCode;

        public HttpException(int statusCode)
        {
            super("HTTP " + statusCode);
            this.statusCode = statusCode;
        }

        public int getStatusCode()
        {
            return statusCode;
        }
    }

    public static HttpClient getInstance()
    {
        return instance;
    }

    /** Posts content as JSON in the given charset and returns what the handler reads of the answer. */
    public String post(Context context, String url, String content, String charset, ResponseHandler handler) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=" + charset);
            OutputStream out = connection.getOutputStream();
            out.write(content.getBytes(charset));
            out.close();
            return handler.handleResponse(connection, charset);
        } finally {
            connection.disconnect();
        }
    }
}
