/*
 * Receives the raw response text of a successful HttpUtils request.
 */
package com.example.suoang.community.until.netUntil;

/**
 * HttpUtils 的结果回调：收到服务器返回的原始文本
 */
public interface IParseResult {
    void getResult(String result);
}
