/*
 * Plain data holder for one comment under a neighbour's post, with getters and setters only; no
 * parsing or checks happen here, so each field stays null (or 0 for replyStatus) until something
 * sets it.
 */
package com.example.suoang.community.bean;

/**
 * 邻居们动态的评论
 */
public class CommentsInfo {
    private String commentId;
    private String userId;
    private String nickName;
    private String message;
    private int replyStatus;
    /**
     * Paired with replyStatus; both stay unset unless the source data supplies them, and nothing
     * in this class ties one value to the other.
     */
    private String replyCommentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }
}
