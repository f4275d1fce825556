/*
 * Holds a table of int event codes, each a public static final constant with no behavior of its
 * own. Related codes are loosely grouped by number range, and every value in the class is
 * currently distinct, so a code alone tells its event apart from the others. Because these are
 * compile-time constants, javac copies the numbers into each class that reads them, so a changed
 * value only takes effect in dependent classes once they are recompiled. Declaration order carries
 * no meaning; only the value does.
 */
package com.dorverel.mygame.eventbus;

public class EventCode {

    /**
     * 9000 stands alone: no other code here falls between 9000 and 9999.
     */
    public final static int CPS_ORDER_CLASSIFY = 9000;

    /**
     * 10000 opens the 10000 range, which also holds the footprint and top-collection codes 10013
     * to 10017 declared below, so a new code near here must skip those numbers.
     */
    public final static int EVENT_COUPON_SELECTED = 10000;

    /**
     * 11000 and 11001 form their own pair; 11002 is the next unused number after them.
     */
    public final static int O2O_FOCUS_CACLE = 11000;//取消中转

    public final static int O2O_CHANGE_CITY = 11001;//城市变更了


    //===================================搜索===================================================================================
    /**关键词*/
    public final static int EVENT_SEARCH_KEY_WORD = 1000;
    /**添加产品关键词成功*/
    public final static int EVENT_ADD_GOODS_KEY_WORD = 1001;
    /**购物车界面更新总价*/
    public final static int EVENT_SHOPPING_CART_UPDATE_MONEY = 1002;
    /**购物车界面更新个数*/
    public final static int EVENT_UPDATE_SHOPPING_CART_NUM = 1003;
    /**
     * No doc comment here; it continues the 1000 block, where 1000 to 1012 and 1018 to 1025 are
     * used and 1013 to 1017 are not.
     */
    public final static int EVENT_FINISH_GOODS_LIST_ACTIVITY = 1004;
    /**地图定位到关键词*/
    public final static int EVENT_SELECT_ADDRESS_KEY_WORD = 1005;
    /**更新常用地址列表*/
    public final static int EVENT_UPDATE_SHIPPING_ADDRESS_LIST = 1006;
    /**
     * 1007 sits between the address codes 1006 and 1009, in the same block as the cart codes.
     */
    public final static int EVENT_FRESH_FILL_IN_ORDER_ADDRESS = 1007;
    /**购物车刷新购物车列表*/
    public final static int EVENT_FRESH_SHOPPING_CART_LIST = 1008;
    /**更新地址周边信息*/
    public final static int EVENT_LOCATION_ADDRESS_INFO = 1009;
    /**商品列表添加、取消收藏成功*/
    public final static int EVENT_ADD_CANCEL_COLLECTION_SUCCESS = 1010;
    /**商品列表添加、取消收藏失败*/
    public final static int EVENT_ADD_CANCEL_COLLECTION_FAIL = 1011;
    /**取消置顶成功，请求food列表*/
    public final static int EVENT_TOP_COLLECTION_SUCCESS = 1012;
    /**取消置顶失败*/
    public final static int EVENT_TOP_COLLECTION_FAIL= 10013;
    /**添加、取消足迹成功*/
    public final static int EVENT_ADD_DELETE_FOOT_SUCCESS = 10014;
    /**添加、取消足迹失败*/
    public final static int EVENT_ADD_DELETE_FOOT_FAIL = 10015;

    /**
     * 10016 and 10017 are consecutive; the two names differ only by PARENT.
     */
    public final static int EVENT_FOOT_CHECKBOX_LISTENER = 10016;
    public final static int EVENT_FOOT_PARENT_CHECKBOX_LISTENER = 10017;
    /**重新获取申请退后数据*/
    public final static int EVENT_UPDATE_APPLY_PROTECT_LIST = 1018;
    /**更新订单评论页面信息*/
    public final static int EVENT_UPDATE_ORDER_DETAIL_COMMENT_INFO = 1019;
    /**填写订单页面关闭*/
    public final static int EVENT_CLOSE_FILL_IN_ORDER_ACTIVITY = 1020;
    /**解除置顶*/
    public final static int STORE_FOCUS_CHANG_TOP = 1021;
    /**关注商家,与详情*/
    public final static int STORE_FOCUS_CHANG_FOCUS = 1022;
    /**售后详情*/
    public final static int ORDER_UPDATE_PROTECT_DETAIL = 1023;
    /**关闭评论页面*/
    public final static int EVENT_UPDATE_ORDER_DETAIL_COMMENT_CENTER = 1024;


