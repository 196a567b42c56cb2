/*
 * Builds the server addresses the app calls by appending fixed paths to a base URL read from the
 * classpath file config.properties under the key api.url. Every static field but partChange and
 * tent is computed through getApiUrl while the class initializes, in textual order. The first of
 * them triggers the file load and the rest reuse the cached Properties. Because paths are joined
 * with no separator, api.url must end with a slash.
 */
package com.example.suoang.community.until;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Macro {

    private static Properties pro;
    /**
     * Must stay above picUrl: static fields initialize top to bottom, and getApiUrl called from
     * picUrl would otherwise see this path as null.
     */
    private static String configFilePath = "/config.properties";
    public static String picUrl =getApiUrl() + "img/";
    public static String HeadpicUrl =getApiUrl() + "upload/headImg";

    public static String getApiUrl() {
        // Loads at most once; if reading fails the empty Properties stays cached, getProperty
        // returns null, and each address becomes text like "nullimg/".
        if (pro == null) {
            pro = new Properties();
            try (InputStream in = Macro.class.getResourceAsStream(configFilePath)) {
                pro.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pro.getProperty("api.url");
    }

    /*
    * 制作志愿者
    * */
       public static String makeVolunteer = getApiUrl() + "volunteerAHelper";

    /*
    * 朋友圈图片地址
    * */
 public static String friendPicUrl=getApiUrl() + "upload/momentsImg";
    public static String userAuthentication=getApiUrl() + "web/userVerify.html";
    public static String doThingInfo=getApiUrl() + "formInfo/listByCommunityId";
    /**
     * Ends with communityId=, so callers append the id value directly.
     */
    public static String introduce=getApiUrl() + "web/communitySummary.html?communityId=";
    public static String insertFriends=getApiUrl() + "momentsInfo/insert";
    public static String getFriends=getApiUrl() + "momentsInfo/listByUserId";
    public static String getVolunteerTeam=getApiUrl() + "volunteerGroup/list";
    public static String joinVolunteerTeam=getApiUrl() + "volunteer/group";

    public static String isverify=getApiUrl() + "verify/status";

    public static String writeMessage=getApiUrl() + "user/bbsListBySelect";

    public static String getSOSlist=getApiUrl() + "communityHelp/list";

    public static String getVolunteerActivitylist=getApiUrl() + "volunteerActivity/list";
    public static String joinActivity=getApiUrl() + "volunteer/activity";
    public static String getGoods=getApiUrl() + "momentsLike/insert";
    public static String shieldFriend=getApiUrl() + "momentsMask/insert";
    public static String deleteFriend=getApiUrl() + "momentsInfo/delete";
    public static String addMessage=getApiUrl() + "user/bbsInsert";
    public static String addSos=getApiUrl() + "help/info";
    public static String friendComment=getApiUrl() + "momentsComment/insert";
    public static String getPro=getApiUrl() + "provinceList";
    public static String getvol=getApiUrl() + "mz/list";
    /**
     * partChange and tent are fixed absolute addresses that don't depend on api.url.
     */
    public static String partChange="https://mp.weixin.qq.com/s?__biz=MzI5NjAxNTAwMA==&mid=2651392771&idx=1&sn=8769a1dbc0b3b1087bc09c4e55df2d61&chksm=f7b76ef4c0c0e7e299980e90105b7ecbe2151446acb245184ef4b00ddfff84c3e4312d54824d#rd";
  public static String tent="http://zu.xian.fang.com/";
 public  static String branchDemeanor=getApiUrl() + "web/Style.html";
    public  static String getGift=getApiUrl() + "web/IntegralSystem.html";
    public  static String PartyFreePayment=getApiUrl() + "web/Money.html";
     public  static  String Frivacy=getApiUrl() + "web/privacy.html";
    public  static  String changInfo=getApiUrl() + "user/updateUserInfo";
    public static String checkUpdate=getApiUrl() + "check/update";
    public static String getCommunityInfo=getApiUrl() + "CommunityNews/list";
    public static String examineInfo=getApiUrl() + "auditStatus/list";
}
