/*
 * Plain holder that AIUIPresenter fills from one AIUI nlp result. Its fields are public and set
 * directly, and only text has a getter.
 */
package com.telmerel.workportal.module.robot.bean;

import org.json.JSONObject;

/**
 * 语义理解结果：text 识别出的文字，answer 回答，semantic 意图(intent/slots/template/score)，data 技能数据
 */
public class SemanticResult {
    public String text;
    public String answer;
    public JSONObject semantic;
    public JSONObject data;
    public boolean shouldEndSession;

    public String getText() {
        return text;
    }
}
