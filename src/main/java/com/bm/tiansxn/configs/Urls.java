/*
 * Central table of the server endpoints the app calls: two base URLs, one relative path per
 * backend operation, a few full payment-redirect URLs, and, in ActionId, an integer code per
 * operation. The relative paths have the same module/operation.do form that the redirect constants
 * append to _URL, so a full address is _URL followed by one path. MARKET and the redirect URLs end
 * in a parameter name and '=', leaving the caller to append the value. The ActionId ints are kept
 * apart from the strings, but many reuse a path constant's name. Everything is static and
 * immutable, with no shared state and no required call order.
 */
package com.bm.tiansxn.configs;

/**
 * Every member is public static final and initialised from literals or other constants, so each
 * string is a compile-time constant that javac inlines into calling classes; after changing a
 * value, classes that read it must be recompiled too.
 */
public class Urls {

    /**
     * Base for the relative paths below; it ends with a slash and the paths start without one, so
     * plain concatenation, e.g. _URL + category, gives an address ending in
     * market-api/api/release/findLevel1Type.do.
     */
    public static final String _URL = "http://www.market-service.example/market-api/api/";

    /**
     * Host root that _URL extends with market-api/api/; the two strings each spell out the host,
     * so pointing the app at another server means editing both.
     */
    public static final String PATH_URL = "http://www.market-service.example/";

    //分类列表
    public static final String category = "release/findLevel1Type.do";

    //供应详情
    public static final String supplyDetail = "supply/v2/supplyDetail.do";

    //供应列表
    public static final String publishList = "supply/v2/supplyList.do";

    //我的供应列表
   public static final String mySupplyList =  "supply/v2/mySupplyList.do";

    //我的供应详情
    public static final String mySupplyDetail = "supply/v2/mySupplyDetail.do";

    /**
     * Purchase-module list path; its ActionId code is 11.
     */
    public static final String purchaseList = "purchase/purchaseList.do";

    //发布报价
    public static final String publishQuotation = "quotation/publishQuotation.do";

    //供应给我的
    public static final String quotationMySupplyList = "quotation/mySupplyList.do";

    //我的供应详情
    public static final String quotationSupplyDetail = "quotation/supplyDetail.do";

    //报价详情
    public static final String quotationDetail = "quotation/quotationDetail.do";

    //查找指定分类
    public static final String findCateByType = "release/findCateByType.do";

    /**
     * Like findCateByType above it sits in the release module; their ActionId codes are 7 and 6.
     */
    public static final String findInfoByCate = "release/findInfoByCate.do";


    //求购信息详情
    public static final String purchaseDetail = "purchase/purchaseDetail.do";

    //我要卖
    public static final String chooseFavorite = "supply/chooseFavorite.do";

    //发布供求意向
    public static final String publishWish = "wish/publishWish.do";

    /**
     * Info-module search; findInfoType, findInfoDetail, publishEval and findEvalList below share
     * the info/ prefix, and the five use ActionId codes 288 to 292.
     */
    public static final String findInfo = "info/findInfo.do";

    public static final String findInfoType = "info/findInfoType.do";

    public static final String findInfoDetail = "info/findInfoDetail.do";

    //发布评价
    public static final String publishEval = "info/publishEval.do";

    /**
     * Not the same as FindEvalList further down, which differs only in its capital F but points at
     * eval/findEvalList.do and has code 545 instead of 292.
     */
    public static final String findEvalList = "info/findEvalList.do";

    //检测版本更新
    public static final String findNewVersion = "appVersion/findNewVersion.do";

    //查询用户分数
    public static final String findUserScore = "score/findUserScore.do";


    //消息接口
    public static final String messageList = "message/messageList.do";

    /**
     * Order-module path with ActionId code 563.
     */
    public static final String findStaus = "order/findStaus.do";

    //店铺详情
    public static final String dianpu = "store/storeDetail.do";

    //删除供应图片
    public static final String deleteImg = "image/deleteImg.do";

    //查询用户是否申请或通过
    public static final String findUserIsUpload = "enterpris/findUserIsUpload.do";

    public static final String findPurListByQuo = "quotation/findPurListByQuo.do";

    //拒绝交易提交原因及相关信息
    public static final String refusedQuotation = "quotation/refusedQuotation.do";

