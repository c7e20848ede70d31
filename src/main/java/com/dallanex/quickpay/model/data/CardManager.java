/*
 * Builds the fixed help topics once, in a static block, into a shared list in display order. Each
 * CardItem gets a title, a label, content and optional image names.
 */
package com.dallanex.quickpay.model.data;

import com.dallanex.quickpay.model.CardItem;

import java.util.ArrayList;
import java.util.List;

/** The help topics; item 5 is the user agreement, whose text comes from the gateway. */
public class CardManager {
    /**
     * The list is public and mutable, and callers find topics by index. Inserting a topic would
     * shift the agreement entry off index 5.
     */
    public static final List cardItems = new ArrayList();

    static {
        cardItems.add(new CardItem("支持的银行", "工商银行、农业银行、中国银行、建设银行、交通银行、招商银行",
                "信用卡和借记卡支持的银行以银行列表为准。", null));
        cardItems.add(new CardItem("什么是快捷支付", "", "快捷支付只需输入银行卡信息和短信验证码即可完成付款，无需开通网银。", null));
        // Only this topic carries an image name, ump_cvv2_tip, for the help page's picture.
        cardItems.add(new CardItem("什么是安全码(CVN2)", "", "安全码是印在信用卡背面签名栏末尾的3位数字。",
                new String[] { "ump_cvv2_tip" }));
        cardItems.add(new CardItem("收不到短信验证码怎么办", "", "请确认手机号码为银行预留号码，60秒后可重新获取。", null));
        cardItems.add(new CardItem("有效期怎么填", "", "有效期印在信用卡正面，格式为月/年。", null));
        cardItems.add(new CardItem("ExamplePay用户服务协议", "", "", null));
    }
}
