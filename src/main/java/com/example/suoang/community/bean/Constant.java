/*
 * Integer category codes for posts, grouped by section; the same value recurs across groups (0 is
 * DOTHING, TENEMENT, PICTURE and PARTYSTYLE), so a code means something only together with its
 * group.
 */
package com.example.suoang.community.bean;

/**
 * @description: 帖子分类
 */

public class Constant {

    public static final int RESULT_NO_REFRESH = 11;


   // 论坛发帖分类
    public static final int  DOTHING = 0;
    public static final int  FRIENDS = 1;

    // 朋友互动发帖分类
    public static final int TENEMENT = 0;
    public static final int INTERACTION = 1;


    //党的活动发帖分类
    public static final int PARTYSTUDY = 1;
    public static final int PARTYUNION = 2;
    public static final int PartyFreePayment = 3;
    public static final  int PARTYREALATION = 4;

    //咨询信息分类
    public static final  int PICTURE =0;
    public static final  int TXTONLY =1;
    public static final  int InformationDisclosure=2;

    //报名信息发帖分类：1是通知，0是管理章程
    public static final int PARTYSTYLE = 0;



    //志愿者绑定分类
    public static final int VOLUNTEERSERVICE= 2;


}
