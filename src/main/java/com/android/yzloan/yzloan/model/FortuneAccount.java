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
     * The product is read from the key "fortuneProductVo". When that key is absent, null is passed
     * to FortuneProduct.fromJson.
     */
    public static FortuneAccount fromJson(JSONObject json) {
        FortuneAccount o = new FortuneAccount();
        o.avlBal = json.optString("avlBal");
        o.fortuneProduct = FortuneProduct.fromJson(json.optJSONObject("fortuneProductVo"));
        return o;
    }
}
