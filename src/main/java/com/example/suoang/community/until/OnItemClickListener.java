/*
 * Declares one callback, onItemClick, that receives a String path.
 */
package com.example.suoang.community.until;

public interface OnItemClickListener {
    void onItemClick(String path);
}
