package com.example.suoang.community.until;

public interface ShowListener {
    public void onDeleteClick(int i);

    public void onShieldClick(int i);

    public void onGoodClik(int i);

    public void onCommentClick(int i, String str);

}
