/*
 * onCreate reads the request from the starting intent, builds the BindData session and shows a
 * PayLoadingView. initResponse, the navigator and the result code are filled in after onCreate,
 * and until then they are null. Back, from the key or the header, goes through onBackClicked,
 * which reports success, steps one page back, or ends with a cancel. Every exit goes through
 * finishWithResult, which sets RESULT_OK even for a cancel, so callers must read umpResultCode.
 */
package com.dallanex.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.dallanex.quickpay.model.QueryResponse;
import com.dallanex.quickpay.ui.PayLoadingView;

/**
 * Hosts the payment pages. Started by c_2 (or with payType "SIGN" to bind a card); returns the
 * outcome to its caller as the "umpResultCode" extra: "0000" done, "1001" cancelled.
 */
public class DallanexActivity extends Activity {
    /**
     * Static, so every instance shares it and it keeps the last value set: tradeNo if present,
     * else merId.
     */
    public static String traceInfo;

    public BindData payInfo;
    public QueryResponse initResponse;
    public String merchantId;
    public String tradeNo;
    public String extraInfo;
    public String protocolText;
    /**
     * While this is true, Back does not step back a page and ends with the cancel result instead,
     * unless success is already recorded.
     */
    public boolean isLoading;
    private String resultCode;
    private PageNavigator pageNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        tradeNo = intent.getStringExtra("tradeNo");
        merchantId = intent.getStringExtra("merId");
        extraInfo = intent.getStringExtra("extraInfo");
        traceInfo = tradeNo != null ? tradeNo : merchantId;
        BindDetail detail = (BindDetail) intent.getSerializableExtra("bindDetail");
        // payType must be the exact name of a PayType constant, because Enum.valueOf throws
        // otherwise, including on null.
        PayType payType = PayType.valueOf(intent.getStringExtra("payType"));
        payInfo = new BindData(this, payType, merchantId, intent.getStringExtra("cardType"),
                detail != null ? detail : new BindDetail());
        setContentView(new PayLoadingView(this));
    }

    public void setPageNavigator(PageNavigator navigator) {
        this.pageNavigator = navigator;
    }

    public PageNavigator getPageNavigator() {
        return pageNavigator;
    }

    /** Kept so that leaving the result page by Back still reports the result. */
    public void setResultCode(String code) {
        this.resultCode = code;
    }

    public void finishWithResult(String code, String msg) {
        Intent data = new Intent();
        data.putExtra("umpResultCode", code);
        data.putExtra("umpResultMsg", msg);
        // RESULT_OK for every outcome, with the real outcome carried in the extras.
        setResult(RESULT_OK, data);
        finish();
    }

    /** Back from the header or the Back key: one page back, or leave with the result so far. */
    public void onBackClicked() {
        // A recorded "0000" takes priority over navigation: once success is set, Back always
        // leaves with success instead of going back.
        if ("0000".equals(resultCode)) {
            finishWithResult(resultCode, " 支付成功");
        } else if (!isLoading && pageNavigator != null && pageNavigator.canGoBack()) {
            pageNavigator.goBack();
        } else {
            // Also reached when no navigator is set yet, for example when Back is pressed during
            // the first load.
            finishWithResult("1001", "用户取消支付");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClicked();
            // Consumes the key, so the default Back handling, which would finish with no result,
            // does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
