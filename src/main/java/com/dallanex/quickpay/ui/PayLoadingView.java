/*
 * Shows a loading panel while the payment initialization request is sent, then picks the next
 * screen from the reply. The constructor marks the activity as loading, adds the animated panel,
 * and posts either the card-bound sign request or the plain init request; replies come back
 * through a ResponseCallback wrapping this view. On a good reply the response is stored as
 * activity.initResponse, stored identifiers and versions are updated, card support is checked, and
 * the content is replaced by BankCardSelectView. Every error alert ends in cancelPayment or
 * finishes the activity.
 */
package com.dallanex.quickpay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.PayType;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.model.GateInfoList;
import com.dallanex.quickpay.model.InitRequest;
import com.dallanex.quickpay.model.QueryResponse;
import com.dallanex.quickpay.net.ResponseListener;
import com.dallanex.quickpay.net.http.HttpClient2;
import com.dallanex.quickpay.net.http.ProtocolRequest;
import com.dallanex.quickpay.net.http.ResponseCallback;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.DeviceIdentity;
import com.dallanex.quickpay.util.PreferenceStore;
import com.dallanex.quickpay.util.ResourceUtil;
import com.dallanex.quickpay.util.ResponseParser;
import com.dallanex.quickpay.util.StubHelper;
import com.dallanex.stats.EventTracker;

import java.util.ArrayList;
import java.util.Map;

