package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class FortuneAccount {
    /**
     *  avlBal	string	可转让金额
     *  fortuneProductVo	object	理财计划对象
     */
    public String avlBal;
    public FortuneProduct fortuneProduct;

    /**
     * The product is read from the key "fortuneProductVo". When that key is absent, the product
     * is left null.
     */
    public static FortuneAccount fromJson(JSONObject json) {
        FortuneAccount o = new FortuneAccount();
        o.avlBal = json.optString("avlBal");
        JSONObject productJson = json.optJSONObject("fortuneProductVo");
        o.fortuneProduct = productJson == null ? null : FortuneProduct.fromJson(productJson);
        return o;
    }
}
