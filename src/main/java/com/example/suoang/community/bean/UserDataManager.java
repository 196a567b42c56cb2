/*
 * Lazily creates one process-wide instance whose User field is shared by every caller; getUser
 * returns null until setUser runs.
 */
package com.example.suoang.community.bean;

/**
 * 保存当前登录用户（内存中的同一个对象，各界面共用）
 */
public class UserDataManager {

    private static UserDataManager sInstance = null;
    private User mUser;

    private UserDataManager() {
    }

    /**
     * Synchronized so two threads cannot create two instances; mUser itself has no locking.
     */
    public static synchronized UserDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserDataManager();
        }
        return sInstance;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}