    //发布、编辑供应顶层
    public static final String pubSupply = "supply/pubSupplyInfo.do";

    /**
     * One of several honesty-module paths, with findAssur, findInfoByUserId, submitRemitsInfo and
     * uploadHonstyInfo further down; ActionId code 550.
     */
    public static final String bankInfo = "honesty/bankInfo.do";


    //修改供应状态
    public static final String editSupplyStatus = "release/editSupplyStatus.do";


    //批量删除经营消息
    public static final String clearUserRecord = "enterpris/clearUserRecord.do";

    public static final String share = "share/share.do";

    //删除求购
    public static final String deleteMyPurchase = "purchase/deleteMyPurchase.do";

    /**
     * Appuser-module path; its code 261 sits in the common block with sendSms 257 through editUser
     * 262.
     */
    public static final String checkCode = "appuser/checkCode.do";

    /**
     * orderDetail near the end is a separate order-module path; this one has code 595 and that one
     * 596.
     */
    public  static  final  String findOrderDetail =  "order/findOrderDetail.do";


    //收藏
    public static final String favoriteList = "fav/favoriteList.do";


    public static final String findOrderStatusCnt = "order/findOrderStatusCnt.do";

    public static final String editPurchase = "purchase/editPurchase.do";


    /**
     * Same final segment as publishEval, but under eval/ rather than info/, so the two reach
     * different endpoints; their codes are 297 and 291.
     */
    public static final String publishOrderEval = "eval/publishEval.do";
    /**
     * deleteOrder (order/deleteOrder.do, code 305) and delOrder (order/delOrder.do, code 584) are
     * distinct paths in the same module.
     */
    public static final String deleteOrder = "order/deleteOrder.do";


    public static final String editOrderStatus = "order/editOrderStatus.do";


    //首页信息
    public static final String indexInfo = "index/v2/indexInfo.do";

    //首页搜索历史
    public static final String findHistorySearch = "search/findHistorySearch.do";
    //清空搜索历史
    public static final String clearHistorySearch = "search/clearHistorySearch.do";


    /**
     * Guide and start pages both come from the config module; codes 307 and 308.
     */
    public static final String findGuidedPage = "config/findGuidedPage.do";


    public static final String findCarType = "logis/findCarType.do";

    public static final String findStartPage = "config/findStartPage.do";

    public static final String findUserDetail = "appuser/findUserDetail.do";
    public static final String findBanner = "index/findBanner.do";
    public static final String findTopicBanner = "index/findTopicBanner.do";
    public static final String findTopicBannerDetail = "index/findTopicBannerDetail.do";
    /**
     * Logis-module path paired in ActionId with findCarType: 276 and 275.
     */
    public static final String findCarLength = "logis/findCarLength.do";




    /**
     * Although their ActionId codes 24 and 25 sit in the home-page block, logisList and
     * cropLogisList both use the logis module.
     */
    public static final String logisList = "logis/logisList.do";

    //首页拉伸视频
    public static final String findStretchInfo = "index/findStretchInfo.do";
    public static final String findBannerDetail = "index/findBannerDetail.do";

    public static final String findCondition = "order/findCondition.do";
    //关键字搜索
    public static final String categorySearch = "release/categorySearch.do";

    // 申请中心
    public static final String  agentapply =  "agent/agentapply.do";
    /**
     * Agent-module path; the agent codes are 614 to 617 and 624 to 626.
     */
    public static final  String agentRelation="agent/agentRelation.do";

    //个人佣金汇总
    public static final String agentMommission  =    "agent/agentMommission.do";

    public static final String currentGrossed = "agent/currentGrossed.do";
    //总收入
    public static final String generalIncome =  "agent/generalIncome.do";
    public static final String myAgentRecord =  "agent/myAgentRecord.do";
    public static final  String myAgentRecordDetail =  "agent/myAgentRecordDetail.do";

    //每日行情
    public static final String dailyMarketList = "dailyMarket/dailyMarketList.do";
    //每日行情类型
    public static final String marketTypes = "dailyMarket/marketTypes.do";

    //每日行情图表
    public static final String dailyMarket  =  "dailyMarket/marketWeeklyChart.do";
    /**
     * A quotation-module path whose ActionId code 613 falls among the daily-market and agent
     * codes.
     */
    public static final String enterIntoOrder =  "quotation/enterIntoOrder.do";


