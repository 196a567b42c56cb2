package com.example.suoang.community.activity;

/**
 *     desc   : 信息公开
 */
public class InfoDisclosureActivity {
}
