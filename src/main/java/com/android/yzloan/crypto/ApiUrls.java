/*
 * Turns each server operation into a complete GET URL string: every public method pairs a fixed
 * endpoint address with its own set of parameter names and hands both to buildUrl. buildUrl relies
 * on withQuery to apply the optional host rewrite and append "?", then adds each map entry as
 * key=value with only the value URL-encoded by encodeValue. Parameters that a method checks with
 * TextUtils.isEmpty are left out when null or empty, while unchecked ones are always sent. The
 * static fields enabled, host and lastUrl are shared by every caller, so the host rewrite applies
 * to every URL built after it is switched on, and lastUrl always holds the latest result.
 */
package com.android.yzloan.crypto;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApiUrls {

    /**
     * Read afresh by withQuery on every call, so flipping it changes only URLs built afterwards;
     * strings already returned keep their old host. When false, addresses pass through with their
     * https scheme and original host unchanged.
     */
    public static boolean enabled = false;

    /**
     * Shared result slot written twice per buildUrl call: first by withQuery with only the base
     * plus "?", then by buildUrl with the finished URL. Calls to withQuery alone, such as
     * getAllCreditUrl, leave just the base-plus-"?" string here.
     */
    protected static String lastUrl;

    public static String host = "i.loanservice.example";

    /**
     * Bypasses buildUrl, so no parameters are ever added: the result is the address followed by a
     * bare "?", for example ".../loan/credit/allcredit?".
     */
    public static String getAllCreditUrl() {
        String url = "https://i.loanservice.example/esb/loan/credit/allcredit";
        return withQuery(url);
    }

    /**
     * pageSize and pageNo are always put into the map, even when null, in which case they are sent
     * as the text "null". customerId is dropped when null or empty, because TextUtils.isEmpty is
     * true for both.
     */
    public static String getProducts(String strPageNo, String strPageSize, String customerId) {
        String url = "https://i.loanservice.example/esb/fortune/products";
        HashMap hasMap = new HashMap();
        hasMap.put("pageSize", strPageSize);
        hasMap.put("pageNo", strPageNo);
        if (!TextUtils.isEmpty(customerId)) {
            hasMap.put("customerId", customerId);
        }
        return buildUrl(url, hasMap);
    }

    /**
     * Integer convenience form; for example (1, 20, "") becomes pageNo=1 and pageSize=20 with no
     * customerId, since the empty string fails the isEmpty test in getProducts.
     */
    public static String getProductsByPage(int iPageNo, int iPageSize, String customerId) {
        return getProducts(String.valueOf(iPageNo), String.valueOf(iPageSize), customerId);
    }

    /**
     * With no customerId the map stays empty, and buildUrl takes its early return, giving just the
     * address plus "?".
     */
    public static String getFortunePre(String customerId) {
        String url = "https://i.loanservice.example/esb/fortune/pre";
        HashMap hasMap = new HashMap();
        if (!TextUtils.isEmpty(customerId)) {
            hasMap.put("customerId", customerId);
        }
        return buildUrl(url, hasMap);
    }

    /**
     * fortuneProductId is always sent; customerId is optional and skipped when null or empty.
     */
    public static String getFortuneProductInfo(String fortuneProductId, String customerId) {
        String url = "https://i.loanservice.example/esb/fortune/product/info";
        HashMap hasMap = new HashMap();
        hasMap.put("fortuneProductId", fortuneProductId);
        if (!TextUtils.isEmpty(customerId)) {
            hasMap.put("customerId", customerId);
        }
        return buildUrl(url, hasMap);
    }

    /**
     * Only productType can be added; when it is null or empty the result is the bare address plus
     * "?".
     */
    public static String getBannerList(String productType) {
        String url = "https://i.loanservice.example/esb/fortune/banner/list";
        HashMap hasMap = new HashMap();
        if (!TextUtils.isEmpty(productType)) {
            hasMap.put("productType", productType);
        }
        return buildUrl(url, hasMap);
    }

    /**
     * The map is always empty here, so buildUrl returns through its empty-map branch and no "&" is
     * added.
     */
    public static String getThirtyDaysProductInfo() {
        String url = "https://i.loanservice.example/esb/fortune/thirtyDays/productInfo";
        HashMap hasMap = new HashMap();
        return buildUrl(url, hasMap);
    }

    /**
     * customerId is optional, but productType is put unconditionally, so a null productType is
     * sent as the text "null".
     */
    public static String getUserClass(String customerId, String productType) {
        String url = "https://i.loanservice.example/esb/account/customer/getUserClass";
        HashMap hasMap = new HashMap();
        if (!TextUtils.isEmpty(customerId)) {
            hasMap.put("customerId", customerId);
        }
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    public static String getPreActivityInfo(String productType, String preType) {
        String url = "https://i.loanservice.example/esb/fortune/activity/pre/info";
        HashMap hasMap = new HashMap();
        // Both values must be non-empty for either to be sent; if only one is given, neither
        // appears and the URL carries no parameters at all.
        if (!TextUtils.isEmpty(productType) && !TextUtils.isEmpty(preType)) {
            hasMap.put("preType", preType);
            hasMap.put("productType", productType);
        }
        return buildUrl(url, hasMap);
    }

    /**
     * Both parameters are always sent with no emptiness check.
     */
    public static String getGuideList(String appType, String productType) {
        String url = "https://i.loanservice.example/esb/fortune/guide/list";
        HashMap hasMap = new HashMap();
        hasMap.put("appType", appType);
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    /********************************************************************************************
     * 查询新的银行信息
     * ***********************************************************************************************
     *
     * @param supportChannel
     * @return
     */
    public static String getBankInfoNew(String supportChannel) {
        // Single always-present parameter; the query order question does not arise here.
        String url = "https://i.loanservice.example/esb/tpp/bank/info/new";
        HashMap hasMap = new HashMap();
        hasMap.put("supportChannel", supportChannel);
        return buildUrl(url, hasMap);
    }

    /****************************************************************************************
     * 根据账户类型查询账户信息
     **************************************************************************************************/
    public static String getAccountInfoNew(String customerId, String type) {
        // customerId and type are both sent unconditionally, even when null.
        String url = "https://i.loanservice.example/esb/fortune/customer/accountinfo/new";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("type", type);
        return buildUrl(url, hasMap);
    }

    /**********************************************
     * 获取活动期抽奖次数
     * *******************************************
     * @param customerId
     * @return
     */
    public static String luckyTimesNew(String customerId, String type) {
        // Same parameter pair as the endpoint built by luckyTimes, plus type, which is always
        // sent.
        String url = "https://i.loanservice.example/esb/fortune/lucky/times/new";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("type", type);
        return buildUrl(url, hasMap);
    }

    /**********************************************
     * 活动期抽奖
     * *******************************************
     * @param customerId
     * @return
     */
    public static String luckyDrawNew(String customerId, String type) {
        // customerId and type are both always present in the query.
        String url = "https://i.loanservice.example/esb/fortune/lucky/draw/new";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("type", type);
        return buildUrl(url, hasMap);
    }

    /**
     * Only customerId is sent; a null value ends up as customerId=null.
     */
    public static String getRecomCode(String customerId) {
        String url = "https://i.loanservice.example/esb/fortune/get/recomCode";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /**
     * recomCodeOrMobile goes through encodeValue, so characters such as "+" in a phone number are
     * percent-encoded.
     */
    public static String addRecommend(String customerId, String recomCodeOrMobile) {
        String url = "https://i.loanservice.example/esb/fortune/customer/add/recominfo";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("recomCodeOrMobile", recomCodeOrMobile);
        return buildUrl(url, hasMap);
    }

    /**********************************************
     * 抽奖
     * *******************************************
     * @param customerId
     * @return
     */
    public static String luckyDraw(String customerId) {
        // Single-parameter form; luckyDrawNew builds the sibling address that also takes type.
        String url = "https://i.loanservice.example/esb/fortune/lucky/draw";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /*******************************************************
     * 获取抽奖次数
     * *****************************************************
     * @param customerId
     * @return
     */
    public static String luckyTimes(String customerId) {
        // Single-parameter form; luckyTimesNew builds the sibling address that also takes type.
        String url = "https://i.loanservice.example/esb/fortune/lucky/times";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /**********************************************
     * 登陆
     *
     * @param mobile
     * @param password
     * @return
     */
    public static String login(String mobile, String password, String deviceType, String appVersion, String deviceNo, String flag) {
        // All six fields are always sent; a null one turns into the text "null". Their order in
        // the query follows HashMap iteration, not the order of the put calls.
        String url = "https://i.loanservice.example/esb/account/login";
        HashMap hasMap = new HashMap();
        hasMap.put("mobile", mobile);
        hasMap.put("password", password);
        hasMap.put("deviceType", deviceType);
        hasMap.put("appVersion", appVersion);
        hasMap.put("deviceNo", deviceNo);
        hasMap.put("flag", flag);
        return buildUrl(url, hasMap);
    }

    /*******************************************************************************************************
     * 发送短信验证码
     *******************************************************************
     * @param mobile
     * @param flag
     * @param productType
     * @return
     */
    public static String sendCheckCode(String mobile, String flag, String productType, String pictureCode, String key) {
        // mobile, pictureCode and key are always sent; flag and productType are added only when
        // non-empty.
        String url = "https://i.loanservice.example/esb/account/sendCheckcode";
        HashMap hasMap = new HashMap();
        hasMap.put("mobile", mobile);
        if (!TextUtils.isEmpty(flag)) {
            hasMap.put("flag", flag);
        }
        if (!TextUtils.isEmpty(productType)) {
            hasMap.put("productType", productType);
        }
        hasMap.put("pictureCode", pictureCode);
        hasMap.put("key", key);
        return buildUrl(url, hasMap);
    }

    public static String sendPictureCode(String mobile, String productType) {
        // Both parameters are put without checks, so both always appear.
        String url = "https://i.loanservice.example/esb/account/picture";
        HashMap hasMap = new HashMap();
        hasMap.put("mobile", mobile);
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    /*********************************************************************************************************************************
     * 客户注册
     *
     * @param mobile
     * @param password
     * @param checkCode
     * @param recomCode 推荐码
     * @return
     */
    public static String register(String mobile, String password, String checkCode, String recommendId, String recomCode) {
        // mobile, password and the checkcode key are always sent; recommendId and recomCode are
        // each added independently when non-empty. The key here is the lowercase "checkcode",
        // unlike the "checkCode" key used by bindBankCard, and keys are sent exactly as written.
        String url = "https://i.loanservice.example/esb/account/regisiter";
        HashMap hasMap = new HashMap();
        hasMap.put("mobile", mobile);
        hasMap.put("password", password);
        hasMap.put("checkcode", checkCode);
        if (!TextUtils.isEmpty(recommendId)) {
            hasMap.put("recommendId", recommendId);
        }
        if (!TextUtils.isEmpty(recomCode)) {
            hasMap.put("recomCode", recomCode);
        }
        return buildUrl(url, hasMap);
    }

    /**********************************************************************************************
     * 客户重置密码
     *
     * @param mobile
     * @param newPassword
     * @param checkCode
     * @return
     */
    public static String resetPassword(String mobile, String newPassword, String checkCode) {
        // Sends the new value under the lowercase key "newpassword"; keys are not encoded or
        // normalised by buildUrl.
        String url = "https://i.loanservice.example/esb/account/password/reset";
        HashMap hasMap = new HashMap();
        hasMap.put("mobile", mobile);
        hasMap.put("newpassword", newPassword);
        hasMap.put("checkcode", checkCode);
        return buildUrl(url, hasMap);
    }

    /*******************************************************************************************************
     * 修改登录密码
     *
     * @param customerId
     * @param mobile
     * @param password
     * @param newPassword
     * @return
     */
    public static String changePassword(String customerId, String mobile, String password, String newPassword) {
        String url = "https://i.loanservice.example/esb/account/password/change";
        HashMap hasMap = new HashMap();
        // String.valueOf on a String resolves to the Object overload, so a null customerId becomes
        // the text "null", the same outcome encodeValue would give.
        hasMap.put("customerId", String.valueOf(customerId));
        hasMap.put("mobile", mobile);
        hasMap.put("password", password);
        hasMap.put("newpassword", newPassword);
        return buildUrl(url, hasMap);
    }

    /*********************************************************************************************
     * 查询用户银行卡列表
     *
     * @param customerId
     * @return
     */
    public static String listBankCards(String customerId) {
        // Same address as listBankCardsByType and listBankCardsForProduct; this form sends only
        // customerId.
        String url = "https://i.loanservice.example/esb/account/customer/bankInfo/list";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /**
     * type is optional here; with an empty type the URL matches the one from listBankCards.
     */
    public static String listBankCardsByType(String customerId, String type) {
        String url = "https://i.loanservice.example/esb/account/customer/bankInfo/list";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        if (!TextUtils.isEmpty(type)) {
            hasMap.put("type", type);
        }
        return buildUrl(url, hasMap);
    }

    /*****************************************
     * 按产品类型查询用户银行卡列表
     ***************************************
     * @param customerId
     * @param type
     * @return
     */
    public static String listBankCardsForProduct(String customerId, String type, String productType) {
        // productType and customerId are always sent, type only when non-empty; put order does not
        // affect query order.
        String url = "https://i.loanservice.example/esb/account/customer/bankInfo/list";
        HashMap hasMap = new HashMap();
        hasMap.put("productType", productType);
        if (!TextUtils.isEmpty(type)) {
            hasMap.put("type", type);
        }
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /*************************************
     * 设定用户默认选择的银行卡信息
     *
     * @param customerId
     * @param bankId
     * @return
     */
    public static String selectBank(String customerId, String bankId) {
        // Both identifiers are always sent.
        String url = "https://i.loanservice.example/esb/account/customer/bankInfo/select";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("bankId", bankId);
        return buildUrl(url, hasMap);
    }

    /*********************************************
     * 删除用户银行卡
     *
     * @param customerId
     * @param bankId
     * @return
     */
    public static String deleteBank(String customerId, String bankId) {
        // Same parameter set as selectBank on a different path.
        String url = "https://i.loanservice.example/esb/account/customer/bankInfo/delete";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("bankId", bankId);
        return buildUrl(url, hasMap);
    }

    /*********************************************
     * 获取客户账户信息
     *
     * @return
     */
    public static String getAccountInfo(String customerId) {
        // Single always-present parameter.
        String url = "https://i.loanservice.example/esb/account/customer/accountinfo";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /*******************************************************************************
     * 提交客户预审信息
     *
     * @param customerId
     * @param status
     * @return
     */
    public static String submitPre(String customerId, String status, String code) {
        // customerId is optional here, while status and code are always sent.
        String url = "https://i.loanservice.example/esb/account/customer/pre";
        HashMap hasMap = new HashMap();
        if (!TextUtils.isEmpty(customerId)) {
            hasMap.put("customerId", customerId);
        }
        hasMap.put("status", status);
        hasMap.put("code", code);
        return buildUrl(url, hasMap);
    }

    /******************************************
     * 保存工作信息 workDepartment 工作部门,经营部门 position 岗位 industry 行业 enterpriseScale 企业规模
     * classes 班级
     *
     * @param job
     * @param organization
     * @param areaNo
     * @param phoneNo
     * @param branchNo
     * @param pro
     * @param city
     * @param county
     * @param addrDetial
     * @param position
     * @param workDepartment
     * @param industry
     * @param enterpriseScale
     * @param classes
     * @return
     */
    public static String saveWorkInfo(int type, String job, String organization, String areaNo, String phoneNo, String branchNo, String pro, String city,
            String county, String addrDetial, String position, String workDepartment, String industry, String enterpriseScale, String classes,
            String customerId) {
        // type selects which pair of job-detail fields is sent: 0 sends position and
        // workDepartment, 1 sends industry and enterpriseScale, 2 sends classes and
        // workDepartment, and any other value sends none of them. Parameters not picked by type
        // are ignored, so only branchNo among the remaining ones is optional.
        String url = "https://i.loanservice.example/esb/account/customer/workInfo/save";
        HashMap hasMap = new HashMap();
        hasMap.put("job", job);
        hasMap.put("organization", organization);
        // For example type 1 with industry "IT" puts industry and enterpriseScale, and position,
        // workDepartment and classes never reach the URL.
        if (type == 0) {
            hasMap.put("position", position);
            hasMap.put("workDepartment", workDepartment);
        } else if (type == 1) {
            hasMap.put("industry", industry);
            hasMap.put("enterpriseScale", enterpriseScale);
        } else if (type == 2) {
            hasMap.put("classes", classes);
            hasMap.put("workDepartment", workDepartment);
        }
        hasMap.put("customerId", customerId);
        hasMap.put("areaNo", areaNo);
        hasMap.put("phoneNo", phoneNo);
        // branchNo is the only other field checked for emptiness; the address fields below are
        // always sent.
        if (!TextUtils.isEmpty(branchNo)) {
            hasMap.put("branchNo", branchNo);
        }
        hasMap.put("pro", pro);
        hasMap.put("city", city);
        hasMap.put("county", county);
        hasMap.put("addrDetial", addrDetial);
        return buildUrl(url, hasMap);
    }

    /***************************************************************************
     * 添加或修改联系人
     *
     * @param names
     * @param relations
     * @param mobiles
     * @param customerIds
     * @return
     */
    public static String saveContactInfo(List names, List relations, List mobiles, List customerIds) {
        // The four lists are read in parallel up to names.size(), so each of the other three must
        // be at least that long, or List.get throws IndexOutOfBoundsException. They are raw lists,
        // and buildUrl reads values as String, so a non-String element fails with
        // ClassCastException there.
        String url = "https://i.loanservice.example/esb/account/customer/contactInfo/save";
        HashMap hasMap = new HashMap();
        // 第 i 个联系人的各字段写入 cList[i]
        int len = names.size();
        // For two contacts, indices 0 and 1 produce eight keys, from cList[0].cnName to
        // cList[1].customerId. Empty lists add nothing, so the result is just the address plus
        // "?".
        for (int i = 0; i < len; i++) {
            // Brackets and dots in these keys are sent raw, because buildUrl encodes only values,
            // never keys.
            String param1 = "cList[" + i + "]" + ".cnName";
            String param2 = "cList[" + i + "]" + ".relation";
            String param3 = "cList[" + i + "]" + ".mobile";
            String param4 = "cList[" + i + "]" + ".customerId";
            hasMap.put(param1, names.get(i));
            hasMap.put(param2, relations.get(i));
            hasMap.put(param3, mobiles.get(i));
            hasMap.put(param4, customerIds.get(i));
        }
        return buildUrl(url, hasMap);
    }

    /*****************************************************************
     * 保存居住信息
     *
     * @param houseStatus
     * @param housePay 可为空
     * @param pro 住址省
     * @param city 住址市
     * @param county 住址县
     * @param addrDetial 详细住址
     * @return
     */
    public static String saveHouseInfo(String houseStatus, String housePay, String pro, String city, String county, String addrDetial, String customerId) {
        // housePay is the only optional field; the location fields and customerId are always sent.
        String url = "https://i.loanservice.example/esb/account/customer/houseInfo/save";
        HashMap hasMap = new HashMap();
        hasMap.put("houseStatus", houseStatus);
        hasMap.put("pro", pro);
        hasMap.put("city", city);
        hasMap.put("county", county);
        hasMap.put("addrDetial", addrDetial);
        if (!TextUtils.isEmpty(housePay)) {
            hasMap.put("housePay", housePay);
        }
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /***********************************************************
     * 保存认证资料
     *
     * @param type
     * @param customerId
     * @param file
     * @param execSource
     * @param attId
     * @return
     */
    public static String saveAttachment(String type, String customerId, String file, String execSource, String attId) {
        // All five parameters are sent unconditionally, so a missing attId appears as attId=null.
        String url = "https://i.loanservice.example/esb/account/customer/attachment/save";
        HashMap hasMap = new HashMap();
        hasMap.put("type", type);
        hasMap.put("customerId", customerId);
        hasMap.put("file", file);
        hasMap.put("execSource", execSource);
        hasMap.put("attId", attId);
        return buildUrl(url, hasMap);
    }

    /**********************************************************************************************
     * 附件信息下载
     *
     * @param customerId
     * @param type
     * @return
     */
    public static String downloadAttachment(String customerId, String type) {
        // customerId and type are both always sent.
        String url = "https://i.loanservice.example/esb/account/customer/attachment/download";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("type", type);
        return buildUrl(url, hasMap);
    }

    /********************************************************
     * 附件信息删除
     *
     * @return
     */
    public static String deleteAttachment(String attId) {
        // Only attId is sent, with no customerId alongside it.
        String url = "https://i.loanservice.example/esb/account/customer/attachment/del";
        HashMap hasMap = new HashMap();
        hasMap.put("attId", attId);
        return buildUrl(url, hasMap);
    }

    /*****************************************
     * 保存意见反馈
     *
     * @param suggest
     * @return
     */
    public static String saveFeedback(String suggest, String customerId) {
        // The suggest text goes through encodeValue, so spaces become "+" and other special
        // characters are percent-encoded.
        String url = "https://i.loanservice.example/esb/account/feedback/save";
        HashMap hasMap = new HashMap();
        hasMap.put("suggest", suggest);
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /************************************************************************************
     * 保存身份证信息
     *
     * @param name
     * @param cardId
     * @param customerId
     * @param execSource
     * @param file
     * @param file1
     * @param file2
     * @return
     */
    public static String saveCardInfo(String name, String cardId, String customerId, String execSource, String file, String file1, String file2) {
        // name and cardId are sent only when non-empty; customerId, execSource and the three file
        // fields are always sent.
        String url = "https://i.loanservice.example/esb/account/customer/cardInfo/save";
        HashMap hasMap = new HashMap();
        if (!TextUtils.isEmpty(name)) {
            hasMap.put("name", name);
        }
        if (!TextUtils.isEmpty(cardId)) {
            hasMap.put("cardId", cardId);
        }
        hasMap.put("customerId", customerId);
        hasMap.put("execSource", execSource);
        hasMap.put("file", file);
        hasMap.put("file1", file1);
        hasMap.put("file2", file2);
        return buildUrl(url, hasMap);
    }

    /*********************************************
     * 获取客户信息
     *
     * @param customerId
     * @return
     */
    public static String getCustomerInfo(String customerId) {
        // Single always-present parameter.
        String url = "https://i.loanservice.example/esb/account/customer/info";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /***********************************************
     * 发起合作协议
     *
     * @param customerId
     * @return
     */
    public static String creditAgreement(String creditId, String customerId, String productType) {
        // creditId is optional, while customerId and productType are always sent.
        String url = "https://i.loanservice.example/esb/loan/credit/agreement";
        HashMap hasMap = new HashMap();
        if (!TextUtils.isEmpty(creditId)) {
            hasMap.put("creditId", creditId);
        }
        hasMap.put("customerId", customerId);
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    /***********************************************
     * 查询交易记录
     *
     * @param customerId
     * @return
     */
    public static String transactionRecords(String customerId, String pageSize, String pageNo, String flag) {
        // All four paging and filter values are sent as given, including nulls.
        String url = "https://i.loanservice.example/esb/fortune/customer/transaction/records";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("pageSize", pageSize);
        hasMap.put("pageNo", pageNo);
        hasMap.put("flag", flag);
        return buildUrl(url, hasMap);
    }

    /***********************************************
     * countAgreement
     *
     * @param customerId
     * @return
     */
    public static String countAgreement(String applyDay, String applyAmout, String customerId, String productType) {
        // The key "applyAmout" is sent exactly as written, because buildUrl passes keys through
        // unchanged.
        String url = "https://i.loanservice.example/esb/loan/credit/countagreement";
        HashMap hasMap = new HashMap();
        hasMap.put("applyDay", applyDay);
        hasMap.put("applyAmout", applyAmout);
        hasMap.put("customerId", customerId);
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    /**
     * 授权邮箱
     *
     * @param customerId
     * @param mailAcco
     * @param password
     * @return
     */
    public static String authorizeMail(String customerId, String mailAcco, String password) {
        // mailAcco goes through encodeValue, so an "@" in it is percent-encoded as %40.
        String url = "https://i.loanservice.example/esb/rcm/mail/authorize";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("mailAcco", mailAcco);
        hasMap.put("password", password);
        return buildUrl(url, hasMap);
    }

    /*********************************************************************************
     * 账户充值 生成充值信息
     * *****************************************************************************
     *
     * @param customerId
     * @param rechageAmount
     * @param bankId
     * @param payPassword
     * @return
     */
    public static String recharge(String customerId, String rechageAmount, String bankId, String payPassword, String bankNo, String bankName, String cardNo,
            String customerName, String channelNo) {
        // All nine fields are always put, and the amount is sent under the key exactly as spelled
        // here.
        String url = "https://i.loanservice.example/esb/fortune/customer/account/recharge";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("bankId", bankId);
        hasMap.put("rechageAmount", rechageAmount);
        hasMap.put("payPassword", payPassword);
        hasMap.put("bankNo", bankNo);
        hasMap.put("bankName", bankName);
        hasMap.put("cardNo", cardNo);
        hasMap.put("customerName", customerName);
        hasMap.put("channelNo", channelNo);

        // None of the fields is checked, so null bank details appear as the text "null".
        return buildUrl(url, hasMap);
    }

    /*****************************************************************************
     * 提现
     * *********************************************************************************
     *
     * @param customerId
     * @param amount
     * @param bankId
     * @param payPassword
     * @return
     */
    public static String withdraw(String customerId, String amount, String bankId, String payPassword, String channelNo, String requestVersion) {
        // All six fields are sent unconditionally.
        String url = "https://i.loanservice.example/esb/fortune/customer/account/withdrawals";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("amount", amount);
        hasMap.put("bankId", bankId);
        hasMap.put("payPassword", payPassword);
        hasMap.put("channelNo", channelNo);
        hasMap.put("requestVersion", requestVersion);
        return buildUrl(url, hasMap);
    }

    /*****************************************************************************
     * 绑定银行卡
     * *********************************************************************************
     *
     * @param customerId
     * @param bankCardNo
     * @param payPassword
     * @return
     */
    public static String bindBankCard(String customerId, String customerName, String cardNo, String bankCardNo, String bankName, String bankNameCode,
            String province, String city, String mobile, String payPassword, String flag, String isPay, String checkCode, String channelNo,
            String shortBankName) {
        // Uses a different path prefix from most methods, but the https host is the same, so the
        // enabled rewrite still applies. Of the fifteen fields, only isPay is optional.
        String url = "https://i.loanservice.example/esb/yltpp/credit/bankcardbind";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("customerName", customerName);
        hasMap.put("cardNo", cardNo);
        hasMap.put("bankCardNo", bankCardNo);
        hasMap.put("bankName", bankName);
        hasMap.put("bankNameCode", bankNameCode);
        hasMap.put("province", province);
        hasMap.put("city", city);
        hasMap.put("mobile", mobile);
        hasMap.put("payPassword", payPassword);
        hasMap.put("flag", flag);
        if (!TextUtils.isEmpty(isPay)) {
            hasMap.put("isPay", isPay);
        }
        hasMap.put("checkCode", checkCode);
        hasMap.put("channelNo", channelNo);
        hasMap.put("shortBankName", shortBankName);
        return buildUrl(url, hasMap);
    }

    /********************************************************************
     * 修改支付密码
     *
     * @param customerId
     * @param cardNo
     * @param payPassword
     * @return
     */
    public static String changePayPassword(String customerId, String cardNo, String payPassword) {
        // All three fields are sent unconditionally.
        String url = "https://i.loanservice.example/esb/account/customer/changePayPassword";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("cardNo", cardNo);
        hasMap.put("payPassword", payPassword);
        return buildUrl(url, hasMap);
    }

    /******************************************************************************
     * 查询支付密码状态
     *
     * @param customerId
     * @return
     */
    public static String getPayPasswordStatus(String customerId) {
        // Single always-present parameter.
        String url = "https://i.loanservice.example/esb/account/customer/getPayPasswordStatus";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /******************************************************************************
     * 理财提交
     *
     * @param customerId
     * @return
     */
    public static String purchaseFortuneProduct(String fortuneProductId, String customerId, String amount, String payPassword, String redPackageId,
            String isFortuneRedPackageExp) {
        // redPackageId and isFortuneRedPackageExp are sent even when null, as the text "null",
        // unlike the optional fields elsewhere.
        String url = "https://i.loanservice.example/esb/fortune/customer/produdct/purchase";
        HashMap hasMap = new HashMap();
        hasMap.put("fortuneProductId", fortuneProductId);
        hasMap.put("customerId", customerId);
        hasMap.put("amount", amount);
        hasMap.put("payPassword", payPassword);
        hasMap.put("redPackageId", redPackageId);
        hasMap.put("isFortuneRedPackageExp", isFortuneRedPackageExp);
        return buildUrl(url, hasMap);
    }

    /****************************************************************************
     * 理财流水情况
     * ***************************************************************************
     *
     * @param customerId
     * @return
     */
    public static String getFortuneInfo(String customerId, String flag, String pageSize, String pageNo) {
        // flag and the paging values are always sent.
        String url = "https://i.loanservice.example/esb/fortune/customer/fortune/info";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("flag", flag);
        hasMap.put("pageSize", pageSize);
        hasMap.put("pageNo", pageNo);
        return buildUrl(url, hasMap);
    }

    /****************************************************************************
     * 查询可提现金额
     *
     * @param customerId
     * @return
     */
    public static String getWithdrawalsAmount(String customerId, String bankId, String productType) {
        // All three parameters are always present.
        String url = "https://i.loanservice.example/esb/fortune/customer/account/withdrawals/amt";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("bankId", bankId);
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    /***************************************************************
     * 查询用户所拥有红包列表
     *
     * @param customerId
     * @param pageSize
     * @param pageNo
     * @return
     */
    public static String listRedPackages(String customerId, String pageSize, String pageNo) {
        // Paging values arrive as strings and are passed through unchanged.
        String url = "https://i.loanservice.example/esb/fortune/customer/red/package";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("pageSize", pageSize);
        hasMap.put("pageNo", pageNo);
        return buildUrl(url, hasMap);
    }

    /**********************************
     * 发送手机密码
     *
     * @param customerId
     * @param mobilePassword
     * @return
     */
    public static String sendMobilePassword(String customerId, String mobilePassword) {
        // Both values are always sent.
        String url = "https://i.loanservice.example/esb/fortune/sendMobilePassword";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("mobilePassword", mobilePassword);
        return buildUrl(url, hasMap);
    }

    /********************************************
     * 激活红包存储
     *
     * @param customerId
     * @param activeCode
     * @return
     */
    public static String activateRedPackage(String customerId, String activeCode, String activeNum) {
        // activeNum is included here, while activatePackage sends only customerId and activeCode.
        String url = "https://i.loanservice.example/esb/fortune/customer/red/package/activeSave";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("activeCode", activeCode);
        hasMap.put("activeNum", activeNum);
        return buildUrl(url, hasMap);
    }

    /****************************************************************************
     * 查询激活红包码
     *
     * @param customerId
     * @param activeCode
     * @return
     */
    public static String activatePackage(String customerId, String activeCode) {
        // Two-parameter form sharing its path prefix with activateRedPackage.
        String url = "https://i.loanservice.example/esb/fortune/customer/red/package/active";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("activeCode", activeCode);
        return buildUrl(url, hasMap);
    }

    /****************************************************************************
     * 查询用户推荐列表
     *
     * @param customerId
     * @return
     */
    public static String listRecommendInfo(String customerId, String pageSize, String pageNo) {
        // Paging values are passed as given.
        String url = "https://i.loanservice.example/esb/fortune/customer/recominfo";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("pageSize", pageSize);
        hasMap.put("pageNo", pageNo);
        return buildUrl(url, hasMap);
    }

    /*********************************************
     * 第三方电话回调地址
     *
     * @param tid
     * @param uid
     * @return
     */
    public static String sendPhoneCallback(String tid, String uid) {
        // This address does not start with the https prefix that withQuery looks for, so the
        // enabled rewrite never changes it; it still gets "?" and its parameters appended.
        String url = "http://app.offer99.com/callback/phone_callback.php";
        HashMap hasMap = new HashMap();
        hasMap.put("tid", tid);
        hasMap.put("uid", uid);
        return buildUrl(url, hasMap);
    }

    /**
     * Single always-present parameter.
     */
    public static String getCardAudit(String customerId) {
        String url = "https://i.loanservice.example/esb/account/customer/cardInfo/audit";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /*********************************************************************************
     * 提前赎回list
     * *****************************************************************************
     * @param investId
     * @param customerId
     * @return
     */
    public static String earlyRedemptionInfo(String investId, String customerId) {
        // investId and customerId are always sent.
        String url = "https://i.loanservice.example/esb/fortune/customer/early/redampInfo";
        HashMap hasMap = new HashMap();
        hasMap.put("investId", investId);
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /*********************************************************************************
     * 提前赎回
     * *****************************************************************************
     * @param investId
     * @param customerId
     * @return
     */
    public static String earlyRedemption(String investId, String customerId) {
        // Same parameters as earlyRedemptionInfo, sent to a different path.
        String url = "https://i.loanservice.example/esb/fortune/customer/early/redamption";
        HashMap hasMap = new HashMap();
        hasMap.put("investId", investId);
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /*********************************************************************************
     * 规则审核
     * *****************************************************************************
     * @param ruleCode
     * @param mobile
     * @param money
     * @return
     */
    public static String screenRule(String ruleCode, String mobile, String money) {
        // money is sent as text exactly as supplied, apart from encoding.
        String url = "https://i.loanservice.example/esb/fortune/screen";
        HashMap hasMap = new HashMap();
        hasMap.put("ruleCode", ruleCode);
        hasMap.put("mobile", mobile);
        hasMap.put("money", money);
        return buildUrl(url, hasMap);
    }

    /*****************************************************************************************************
     * 信用贷
     *
     * @param customerId
     * @param type
     * @return
     */
    public static String creditNow(String customerId, String type) {
        // Both parameters are always sent.
        String url = "https://i.loanservice.example/esb/loan/credit/now";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("type", type);
        return buildUrl(url, hasMap);
    }

    /*****************************************************************************************************
     * 申请借款
     *
     * @param askAmount
     * @param totalNumber
     * @param customerId
     * @return
     */
    public static String applyBorrower(String askAmount, String totalNumber, String customerId) {
        // Amount and count are passed as strings without validation.
        String url = "https://i.loanservice.example/esb/loan/borrower";
        HashMap hasMap = new HashMap();
        hasMap.put("askAmount", askAmount);
        hasMap.put("totalNumber", totalNumber);
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /****************************************************************
     * 查询额度
     *
     * @param totalNumber
     * @param askAmount
     * @param customerId
     * @return
     */
    public static String creditCount(String totalNumber, String askAmount, String customerId, String productType) {
        // All four parameters are always sent.
        String url = "https://i.loanservice.example/esb/loan/credit/count";
        HashMap hasMap = new HashMap();
        hasMap.put("totalNumber", totalNumber);
        hasMap.put("askAmount", askAmount);
        hasMap.put("customerId", customerId);
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    /*******************************************
     * 查看借款流程
     */
    public static String creditFlow(String customerId, String creditId) {
        // creditId is optional, while customerId is always sent.
        String url = "https://i.loanservice.example/esb/loan/credit/flow";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        if (!TextUtils.isEmpty(creditId)) {
            hasMap.put("creditId", creditId);
        }
        return buildUrl(url, hasMap);
    }

    /******************************************
     * 查询客户认证状态
     */
    public static String isModify(String customerId) {
        // Single always-present parameter.
        String url = "https://i.loanservice.example/esb/account/customer/ismodify";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /*********************************
     * 立即还款
     */
    public static String creditRepay(String customerId, String repayType, String flowNo) {
        // All three fields are sent unconditionally.
        String url = "https://i.loanservice.example/esb/loan/credit/repay";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("repayType", repayType);
        hasMap.put("flowNo", flowNo);
        return buildUrl(url, hasMap);
    }

    /********************
     * 立即还款
     *
     * @param customerId
     * @param realRepayAmount
     * @param repayBankId
     * @param payPassword
     * @param channelNo
     * @return
     */
    public static String repayCredit(String customerId, String realRepayAmount, String repayBankId, String payPassword, String channelNo) {
        // Uses the same path prefix as bindBankCard; all five fields are always sent.
        String url = "https://i.loanservice.example/esb/yltpp/credit/repay";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("realRepayAmount", realRepayAmount);
        hasMap.put("repayBankId", repayBankId);
        hasMap.put("payPassword", payPassword);
        hasMap.put("channelNo", channelNo);
        return buildUrl(url, hasMap);
    }

    /*****************************************
     * 撤销借款
     */
    public static String cancelCredit(String customerId) {
        // Single always-present parameter.
        String url = "https://i.loanservice.example/esb/loan/credit/cancel";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        return buildUrl(url, hasMap);
    }

    /***************************
     * 查询实时更新显示的金额
     */
    public static String getTopPlayAmount() {
        // The map stays empty, so buildUrl's early return gives the address plus "?".
        String url = "https://i.loanservice.example/esb/fortune/app/topPlay/amount";
        HashMap hasMap = new HashMap();
        return buildUrl(url, hasMap);
    }

    /**
     * Both parameters are always sent.
     */
    public static String getUnreadMessage(String customerId, String productType) {
        String url = "https://i.loanservice.example/esb/account/customer/getUnReadMessage";
        HashMap hasMap = new HashMap();
        hasMap.put("customerId", customerId);
        hasMap.put("productType", productType);
        return buildUrl(url, hasMap);
    }

    /**
     * For example, with enabled false, ".../loan/credit/now" and the map {customerId="7"} become
     * ".../now?", then ".../now?&", then ".../now?&customerId=7&", and the trailing "&" is finally
     * removed. With several entries, the pairs appear in HashMap iteration order, which need not
     * match the order in which the caller put them.
     */
    public static String buildUrl(String base_url, HashMap mapping) {
        // A null or empty map skips the loop and the trailing-character removal, so the result is
        // exactly what withQuery returns: the possibly rewritten address followed by "?".
        if (mapping == null || mapping.isEmpty()) {
            return withQuery(base_url);
        }
        StringBuilder sb = new StringBuilder();
        // withQuery already ends in "?", so appending "&" here makes every non-empty query begin
        // with "?&".
        sb.append(withQuery(base_url)).append("&");

        // The raw map is walked through a typed iterator, so each value is cast to String when
        // read. A non-String value, which saveContactInfo's raw lists could supply, throws
        // ClassCastException here.
        Iterator<Map.Entry<String, String>> it =  mapping.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Only the value is encoded, and keys are written verbatim. A null value makes
            // encodeValue return null, and StringBuilder appends a null String as the four letters
            // "null", giving "key=null".
            sb.append(key).append("=").append(encodeValue(value)).append("&");
        }
        // 去掉末尾多余的 "&"
        sb.replace(sb.length() - 1, sb.length(), "");
        // Overwrites the partial value that withQuery stored moments earlier, so lastUrl ends up
        // with the full URL.
        lastUrl = sb.toString();
        return lastUrl;
    }

    /**
     * Uses form encoding: spaces become "+", reserved characters such as "&" and "=" become %26
     * and %3D, and non-ASCII characters become their UTF-8 bytes, each written as %XX. For
     * example, "a b&c" becomes "a+b%26c". A null input is returned as null rather than encoded.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not
            // expected to run; if it did, the raw, unencoded value would be returned.
            return value;
        }
    }

    /**
     * Always appends "?", even if the address already contains one, and does no other encoding.
     * Only the exact https host prefix is rewritten, and only when enabled is true.
     */
    public static String withQuery(String url) {
        if (enabled) {
            // The test-server setting: every request goes to this host instead.
            url = url.replace("https://i.loanservice.example", "http://" + host);
        }
        // The "?" appended here is the anchor that buildUrl's "&" and parameters follow, so every
        // result from this class ends in "?" or contains "?&".
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?");
        lastUrl = sb.toString();
        return lastUrl;
    }
}