    /**
     * Holds exactly the same path as category at the top, so both names reach
     * release/findLevel1Type.do; only this name has an ActionId code, 3.
     */
    public static final String findLevel1Type = "release/findLevel1Type.do";

    public static final String findLevel2Type = "release/findLevel2Type.do";

    public static final String findLevel3Type = "release/findLevel3Type.do";


    //每日行情
    public static final String MARKET = "report/init.do?typeId=";

    public static final String findMarket = "market/findMarket.do";

    public static final String findDesc = "release/findDesc.do";
    /**
     * Bank-module path; the card codes are 263 to 265 and 272 to 273.
     */
    public static final String delCard = "bank/delCard.do";

    //取消订单
    public static final String cancelOrder = "order/cancelOrder.do";


    public static final String editSupply = "supply/editSupply.do";
    public static final String deleteSupply = "supply/deleteSupply.do";

    /**
     * Balance path whose code 311 sits next to takeCash 312.
     */
    public static final String findBalance = "balance/findBalance.do";


    //修改运车信息
    public static final String editLogistical = "logis/editLogistical.do";
    //我的运车信息
    public static final String myLogisList = "logis/myLogisList.do";

    //删除运车信息
    public static final String deleteLogis = "logis/deleteLogis.do";
    public static final String publishLogistical = "logis/publishLogistical.do";
    public static final String uploadPersonInfo = "person/uploadPersonInfo.do";


    /**
     * The constant name differs from the path, which is enterpris/uploadInfo.do; ActionId code
     * 279.
     */
    public static final String uploadCompanyInfo = "enterpris/uploadInfo.do";



    public static final String findCardByInfo = "bank/findCardByInfo.do";

    public static final String addCost = "order/addCost.do";

    public static final String findAssur = "honesty/findAssur.do";

    public static final String findEvalCnt = "eval/findEvalCnt.do";

    //修改默认卡
    public static final String editDefaultCard = "bank/editDefaultCard.do";

    public static final String findInfoByUserId = "honesty/findInfoByUserId.do";


    //小程诚信汇票
    public static final String submitRemitsInfo = "honesty/submitRemitsInfo.do";

    public static final String uploadHonstyInfo = "honesty/uploadHonstyInfo.do";
    //投诉建议
    public static final String feekback = "feedBack/publishInfo.do";


    /**
     * Code 312 in ActionId; the string is sent as written under the takeCash module.
     */
    public static final String takeCash = "takeCash/takeCase.do";

    public static final String checkOrderCanPay = "order/checkOrderCanPay.do";

    /**
     * The name does not match the path address/findSelfAddress.do; ActionId code 568.
     */
    public static final String morenaddress = "address/findSelfAddress.do";

    /**
     * The name does not match the path release/supplySpecInfo.do; ActionId code 567.
     */
    public static final String  xiangqingguige = "release/supplySpecInfo.do";

    public static final String findEvalByUser = "eval/findEvalByUser.do";
    public static final String findEvalByUserCnt = "eval/findEvalByUserCnt.do";
    public static final String FindEvalList = "eval/findEvalList.do";

    public static final String submitOrder = "order/submitOrder.do";

    public static final String publishInfo = "release/publishInfo.do";

    public static final String publishPurchase = "purchase/publishPurchase.do";

    public static final String findAllAddress = "address/findAllAddress.do";

    public static final String editDefault = "address/editDefault.do";
    /**
     * Address-module paths have codes saveAddress 516, findAllAddress 517, editDefault 518,
     * editAddress 310 and delAddress 553.
     */
    public static final String saveAddress = "address/saveAddress.do";


    public static final String editAddress = "address/editAddress.do";

    public static final String delAddress = "address/delAddress.do";



    //城市
    public static final String cityData = "area/cityData.do";


    /**
     * The name says publishImg but the path is supply/pubSupplyImg.do; ActionId code 512.
     */
    public static final String publishImg = "supply/pubSupplyImg.do";

    //获取单位
    public static final String findUnit = "release/findUnit.do";

    /**
     * Saves a card through bank/save.do; ActionId code 263.
     */
    public static final String  saveCard = "bank/save.do";


    public static final String  sendSms =  "appuser/sendSms.do";
    public static final String  saveUser =  "appuser/saveUser.do";
    public static final String  login =  "appuser/login.do";

