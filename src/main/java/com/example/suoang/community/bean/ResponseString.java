package com.example.suoang.community.bean;

/**
 * 服务器 responseString 的内容：{"data": ...}，data 以JSON文本保存（见 DataInfo）
 */
public class ResponseString extends DataInfo {
}
