package com.example.suoang.community.adapter;

import android.content.Context;

import java.util.List;

/**
 * News rows look and behave like the community rows.
 */
public class NewsAdapter extends CommunityAdapter {

    public NewsAdapter(List list, Context context) {
        super(list, context);
    }
}
