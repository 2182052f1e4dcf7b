/*
 * Turns an OkHttp response into T for OkGo. The target is the Type given to the constructor;
 * failing that, the Class given to it; failing both, the type argument of this object's generic
 * superclass. String, JSONObject and JSONArray targets are read as whole text, and any other
 * target is parsed from the body stream by Convert.fromJson.
 */
package com.telmerel.workportal.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.telmerel.workportal.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将返回的数据解析成需要的类型：String、JSONObject、JSONArray 或 json 对应的 Bean
 */
public class JsonConvert<T> implements Converter<T> {

    /**
     * Consulted only while type is null; once type is set, clazz is ignored.
     */
    private Class<T> clazz;
    private Type type;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unused")
    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // Resolves T from a subclass such as new JsonConvert<Foo>(){}; with no such
                // subclass the superclass is not parameterized and the cast throws
                // ClassCastException. The result is cached in type for later calls.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }

        // A target like List<Foo> lands here, and the call returns null without reading the body.
        if (type instanceof ParameterizedType) {
            /*参数化类型不做解析*/
            return null;
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 按给定的类解析整个响应体
     */
    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        T tdata = null;
        if (rawType != null) {
            ResponseBody body = response.body();
            if (body == null) return null;
            // Built before the branch but used only by the bean branch; the text branches call
            // body.string(), which reads the whole body and closes it.
            JsonReader jsonReader = new JsonReader(body.charStream());
            if (rawType == String.class) {
                tdata = (T) body.string();
            } else if (rawType == JSONObject.class) {
                tdata = (T) new JSONObject(body.string());
            } else if (rawType == JSONArray.class) {
                tdata = (T) new JSONArray(body.string());
            } else {
                tdata = Convert.fromJson(jsonReader, rawType);
                // The bean branch reads through the reader rather than string(), so the response
                // is closed explicitly afterwards.
                response.close();
            }
        }
        return tdata;
    }

    private T parseType(Response response, Type type) throws Exception {
        T tdata = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            tdata = Convert.fromJson(jsonReader, type);
            response.close();
        }
        return tdata;
    }
}
