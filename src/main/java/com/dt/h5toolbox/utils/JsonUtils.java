package com.dt.h5toolbox.utils;

import org.json.JSONArray;

import java.util.List;

public class JsonUtils {
    /** The list as a JSON array. */
    public static String toJson(List<?> list) {
        return new JSONArray(list).toString();
    }
}
