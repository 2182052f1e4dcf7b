/*
 * Wraps a parsed result with a success flag; the no-argument constructor leaves the flag true, and
 * the String constructor reads it from the response JSON.
 */
package com.telmerel.workportal.bean;

import org.json.JSONObject;

/**
 * 请求结果：result 为解析后的数据；用应答的 json 构造时 success 取 json 中的 "success"
 */
public class ResultInfo<T> {

    public T result;
    private boolean success = true;

    public ResultInfo() {
    }

    public ResultInfo(String json) {
        try {
            // optBoolean gives false when "success" is missing, and malformed JSON also ends as
            // false.
            success = new JSONObject(json).optBoolean("success");
        } catch (Exception e) {
            success = false;
        }
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
