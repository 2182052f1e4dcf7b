/*
 * Reads a value of the given Type from a streaming JsonReader through one shared Gson instance.
 */
package com.telmerel.workportal.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson 转换
 */
public class Convert {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }
}