    /**
     * resetPwd maps to appuser/editPwd.do, not a path with reset in it; ActionId code 260.
     */
    public static final String  resetPwd =  "appuser/editPwd.do";
    public static final String  editUser =  "appuser/editUser.do";
    public static final String  editCard =  "bank/editCard.do";


    /**
     * Wish-related codes are createOrderByWish 537, wishDetail 536 and myWishList 534.
     */
    public static final String createOrderByWish =  "order/createOrderByWish.do";



public static final String  wishDetail =  "wish/wishDetail.do";
    public static final String  myWishList =  "wish/myWishList.do";

    //运费
    public static final String  calculateLogisticsVehicleFee =  "orderLogistics/calculateLogisticsVehicleFee.do";
    /**
     * The three orderLogistics paths map to codes 578 to 580.
     */
    public static final String  getLogisticsVehicleType =  "orderLogistics/getLogisticsVehicleType.do";
    public static final String     initLogisticsVehicleType =  "orderLogistics/initLogisticsVehicleType.do";

    /**
     * chooseSupply, two lines down, points at quotation/supAboutCate.do; initSupplyInfo and
     * chooseSupply have codes 577 and 576.
     */
    public static final String     initSupplyInfo =  "order/initSupplyInfo.do";
    public static final String     chooseSupply =  "quotation/supAboutCate.do";
    public static final String     findMySupplyQuo =  "quotation/findMySupplyQuo.do";

    /**
     * saveOLVehicle and findLogisByOrder use codes 594 and 597.
     */
    public static final String saveOLVehicle =  "order/saveOLVehicle.do";

    public static final String findLogisByOrder =  "order/findLogisByOrder.do";

    public static final String orderDetail =   "order/orderDetail.do";


    /**
     * Order-module codes for this group: changeOrder 585, delOrder 584, changePayMode 601,
     * changeSubtotal 608, orderCount 582, orderList 581.
     */
    public static final String     changeOrder =  "order/changeOrder.do";

    public static  final  String   delOrder =   "order/delOrder.do";
    public static  final  String   changePayMode =   "order/changePayMode.do";
    public static  final  String   changeSubtotal =   "order/changeSubtotal.do";
    public static final  String  orderCount =  "order/orderCount.do";
    public static final  String  orderList =   "order/orderList.do";

    public static final  String  cropLogisList =   "logis/cropLogisList.do";
    public static final  String  myPurchaseList =   "purchase/myPurchaseList.do";

    public static final   String  submitPay =   "order/submitPay.do"; //提交支付

    //映射关系，用来拼接，使用它们拼接正确订单进行支付
    public static final String redirectB2bPay = _URL + "ccb/redirectB2bPay.do?orderNumber=";    // B2B建行支付
    /**
     * A full URL rather than a relative path; concatenating the constant _URL with a literal is
     * itself a constant expression. It ends in orderNumber=, so an order number of 1001 gives _URL
     * + ccb/redirectB2cPay.do?orderNumber=1001.
     */
    public static final String redirectB2cPay = _URL + "ccb/redirectB2cPay.do?orderNumber=";    // B2C建行支付
    /**
     * Same pattern under abc/; ActionId.redirectB2cPayNong, 598, is the only code named after one
     * of these redirect URLs.
     */
    public static final String redirectB2cPayNong = _URL + "abc/redirectB2cPay.do?orderNumber="; //农行支付

    /**
     * Ends at redirect.do with no parameter name, so unlike the three redirect URLs above it has
     * nothing appended.
     */
    public static final String ALIPAY_CALLBACK = _URL + "alipay/redirect.do";//支付宝支付

    /**
     * A non-static inner class holding only static int constants; in older Java versions an inner
     * class may declare static members only if they are constant variables, so each field must
     * keep static final and a constant initializer.
     */
    public  class  ActionId{
        /**
         * Declared first but numerically part of the 59x order codes beside saveOLVehicle 594 and
         * findOrderDetail 595; declaration order carries no meaning, only the int value does.
         */
        public  static final  int addCost = 593;
        //=======================================首页=========================================//
        /**
         * 首页接口
         */
        public static final int findUserDetail = 18;
        /**
         * Home-page codes run from 18 to 28, right after the publish block that ends at
         * publishWish 17.
         */
        public static final int indexInfo = 19;
        public static final int findBanner = 20;//首页幻灯片
        public static final int findPurListByQuo = 21;//求购信息的报价列表
        public static final int findHistorySearch = 22;//首页搜索搜索历史
        public static final int clearHistorySearch = 23;//首页搜索清空历史搜索
        public static final int logisList = 24;
        public static final int cropLogisList = 25;
        public static final int findBannerDetail = 26;//查看幻灯片详情
        public static final int findStretchInfo = 27; //查看首页拉伸视频列表
        public static final int findCondition = 28;