    /**详情页添加商品*/
    public final static int EVENT_ADD_GOOD_FORM_DETAIL = 1025;




    /**
     * 更新推送TAG
     */
    public final static int EVENT_UPDATE_PUSH_TAG = 2005;
    /**
     *   删除推送TAG
     */
    public final static int EVENT_DELETE_PUSH_TAG = 2006;



    /**活动登录后修改昵称*/
    public final static int EVENT_CHANGE_NICK = 4000;
    /**活动登录后绑定微信*/
    public final static int EVENT_CHANGE_WECHAT = 4001;
    /**绑定或解绑微信后，改变首页推广拇指图*/
    public final static int EVENT_MINE_INVITAION_BANNER_CHANGED = 4002;
    /** 修改真实姓名*/
    public final static int EVENT_CHANGE_REAL_NAME = 4003;
    /** 绑定支付宝*/
    public final static int EVENT_BAND_ALIPAY = 4004;
    /** 登录后修改登录密码*/
    public final static int EVENT_CHANGE_LOGIN_PSD = 4005;
    /** 登录后修改交易密码*/
    public final static int EVENT_CHANGE_TRAD_PSD = 4006;
    /**绑定微信*/
    public final static int EVENT_BAND_WX_CHAT = 4007;
    /**手机号改变*/
    public final static int EVENT_CHANGE_MOBILE = 4008;
    /**
     * Written as static final rather than final static, which means the same thing in Java; 6001
     * pairs with EVENT_BALANCE_REFILL at 6000, declared further down.
     */
    public static final int EVENT_H5_WX_PAY = 6001;
    /**
     * 方法描述：判断进入我的Fragment的mode
     * */
    public final static int EVENT_CENTER_INDEX = 40009;

    /**
     * The 40000 range runs from 40009 to 40013 with every number in it used.
     */
    public final static int EVENT_CENTER_UPDATE = 40010;
    /**从代金券列表页面返回优惠券分类刷新，以用作代金券选择使用*/
    public final static int BACK_MONEY_DATAE_SELECT = 40012;
    /**
     * Declared after BACK_MONEY_DATAE_SELECT yet numbered one below it, at 40011; receivers see
     * only the value, so this order makes no difference.
     */
    public final static int EVENT_ACCOUNT_DELETE = 40011;


    /**
     * 40013 is the highest value in the class; a new code in this range would take 40014.
     */
    public final static int EVENT_UPDATE_BUTTONGROUNP_DATA = 40013;

    /*******************************************************************************
     *******************************************************************************
     ******************************分割线***********************************************
     *******************************************************************************
     **********************************分割线*******************************************/

    public final static int EVENT_LOGIN_OBTAIN_AREA_CODE = 2000;

    /**
     * The login block runs 2000 to 2004 and is followed by the push-tag codes 2005 and 2006, which
     * are declared earlier in the class.
     */
    public final static int EVENT_LOGIN_VERIFICATION_WECHAT_AUTH_CODE = 2001;

    /**登录成功*/
    public final static int ENENT_LOGIN_SUCCESS = 2002;

    /**退出登录*/
    public final static int ENENT_LOGIN_EXIT = 2003;

    /**
     * 2004 closes the login block, since 2005 is already taken by EVENT_UPDATE_PUSH_TAG.
     */
    public final static int EVENT_LOGIN_AGAIN_OBTAIN_SID = 2004;

    /*******************************************************************************
    *******************************************************************************
     ******************************分割线***********************************************
    *******************************************************************************
     **********************************分割线*******************************************/
    public final static int EVENT_SPLASH_OVER = 3003;


