/*
 * Models one neighbour post with its likes and comments, and the same object also holds one page
 * of posts parsed from a server reply. parseFriendListData replaces mListFriendInfo with the fresh
 * list from ResponseString.parseList, so a caller that pages must copy or append the items
 * elsewhere before the next parse. momentsDate uses the same pattern that Util.getRightDisplayTime
 * parses.
 */
package com.example.suoang.community.bean;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 邻居们的动态
 */
public class FriendInfo {
    private String momentsId;
    private String userId; //发布者
    private String nickName;
    private String headImg;
    private String momentsMessage;
    private String momentsDate; //yyyy-MM-dd HH:mm:ss
    private int type; //0 纯文本，1 图文
    private String img; //逗号分隔的图片名，没有图片时为""
    /**
     * Kept as a plain count; nothing here keeps it consistent with likeStatus, so a caller that
     * toggles a like must update both fields.
     */
    private int likeNum;
    private int likeStatus; //当前用户是否点过赞 0/1
    private String commentId; //最新一条评论的id
    /**
     * Unlike the post list this has no initializer, so it is null until it is set or filled by the
     * parser.
     */
    private List<CommentsInfo> commentsInfoS;
    /**
     * Starts empty so getmListFriendInfo is non-null before the first parse.
     */
    private List<FriendInfo> mListFriendInfo = new ArrayList<>();

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMomentsMessage() {
        return momentsMessage;
    }

    public void setMomentsMessage(String momentsMessage) {
        this.momentsMessage = momentsMessage;
    }

    public String getMomentsDate() {
        return momentsDate;
    }

    public void setMomentsDate(String momentsDate) {
        this.momentsDate = momentsDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public List<CommentsInfo> getCommentsInfoS() {
        return commentsInfoS;
    }

    public void setCommentsInfoS(List<CommentsInfo> commentsInfoS) {
        this.commentsInfoS = commentsInfoS;
    }

    public List<FriendInfo> getmListFriendInfo() {
        return mListFriendInfo;
    }

    public void setmListFriendInfo(List<FriendInfo> mListFriendInfo) {
        this.mListFriendInfo = mListFriendInfo;
    }

    /**
     * 解析一页动态。MyNeiAcitivity 每页都用同一个对象解析，所以这里每次换成新的列表，
     * 不在上一页的列表上追加
     */
    public void parseFriendListData(JSONObject json) {
        // On a failed reply the previous page is dropped and an empty list takes its place.
        mListFriendInfo = ResponseString.parseList(json, FriendInfo.class);
    }
}