        /**
         * 发布供求信息模块
         */
        public static final int findLevel1Type = 3; //一级分类
        /**
         * Each category level has its own release/findLevelNType.do path, numbered 3, 4 and 5
         * here.
         */
        public static final int findLevel2Type = 4; //二级分类
        public static final int findLevel3Type = 5; //三级分类
        public static final int findCateByType = 6; //指定分类查询
        public static final int findInfoByCate = 7; //指定分分类查询
        public static final int publishList = 8; //供应信息
        public static final int supplyDetail = 9; //供应详情
        public static final int mySupplyList = 10; //我的供应
        public static final int purchaseList = 11; // 求购信息
        public static final int editSupplyStatus = 11; // 修改供应状态
        public static final int publishQuotation = 12; //发布报价
        public static final int quotationMySupplyList = 13; //供应给我的
        public static final int quotationSupplyDetail = 14; //我的供应详情
        public static final int quotationDetail = 22; //报价详情
        public static final int purchaseDetail = 15;//求购信息详情
        public static final int chooseFavorite = 16;//我要卖
        public static final int publishWish = 17;//发布供求信息
        /**
         * Highest code in ActionId, though declared in the publish block.
         */
        public static final int categorySearch = 627;

        public static final int findInfo = 289; //信息搜索
        public static final int findInfoType = 288; //信息分类
        public static final int findInfoDetail = 290; //信息详情
        public static final int publishEval = 291; // 发布评语评论
        public static final int findEvalList = 292;

        /**
         * 每日行情模块
         */
        public static final int findMarket = 293;//每日行情

        /**
         * 我的模块
         */
        public static final int findOrderList = 294;
        /**
         * findOrderList (294) has no path constant of that name in Urls.
         */
        public static final int findOrderStatusCnt = 296;
        public static final int publishOrderEval = 297;//商品评价
        /**
         * findGuidedPage 307 is declared before editOrderStatus 304 and deleteOrder 305; the
         * values, not the order, are what count.
         */
        public static final int findGuidedPage = 307;
        public static final int editOrderStatus = 304;
        public static final int deleteOrder = 305;
        ///提交支付
        public static final int submitPay = 306;
        public static final int findStartPage = 308;
        public static final int findUserIsUpload = 309;
        public static final int editAddress = 310;
        public static final int findBalance = 311;
        public static final int takeCash = 312;
        /// 检查订单是否可以支付
        public static final int checkOrderCanPay = 320;
        public static final int clearUserRecord = 322;
        public static final int share = 321;
        public static final int findEvalByUserCnt = 323;
        /**
         * Neither click nor no has a path constant in Urls; they are bare codes.
         */
        public static final int click = 324;
        public static final int no = 325;
        /**
         * 发布供求模块
         */
        public static final int publishImg = 512;
        public static final int findUnit = 513;
        /**
         * No path is named findUnit1; release/findUnit.do is the only unit path, with code 513.
         */
        public static final int findUnit1 = 515;
        public static final int cityData = 514;
        public static final int findAllAddress = 517;
        public static final int editDefault = 518;
        public static final int saveAddress = 516;
        public static final int publishInfo = 519;
        public static final int publishPurchase = 520;
        public static final int editSupply = 521;
        /**
         * Codes jump from 521 to 528 here; no ActionId uses 522 to 527.
         */
        public static final int myPurchaseList = 528;
        public static final int deleteSupply = 529;
        public static final int editPurchase = 530;
        public static final int deleteMyPurchase = 531;
        public static final int deleteLogis = 532;
        public static final int favoriteList = 533;
        public static final int myWishList = 534;
        public static final int findMySupplyQuo = 535;
        public static final int wishDetail = 536;
        public static final int createOrderByWish = 537;
        /**
         * 我的
         */
        public static final int refusedQuotation = 544;
        /**
         * Distinct from findEvalList (292); this code matches the eval-module path FindEvalList.
         */
        public static final int FindEvalList = 545;
        public static final int findEvalCnt = 546;
        public static final int findAssur = 547;
        public static final int findInfoByUserId = 548;
        public static final int submitRemitsInfo = 549;
        public static final int bankInfo = 550;
        public static final int uploadHonstyInfo = 551;
        public static final int feekback = 552;
        public static final int delAddress = 553;
        public static final int findUserScore = 560;
        public static final int messageList = 561;
        public static final int findEvalByUser = 562;
        public static final int findStaus = 563;
        public static final int deleteImg = 564;
        public static final int findNewVersion = 565;
        public static final int dianpu = 566;
        public static final int pubSupply = 567;

