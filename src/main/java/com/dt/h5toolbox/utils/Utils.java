package com.dt.h5toolbox.utils;

import android.content.Context;

import com.dotools.utils.ChannelUtils;
import com.dotools.utils.NetworkUtils;
import com.dotools.utils.VersionUtils;
import com.dt.h5toolbox.global.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * What the box page asks of the device and the app.
 */
public class Utils {
    /** the device's address, as getIpAddress last found it */
    private static String sIpAddress = "";

    /** The device (JSON): brand, model, system, language, screen size, network and address. */
    public static String uploadInfo(Context context) throws JSONException {
        JSONObject info = NetworkUtils.getRequestInfo();
        info.put("screenWidth", Constants.SCREEN_WIDTH);
        info.put("screenHeight", Constants.SCREEN_HEIGHT);
        info.put("network", NetworkUtils.isNetworkAvailable(context));
        info.put("ip", sIpAddress);
        return info.toString();
    }

    /** The app the box runs in (JSON): package, version code and channel. */
    public static String uploadXGInfo(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("pkg", context.getPackageName());
        info.put("versionCode", VersionUtils.getVersion(context));
        info.put("channel", ChannelUtils.getChannel(context));
        return info.toString();
    }

    /** The SHA-256 of str as lower-case hex. */
    public static String getSHA256StrJava(String str) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The device's first IPv4 address other than loopback, or "" when it has none; kept for uploadInfo. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return sIpAddress = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return sIpAddress;
    }
}