public class PayLoadingView extends RelativeLayout implements
        ResponseListener {
    /**
     * Used for tracking and view creation; starts as the activity and can be replaced by
     * setContext.
     */
    Context context;

    /**
     * Set by buildInitParams from the stored terminal id, so it holds the value sent in the latest
     * request.
     */
    public String terminalKey;

    DallanexActivity activity;

    public PayLoadingView(DallanexActivity activity) {
        super(activity);
        this.context = activity;
        this.activity = activity;
        // Cleared only on a successful init in onSuccess; error paths leave it true.
        activity.isLoading = true;

        View layout = getLoadingDialogView();
        RelativeLayout.LayoutParams layoutParams = BasePage.relativeWrapParams();
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(layout, layoutParams);
        // SIGN payments send the card number and type with request 104009; all others send 104001
        // without card data.
        if (activity.payInfo.getPayType() == PayType.SIGN) {
            requestSignInit(activity);
        } else {
            requestInit(activity);
        }
    }

    /**
     * 请求报文
     */
    private InitRequest buildInitParams() {
        // Builds the request common to both paths from stored preferences, device identity and the
        // trade data on the activity.
        InitRequest request = new InitRequest();
        PreferenceStore mPreferences = new PreferenceStore(activity);
        String terminalId = mPreferences.getPreference("terminalId");
        // Derived from the stored terminal id, which is missing before the server first returns
        // one and empty after a 00040008 reply clears it.
        this.terminalKey = CommonUtils.getDeviceUuid(
                activity, terminalId);
        request.setRequiredCardType(activity.payInfo.getRequiredCardType());
        String terminalInfo = DeviceIdentity.getTerminalInfo(activity);
        String newOSId = DeviceIdentity.newOsId();
        String newDevId = DeviceIdentity.newDeviceId();
        String newestUmpSeq = mPreferences.getPreference("newestUmpVer");
        String newestUpopSeq = mPreferences.getPreference("newestUpopVer");
        // Missing or empty stored versions are sent as "1"; on a first run neither key is stored,
        // so both fields go out as "1".
        newestUmpSeq = TextUtils.isEmpty(newestUmpSeq) ? "1" : newestUmpSeq;
        newestUpopSeq = TextUtils.isEmpty(newestUpopSeq) ? "1" : newestUpopSeq;
        request.setFunctionCode("400001");
        request.setTradeNo(activity.tradeNo);
        request.setChannelId("300000");
        request.setDataVersion("1");
        request.setPlatformType("6");
        request.setTerminalKey(this.terminalKey);
        request.setTerminalInfo(terminalInfo);
        request.setDeviceInfo(
                DeviceIdentity.getDeviceInfo(context));
        request.setEncryptedInfo("");

        request.setMerchantId(activity.merchantId);
        request.setOsId(newOSId);
        request.setDeviceId(newDevId);
        request.setTerminalId(terminalId);
        request.setExtraInfo(activity.extraInfo);
        request.setUmpVersion(newestUmpSeq);
        // upop
        request.setUpopVersion(newestUpopSeq);
        return request;
    }

    private InitRequest buildRequestWithCard(
            String cardNo, String cardType) {
        // Starts from the common request, then clears extraInfo and adds the card number and type;
        // only the sign path uses it.
        InitRequest request = buildInitParams();
        request.setExtraInfo("");
        request.setCardType(cardType);
        request.setCardNo(cardNo);
        return request;
    }

    // 关闭对话框并取消支付
    void cancelPayment(DialogInterface d) {
        // Shared exit for all error and network alerts: tracking for this page ends, the dialog is
        // dismissed, and the activity finishes with "1001" and a user-cancelled message.
        EventTracker.onPageEnd(this.context, ClassTags.tagOf(PayLoadingView.class));
        d.dismiss();
        activity.finishWithResult("1001", "用户取消支付");
    }

    /**
     * 发送初始化请求
     */
    private void requestInit(DallanexActivity activity) {
        // Logs the request start with its protocol code and the trace info of the activity, then
        // posts to the common endpoint; the reply arrives at onSuccess or onFailure.
        EventTracker.onEvent(activity, ClassTags.tagOf(PayLoadingView.class), "10200001", "(104001)" + DallanexActivity.traceInfo, false);
        InitRequest request = buildInitParams();
        StubHelper.returnZeroPair("UmpLoadingView", "初始化请求参数" + request.toString().replace("&", "\n"));

        HttpClient2.getInstance(
                activity).post(
                activity,
                "http://" + HttpClient2.host + "/wirelessbusi/commenurl",
                new ProtocolRequest(
                        "104001", request, activity),
                new ResponseCallback(this));
    }

    private void showErrorDialog(String msg) {
        // The button and any key both lead to cancelPayment, so closing this alert always ends the
        // payment.
        CommonUtils.showAlertWithKeyListener(
                activity,
                "提示",
                msg,
                new DismissDialogListener(this),
                new DismissKeyListener(this));
    }

    private void requestSignInit(DallanexActivity activity) {
        EventTracker
                .onEvent(
                        activity,
                        ClassTags
                                .tagOf(PayLoadingView.class),
                        "10200001", "(104009)" + DallanexActivity.traceInfo, false);
        InitRequest request = buildRequestWithCard(
                activity.payInfo.getCardNo(),
                activity.payInfo.getCardType());
        StubHelper.returnZeroPair("UmpLoadingView", "初始化请求参数" + request.toString().replace("&", "\n"));

        HttpClient2.getInstance(
                activity).post(
                activity,
                "http://" + HttpClient2.host + "/wirelessbusi/commenurl",
                new ProtocolRequest(
                        "104009", request, activity),
                new ResponseCallback(this));
    }

    private void showUnsupportedCardDialog() {
        // The button finishes the activity through FinishActivityListener.
        CommonUtils.showAlertWithListener(activity, "提示", "该商户暂不支持此类型银行卡！", new FinishActivityListener(this));
    }

    @Override
        public void onSuccess(int statusCode, Object responseData) {
            // Replies that arrive after the activity has started finishing are ignored.
            if (!activity.isFinishing()) {
                PreferenceStore mPreferences = new PreferenceStore(activity);
                // The body is parsed as an XML string; a null map means parsing failed and
                // triggers the error alert.
                Map map = ResponseParser.parseXml((String) responseData);
                if (map == null) {
                    EventTracker
                            .onEvent(
                                    context,
                                    ClassTags
                                            .tagOf(PayLoadingView.class),
                                    "10200002",
                                    CommonUtils.formatPrefixed("初始化接口",
                                            "xml数据解析异常"), false);
                    String errorStr = "数据解析异常，请重试。";
                    showErrorDialog(errorStr);
                } else {
                    QueryResponse response = ResponseParser.toQueryResponse(map);
                    // Null when the map cannot be turned into a response; the same alert is shown.
                    if (response == null) {
                        showErrorDialog("数据解析异常，请重试。");
                        return;
                    }
                    EventTracker.setSessionId(response
                            .getSessionId());
                    EventTracker.onEvent(context, ClassTags.tagOf(PayLoadingView.class), "10200002", CommonUtils.formatPrefixed(response.getRetCode(), response.getRetMsg()), false);

                    // Any code other than "0000" is shown as an error with the server's message.
                    if (!"0000".equals(response
                            .getRetCode())) {
                        // The stored terminalId and umpuuid are cleared, so the next
                        // buildInitParams derives the terminal key from an empty id.
                        if ("00040008".equals(response
                                .getRetCode())) {
                            mPreferences.setPreference("terminalId", "");
                            mPreferences.setPreference(
                                    "umpuuid", "");
                        }
                        showErrorDialog(response
                                .getRetMsg());
                    } else {
                        // Must be stored before BankCardSelectView is built, because its
                        // constructor reads initResponse.
                        activity.initResponse = response;
                        String terminalId = response
                                .getTerminalId();
                        // Only a non-empty id replaces the stored one; otherwise the previous
                        // value stays.
                        if (terminalId != null
                                && !"".equals(terminalId)) {
                            mPreferences.setPreference(
                                    "terminalId", terminalId);
                            EventTracker.setTerminalId(terminalId);
                        }

                        // A version string is saved only when its sequence is non-empty too;
                        // buildInitParams later reads the newestUmpVer and newestUpopVer keys.
                        if (!TextUtils
                                .isEmpty(response.getNewestUmpSeq())) {
                            mPreferences.setPreference(
                                    "newestUmpSeq",
                                    response.getNewestUmpSeq());
                            if (!TextUtils.isEmpty(response
                                    .getNewestUmpVer())) {

                                mPreferences
                                        .setPreference(
                                                "newestUmpVer",
                                                response.getNewestUmpVer());
                            }
                        }

                        // 当前版本:upop
                        if (!TextUtils
                                .isEmpty(response.getNewestUpopSeq())) {
                            mPreferences.setPreference(
                                    "newestUpopSeq",
                                    response.getNewestUpopSeq());
                            if (!TextUtils.isEmpty(response
                                    .getNewestUpopVer())) {
                                mPreferences
                                        .setPreference(
                                                "newestUpopVer",
                                                response.getNewestUpopVer());
                            }
                        }

                        // Init succeeded: loading ends and page tracking for this view closes
                        // before the next screen is shown.
                        EventTracker.onInitFinished(activity);
                        activity.isLoading = false;
                        EventTracker.onPageEnd(context, ClassTags.tagOf(PayLoadingView.class));
                        
                        ArrayList list = GateInfoList.filterByCardType(activity.initResponse.getGateList(), "1");
                        ArrayList list0 = GateInfoList.filterByCardType(activity.initResponse.getGateList(), "0");

                        // With no required type, or when a trade number is present, only an empty
                        // gate list with no bank code is rejected. Otherwise the required type
                        // must have gates: for example, required "0", no trade number and only
                        // type "1" gates leave list0 empty, which shows the unsupported-card
                        // alert. Other required values pass.
                        if (TextUtils.isEmpty(activity.payInfo.getRequiredCardType()) || !TextUtils.isEmpty(activity.tradeNo)) {
                            if (activity.initResponse.getGateList() == null || activity.initResponse.getGateList().size() == 0) {
                                if (TextUtils.isEmpty(activity.initResponse.getBankCode())) {
                                    showUnsupportedCardDialog();
                                    return;
                                }
                            }
                        } else {
                            if (activity.payInfo.getRequiredCardType().equals("1")) {
                                if (list == null || list.size() == 0) {
                                    showUnsupportedCardDialog();
                                    return;
                                }
                            } else if (activity.payInfo.getRequiredCardType().equals("0")) {
                                if (list0 == null || list0.size() == 0) {
                                    showUnsupportedCardDialog();
                                    return;
                                }
                            }
                        }
                        // Replaces the whole activity content, discarding this loading view.
                        BankCardSelectView view = new BankCardSelectView(activity);
                        activity.setContentView(view);
                    }
                }
            }
        }

    /**
     * 请求失败回调
     */
    @Override
    public void onFailure(int statusCode, Throwable error, Object data) {
        // Both the alert button and the back key log the event and cancel the payment.
        if (!activity.isFinishing()) {
            EventTracker.onEvent(context, ClassTags.tagOf(PayLoadingView.class), "10200002", "网络异常", false);
            String errorStr = "网络异常，请重试";
            CommonUtils.showAlertWithKeyListener(
                    activity,
                    "提示",
                    errorStr,
                    new NetworkErrorRetryListener(this),
                    new NetworkErrorKeyListener(this));
        }
    }

    /**
     * Affects later tracking calls and later getLoadingDialogView calls; views already built keep
     * their original context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Builds the loading panel: an animated image above a single-line caption, centered
     * horizontally on the loading background, with margins given in dip and converted to pixels.
     */
    public View getLoadingDialogView() {
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setBackgroundResource(ResourceUtil.getDrawableId(context, "ump_sdk_loading_bg"));
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        //imageview
        ImageView mView = new ImageView(context);
        LinearLayout.LayoutParams iparams = BasePage.wrapParams();
        iparams.setMargins(0, DensityUtils.dipToPx(context, 14.0F), 0, 0);
        mView.setLayoutParams(iparams);
        // Must stay an AnimationDrawable because LoadingAnimationStarter casts it when the posted
        // runnable runs.
        mView.setBackgroundDrawable(CommonUtils.createFrameAnimation(context, "ump_sdk_loading", 11));
        mLayout.addView(mView);
        mView.post(new LoadingAnimationStarter(this, mView));

        //textview
        TextView mText = new TextView(context);
        mText.setText("正在进入安全支付环境...");
        mText.setTextSize(17);
        mText.setTextColor(Color.BLACK);
        mText.setSingleLine(true);
        LinearLayout.LayoutParams tparams = BasePage.wrapParams();
        tparams.setMargins(DensityUtils.dipToPx(context, 35.0F), DensityUtils.dipToPx(context, 17.0F), DensityUtils.dipToPx(context, 35.0F), DensityUtils.dipToPx(context, 17.0F));
        mText.setLayoutParams(tparams);
        mLayout.addView(mText);

        return mLayout;
    }
}