        public static final int morenaddress = 568;

        public static final int xiangqingguige = 567;

        public static final int submitOrder = 569;


        /**
         * These 2xx codes come after the 5xx block in the source but have lower values.
         */
        public static final int uploadPersonInfo = 278;
        public static final int uploadCompanyInfo = 279; // 上传营业执照等信息
        public static final int myLogisList = 280; //我的运车信息
        public static final int editLogistical = 281; //修改运车信息
        public static final int publishLogistical = 277;

        public static final int findCarType = 275;
        public static final int findCarLength=276;
        /**
         * No path constant is named findTopic; the topic paths findTopicBanner and
         * findTopicBannerDetail have codes 599 and 600.
         */
        public static final int findTopic = 201;//市场对应专题
        //收款银行
        public static final int findCardByInfo = 264;
        public static final int saveCard = 263;

        public static final int findDesc =  274;
        /**
         * 设置模块
         *
         */
        public static final int  delCard = 265;
        public static final int   editCard = 272;
        public static final int  editDefaultCard = 273;

        /**
         * 常用模块
         */
        public static final int sendSms =  257;//获取验证码
        /**
         * saveUser and login use appuser/saveUser.do and appuser/login.do.
         */
        public static final int saveUser =  258;
        public static final int login =   259;//登录个人
        public static final int resetPwd =   260;//设置密码接口
        public static final int checkCode =   261;//证明验证码是否正确
        public static final int editUser =    262;//编辑用户信息

        /**
         * Code for the full redirect URL, not a relative path.
         */
        public  static   final  int  redirectB2cPayNong =  598;

        public  static   final  int findTopicBanner = 599;
        public  static   final  int  findTopicBannerDetail = 600;

        public static final int changePayMode = 601;
        public  static  final  int findLogisByOrder = 597;

        public static final int findOrderDetail = 595;

        public static final int saveOLVehicle = 594;
        /**
         * changeSubtotal 608 and mySupplyDetail 609 directly precede the daily-market codes 610 to
         * 612.
         */
        public static final int changeSubtotal = 608;
        public static final int mySupplyDetail = 609;



        public static final  int enterIntoOrder = 613;
        /**
         * Agent codes are generalIncome 615 and myAgentRecord 614, then 616, 617 and 624 to 626
         * further down.
         */
        public static final int generalIncome = 615;
        public static final int myAgentRecord = 614;


        public static final int myAgentRecordDetail = 626;


        public static final int currentGrossed  =  625;
        public  static final  int  agentRelation =  617;


        public static final int dailyMarketList = 611;
        /**
         * marketTypes pairs with dailyMarket/marketTypes.do, while dailyMarket 612 points at
         * dailyMarket/marketWeeklyChart.do.
         */
        public static final int marketTypes = 610;
        public static final int dailyMarket = 612;

        public static final int agentapply = 616;
        public static final int orderList = 581;
        public static final int orderDetail  =  596;

        public static final int agentMommission  =  624;

        /**
         * Order-module codes 581 to 585 are spread over several lines here.
         */
        public static final int cancelOrder = 583;
        public static final int delOrder = 584;
        public static final int changeOrder = 585;
        public static final int initSupplyInfo = 577;
        public static final int orderCount = 582;
        public static final int chooseSupply = 576;
        /**
         * The three orderLogistics codes are declared out of numeric order: 580, 578, 579.
         */
        public static final int calculateLogisticsVehicleFee = 580;
        public static final int initLogisticsVehicleType = 578;
        public static final int getLogisticsVehicleType = 579;
    }
}
