/*
 * Turns the connection of a version-check request into its body text. A status other than 200
 * becomes an HttpException carrying the code. Otherwise the whole stream is read into memory and
 * decoded in the charset the request used. HttpClient.post calls it after writing the request.
 */
package com.lanvenor.autoupdater.checker;

import com.lanvenor.autoupdater.utils.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Reads the answer to a version check: the body of a 200, else an HttpException with the status.
 */
public final class ResponseHandler
{
    final VersionCheckTask task;

    ResponseHandler(VersionCheckTask task)
    {
        this.task = task;
    }

    public String handleResponse(HttpURLConnection connection, String charset) throws IOException
    {
        int statusCode = connection.getResponseCode();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new HttpClient.HttpException(statusCode);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            body.write(buffer, 0, count);
        }
        in.close();
        return body.toString(charset);
    }
}
