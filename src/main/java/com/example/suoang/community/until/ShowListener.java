/*
 * Row-action callbacks, each given a list position; onCommentClick also receives a userId.
 */
package com.example.suoang.community.until;

public interface ShowListener {
    public void onDeleteClick(int position);

    public void onShieldClick(int position);

    public void onGoodClik(int position);

    public void onCommentClick(int position, String userId);

}