    /*******************************************************************************
     *******************************************************************************
     ******************************分割线***********************************************
    *******************************************************************************
     **********************************分割线*******************************************/
    public final static int HOME_3D_BG_HEIGHT = 3009;
    
	/**
	 * 首页导航自动发送3D图片
	 */
	public final static int EVENT_AUTO_3D_IAMGE = 5101;
	
	/**
	 * 首页导航发送3D图片
	 */
	public final static int EVENT_HOME_3D_IAMGE = 5100;

	/**
	 * 余额充值 跳转传递订单编号
	 */
	public final static int EVENT_BALANCE_REFILL = 6000;

	/**
	 * 12000 is the only value in the 12000 range, while the tab and 3D codes nearby use 5100 to
	 * 5102.
	 */
	public final static int OPENDYGAME = 12000;

	/*******************************************************************************
	 *******************************************************************************
	 ******************************分割线***********************************************
	 *******************************************************************************
	 **********************************分割线*******************************************/
	
    public final static int EVENT_TAB_HOME_CLICK = 5102;
    
    /*******************************************************************************
	 *******************************************************************************
	 ******************************分割线***********************************************
	 *******************************************************************************
	 **********************************分割线*******************************************/

	/**
	 * 方法描述：无页面
	 * */
	public final static int NO_PAGE = 5000;


	/*******************************************************************************
	 *******************************************************************************
	 ******************************分割线***********************************************
	 *******************************************************************************
	 **********************************分割线*******************************************/
	
	/**
	 * 方法描述：选择底部导航 好货推荐
	 * */
	public final static int EVENT_SELECT_HOME_TAB = 3002;
	
	/**
	 * 方法描述：选择购物车
	 * */
	public final static int EVENT_SELECT_SHOPPING_CART_TAB = 3001;

    /*******************************************************************************
     *******************************************************************************
     ******************************分割线***********************************************
     *******************************************************************************
     **********************************分割线*******************************************/

    public final static int EVENT_MY_APP_UPDATE = 3004;

    /*******************************************************************************
     *******************************************************************************
     ******************************分割线***********************************************
     *******************************************************************************
     **********************************分割线*******************************************/

    /**
     * 方法描述：选择主页我的页面
     * */
    public final static int EVENT_SELECT_HOME_TAB_MINE = 3005;

    /*******************************************************************************
     *******************************************************************************
     ******************************分割线***********************************************
     *******************************************************************************
     **********************************分割线*******************************************/
    public final static int EVENT_VIEW_CREATED = 3006;

    /**
     * 搜索框条目点击
     */
    public final static int SEARCH_HISTORY_ITEM = 3007;
    /**
     * 关闭搜索结果页
     */
    public final static int SEARCH_RESULT_CLOSE = 3008;

    /**
     * web状态栏颜色
     */
    public final static int WEB_CLOSE_STATU_BAT = 8000;
    /**
     * The web codes run from 8000 to 8007 with no gaps, declared in numeric order.
     */
    public final static int WEB_STATUS_BAR = 8001;
    public final static int WEB_CLOSE_WEB = 8002;
    public final static int WEB_TOAST = 8003;
    public final static int WEB_LOADING = 8004;
    public final static int WEB_LOADING_CLOSE = 8005;
    /**
     * 8006 falls inside the web run; its name alone tells what it carries.
     */
    public final static int WEB_ERROR_CODE = 8006;
    /**
     * 8007 ends the web run, so a new web code would take 8008.
     */
    public final static int WEB_REFRESH_URL = 8007;


    /**
     * 邀请返佣界面
     */
    public final static int EVENT_INVITATION_NO_BACK = 7000;

    /**
     * 京东购买
     */
    public final static int EVENT_JD_BUY = 5502;

    /**
     * 拼多多购买
     */
    public final static int EVENT_PDD_BUY = 5503;

    /**
     * 唯品会购买
     */
    public final static int EVENT_WPH_BUY = 5504;

    /**
     * 淘宝购买
     */
    public final static int EVENT_TAOBAO_BUY = 5501;
}
