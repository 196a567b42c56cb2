/*
 * Unwraps the server's two-level reply: the outer JSON carries a status and a responseString that
 * is itself JSON text, whose data field holds the payload.
 */
package com.example.suoang.community.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 服务器 responseString 的内容：{"data": ...}，data 以JSON文本保存（见 DataInfo）
 */
public class ResponseString extends DataInfo {

    /**
     * 解析列表应答：responseStatus 为1 时取 responseString 的 data 列表。每次返回新的列表，
     * 失败或为空时是空列表
     */
    public static <T> List<T> parseList(JSONObject json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // getInt throws when responseStatus is missing, and a null json throws as well; both
            // land in the catch and yield the empty list.
            if (json.getInt("responseStatus") == 1) {
                String responseString = json.getString("responseString");
                ResponseString rs = JSON.parseObject(responseString, ResponseString.class);
                if (rs != null && rs.getData() != null) {
                    // If this parse throws, nothing has been added yet, so the result stays empty
                    // rather than partial; a data text holding two objects gives a list of two.
                    List<T> data = JSON.parseArray(rs.getData(), clazz);
                    if (data != null) {
                        list.addAll(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
