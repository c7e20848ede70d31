/*
 * Shows the user's current loan. On resume it requests the account summary, and the flow status in
 * that reply picks the next request: the active plan list, or the repayment history for status 05.
 * All requests share one ContentLoader, and each request stores its URL in a query-key field.
 * handleResponse matches a reply's tag against those keys to pick a parser, then onComplete
 * updates the status line, tables and action button. For a non-empty status other than 05 a reload
 * is scheduled every five minutes until onPause removes it, and a cancel runs as confirm dialog,
 * cancel request, modify check, then a fresh detail load.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.AccountStateLine2;
import com.android.yzloan.widget.DynamicTable;
import com.android.yzloan.widget.DynamicTopTable;
import com.android.yzloan.yzloan.model.AccountResponse;
import com.android.yzloan.yzloan.model.ActionResponse2;
import com.android.yzloan.yzloan.model.AccountSummary;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.LoanInfoResponse;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

/**
 * 我的借款页
 */
public class MyAccountFragment extends BaseFragment implements HttpCallback {

    /**
     * Taken from the class object's hash code, so the value holds only within one running process.
     */
    public static final int TYPE_ID = MyAccountFragment.class.hashCode();
    public static String title = "我的借款";
    /**
     * Page name reported to MobclickAgent when the page starts and ends.
     */
    private final String logTag = "MyAccountFragment2";

    /**
     * One loader serves every request; it is created in initRequestHelper and reports back through
     * handleResponse and then onComplete.
     */
    ContentLoader requestHelper;

    /**
     * Each query key holds the last URL built for its request and doubles as the tag that
     * handleResponse matches replies against; a key stays null until its request is first made.
     */
    private String accountQueryKey;
    private String detailQueryKey;
    private String planQueryKey;
    String cancelQueryKey;
    private String historyQueryKey;

    private AccountStateLine2 statusLine;//状态栏
    private TextView dueDateView;
    private TextView amountView;
    private DynamicTable detailTable;//详细信息
    private DynamicTopTable planTable;
    private TextView agreementText;//`指尖贷借款协议`显示文字
    private TextView agreementView;

    /**
     * Formatted amounts set only by the history branch of onComplete; ButtonClickListener passes
     * them to the online repay screen as nowpay and laveRepay.
     */
    String remainingRepay;
    String nowPayAmount;

    private LinearLayout loadedLayout;
    private LinearLayout emptyLayout;
    FrameLayout contractFrame;
    Button detailButton;
    Button actionButton;
    /**
     * Set from every successful loan info reply; both agreement spans put it into the screen they
     * open.
     */
    String creditId;//信贷ID
    private String productCode;//产品代码

    /**
     * Holds the flowId from the latest account summary; it is read again when the loan info reply
     * arrives, to pick the agreement label for status 05.
     */
    private String currentStatus;//记录当前状态

    /**
     * Set true by requestHistoryList and false by requestPlanList; it decides both how a loan info
     * reply is drawn and what the action button does.
     */
    boolean isHistory =false;

    /**
     * The handler and refreshTask must stay the same objects between scheduling and onPause,
     * because removeCallbacks only drops the runnable instance that was posted.
     */
    private Handler handler = new Handler();
    private ReloadTask refreshTask = new ReloadTask(this);

    private final String statusCode01 = "01";
    private final String statusCode02 = "02";
    private final String statusCode03 = "03";
    private final String statusCode04 = "04";
    private final String statusCode05 = "05";
    private final String specialProductCode = "03000001";

    /**
     * Read from the arguments in onCreate; it is empty when no arguments were given.
     */
    String mobile;

    //当前借款数据
    private String[] currentRepayTitles = new String[]{"当前应还", "到期日期", "逾期罚息"};
    //借款信息数据
    private String[] loanInfoTitles = new String[]{"借款金额", "借款期限", "管理费用", "优惠金额", "实际到账", "入账卡号", "所属银行"};
    //还款记录数据
    private String[] repayRecordTitles = new String[]{"期数", "还款金额", "最后还款日"};

    /**
     * Header labels for the history plan table, filled in onCreateView; the size check there keeps
     * a recreated view from adding them twice.
     */
    private List tableHeaders = new ArrayList();

    /**
     * Replaces the label text and turns the whole string into one CreditContractSpan; the
     * LinkMovementMethod is what lets the TextView pass touches to the span.
     */
    private void setAgreementLink(String text) {
        SpannableString contentString = new SpannableString(text);
        contentString.setSpan(new CreditContractSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(contentString);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Exactly one of the two layouts ends up visible: the loaded layout when shown is true, the
     * empty one otherwise.
     */
    private void setContentShown(boolean shown) {
        if (shown) {
            loadedLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            loadedLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The arguments may carry a mobile value, which onCreate reads.
     */
    public static MyAccountFragment newInstance(Bundle args) {
        MyAccountFragment f = new MyAccountFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Creates the loader on first use only, so calls from both onCreateView and requestDetail keep
     * a single loader with this fragment as its callback.
     */
    private void initRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new ContentLoader(getActivity());
            requestHelper.setCallback(this);
        }
    }

    /**
     * Sets plan mode before loading, so the reply is drawn as loan details; the second argument 0
     * asks for the active plan, while the history request passes 1. The user id is read through
     * restoreUser here, not through the currentUser field.
     */
    private void requestPlanList() {//请求还款计划列表
        isHistory=false;
        String id = String.valueOf(UserPrefs.restoreUser(getActivity()).userId);
        planQueryKey = ApiUrls.creditNow(id,"0");
        requestHelper.setShowLoading(false);
        requestHelper.load(planQueryKey);
    }

    /**
     * The confirm action is CancelApplyTask, which sends the cancel request; the cancel action is
     * a NoOpTask, so dismissing changes nothing.
     */
    final void showCancelDialog() {
        MessageUtil.showConfirmWithCancel(getActivity(), "提示", "确定撤销本笔借款申请?", "确定",
                new CancelApplyTask(this), "取消", new NoOpTask(this));
    }

    /**
     * Sets history mode before loading, so the reply fills the current repayment table and the
     * plan table, and the action button leads to online repayment.
     */
    private void requestHistoryList() {
        isHistory=true;
        String id = String.valueOf(UserPrefs.restoreUser(getActivity()).userId);
        historyQueryKey = ApiUrls.creditNow(id,"1");
        requestHelper.setShowLoading(false);
        requestHelper.load(historyQueryKey);
    }

    /**
     * Sent after a successful cancel; a successful ModifyResult reply then calls requestDetail to
     * rebuild the screen.
     */
    private void requestAccountInfo() {
        accountQueryKey = ApiUrls.isModify(String.valueOf(UserPrefs.currentUser.userId));
        requestHelper.setShowLoading(false);
        requestHelper.load(accountQueryKey);
    }

    /**
     * The delay is 5 × 60 × 1000 = 300000 ms. refreshTask calls requestDetail, and its reply
     * schedules the next run, so reloads repeat while the status is non-empty and not 05.
     */
    private void scheduleRefresh() {// 每隔5分钟 请求一次详情接口
        handler.postDelayed(refreshTask, 5 * 60 * 1000);
    }


    /**
     * Hides both layouts; onError uses this both-hidden state to tell that nothing has been shown
     * yet.
     */
    private void hideContent() {
        loadedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Picks a parser by comparing the tag with the stored query keys. An empty body or an
     * unmatched tag returns null, which onComplete ignores. The plan and history replies share
     * LoanInfoResponse and differ only in the mode argument, 0 or 1.
     */
    @Override
    public Object handleResponse(String response, String tag) {
        BaseResponse br = null;
        if (!TextUtils.isEmpty(response)) {
            if (tag.equals(detailQueryKey)) {
                br = AccountResponse.parse(response);
            } else if (tag.equals(planQueryKey)) {
                br = LoanInfoResponse.parse(response,Integer.parseInt("0"));
            } else if (tag.equals(cancelQueryKey)) {
                br = ActionResponse2.parse(response);
            } else if (tag.equals(historyQueryKey)){
                br = LoanInfoResponse.parse(response,Integer.parseInt("1"));
            } else if (tag.equals(accountQueryKey)) {
                br = ModifyResult.parse(response);
            }

        }
        return br;
    }

    /**
     * Shows the empty layout only when both layouts are hidden, as after hideContent on resume; if
     * content is already on screen, a failed request leaves it in place.
     */
    @Override
    public void onError(Exception e) {
        if (loadedLayout.getVisibility() == View.GONE && emptyLayout.getVisibility() == View.GONE) {
            setContentShown(false);
        }
    }

    /**
     * Branches on the parsed response type. Any exception thrown while parsing numbers or filling
     * views is caught and dropped, so the views keep whatever was set before the throw.
     */
    @Override
    public void onComplete(Object response, String tag) {
        if (response == null)
            return;
        try {

            if (response instanceof AccountResponse) {
                AccountResponse info = (AccountResponse) response;
                if (info.success) {
                    AccountSummary summary = info.summary;

                    // Balance and claim are formatted with pattern 0.00 only when their text is
                    // non-empty; empty text is shown as it is.
                    String dueFormat = ChannelUtils.toText(summary.availableBalance);
                    String amountFormat = ChannelUtils.toText(summary.claim);
                    if (!TextUtils.isEmpty(dueFormat)) {
                        dueFormat = AppUtils.formatWithPattern(dueFormat, "0.00");
                    }
                    if (!TextUtils.isEmpty(amountFormat)) {
                        amountFormat = AppUtils.formatWithPattern(amountFormat, "0.00");
                    }

                    currentStatus = summary.flowId;//状态流程
                    // An empty flowId means no loan is in progress: the status line is reset, the
                    // empty layout is shown, and no further request or reload is made.
                    if (TextUtils.isEmpty(currentStatus)) {
                        statusLine.resetState();
                        setContentShown(false);
                    }else{
                        // Status 05 shows step 4 and loads the repayment history without
                        // scheduling a reload.
                        if(statusCode05.equals(currentStatus)){
                            statusLine.setCurrent(4);
                            requestHistoryList();
                        }else {
                            // Statuses 01 to 04 map to steps 1, 2, 2 and 3, so 02 and 03 share a
                            // step; any other value hides the status line. Every one of these
                            // still schedules the reload and loads the plan list.
                            if(statusCode01.equals(currentStatus)){
                                statusLine.setCurrent(1);
                                setAgreementLink("《指尖贷借款协议》");
                            }else if(statusCode02.equals(currentStatus)){
                                statusLine.setCurrent(2);
                                setAgreementLink("《指尖贷借款协议》");
                            }else if(statusCode03.equals(currentStatus)){
                                statusLine.setCurrent(2);
                                setAgreementLink("《指尖贷借款协议》");
                            }else if(statusCode04.equals(currentStatus)){
                                statusLine.setCurrent(3);
                                setAgreementLink("《指尖贷借款协议》");
                            }else{
                                statusLine.setVisibility(View.GONE);
                            }
                            scheduleRefresh(); //每5分钟刷新一次
                            requestPlanList();
                        }
                    }
                    // Both texts are set in every successful branch, including the empty-status
                    // one.
                    dueDateView.setText(dueFormat);
                    amountView.setText(amountFormat);
                } else {
                    setContentShown(false);
                }
            } else if (response instanceof LoanInfoResponse) {
                LoanInfoResponse loanInfoResponse = (LoanInfoResponse) response;
                if (loanInfoResponse.success) {
                    // Any successful loan info reply shows the loaded layout and updates creditId
                    // and productCode before mode-specific drawing.
                    setContentShown(true);
                    creditId = loanInfoResponse.creditId;
                    productCode = loanInfoResponse.contractType;
                    // The label is chosen here rather than in the summary branch, because for
                    // status 05 it depends on the contract type in this reply: 10000002 gives the
                    // four-party cash loan label, any other value the standard one.
                    if(statusCode05.equals(currentStatus)){
                        if(productCode.equals("10000002")){
                            setAgreementLink("《现金贷四方借款协议》");
                        }else{
                            setAgreementLink("《指尖贷借款协议》");
                        }
                    }
                    if(isHistory){
                        String overdueTerm;//期数
                        String ratesAmount;//当期应还
                        String interestAmount;//逾期罚息
                        agreementView.setVisibility(View.VISIBLE);
                        overdueTerm = loanInfoResponse.overdueTerms;//期数
                        // Computed before the overdue check, so remainingRepay is updated even
                        // when overdueTerms is empty, while nowPayAmount is not.
                        remainingRepay= AppUtils.formatAmount(ChannelUtils.formatDouble(ChannelUtils.parseAmount(loanInfoResponse.remainAmount)),"0.00");
                        // With an empty overdueTerms the whole block, both tables and the button,
                        // is skipped.
                        if (!TextUtils.isEmpty(overdueTerm)) {
                            ratesAmount = ChannelUtils.formatDouble(ChannelUtils.parseAmount(loanInfoResponse.currentRepayAmount));//当期应还
                            ratesAmount = AppUtils.formatAmount(ratesAmount, "0.00");
                            nowPayAmount=ratesAmount;
                            interestAmount = ChannelUtils.formatDouble(ChannelUtils.parseAmount(loanInfoResponse.overdueFine));//逾期罚息
                            interestAmount = AppUtils.formatAmount(interestAmount, "0.00");
                            String[] repayRecordRowValues = null;
                            // Term 0 puts the due date in the middle cell; any other term shows
                            // the overdue count, e.g. term 2 gives 已逾2期.
                            if("0".equals(overdueTerm)){
                                repayRecordRowValues = new String[]{ratesAmount+"元", loanInfoResponse.dueDate, interestAmount+"元"};
                            }else{
                                repayRecordRowValues = new String[]{ratesAmount+"元", "已逾"+overdueTerm+"期", interestAmount+"元"};
                            }
                            detailTable.removeAllViews();
                            detailTable.setData(currentRepayTitles, repayRecordRowValues,new int[]{0, 0, 0});
                            int len = loanInfoResponse.planItems.size();
                            List periods = new ArrayList();
                            List schedules = new ArrayList();
                            List dueDates = new ArrayList();
                            List overDues = new ArrayList();
                            List doPeriods = new ArrayList();
                            List doSchedules = new ArrayList();
                            // Four column weights, the same count as the four headers in
                            // tableHeaders.
                            List weiths = new ArrayList();
                            weiths.add((float) 1);
                            weiths.add((float) 1.5);
                            weiths.add((float) 1.5);
                            weiths.add((float) 1);

                            // Each plan item becomes one row. Period 3 becomes 第3期, while the raw
                            // 3 goes into doPeriods; amount and interest are formatted with 0.00
                            // and given 元, and due date and status stay text. With no items, the
                            // previous plan table is left as it was.
                            if (len > 0) {//还款计划列表
                                for (int i = 0; i < len; i++) {
                                    String period = loanInfoResponse.planItems.get(i).period;
                                    String schedule = "第" + period + "期";
                                    doPeriods.add(period);
                                    periods.add(schedule);
                                    String amount = ChannelUtils.formatDouble(ChannelUtils.parseAmount(loanInfoResponse.planItems.get(i).amount));
                                    amount = AppUtils.formatAmount(amount, "0.00");
                                    amount += "元";
                                    schedules.add(amount);
                                    String dueDate = loanInfoResponse.planItems.get(i).dueDate;
                                    dueDates.add(dueDate);
                                    String overDue = ChannelUtils.toText(loanInfoResponse.planItems.get(i).status);
                                    overDues.add(overDue);
                                    String doSchedule = ChannelUtils.toText(loanInfoResponse.planItems.get(i).interest);
                                    doSchedule = ChannelUtils.formatDouble(ChannelUtils.parseAmount(doSchedule));
                                    doSchedule = AppUtils.formatAmount(doSchedule, "0.00");
                                    doSchedule = doSchedule + "元";
                                    doSchedules.add(doSchedule);
                                }
                                planTable.removeAllViews();
                                planTable.setData(tableHeaders, periods, schedules, dueDates, overDues, doPeriods,doSchedules, weiths);
                            }
                            // Made clickable and visible here; since isHistory is true,
                            // ButtonClickListener opens online repayment.
                            actionButton.setClickable(true);
                            actionButton.setText(getString(R.string.text_repay_at_online));
                            actionButton.setBackgroundResource(R.drawable.click_selector);
                            actionButton.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Plan mode hides the history link; the detail table is filled only when
                        // the reply carries a product type.
                        agreementView.setVisibility(View.GONE);
                        String loanModeCode = ChannelUtils.toText(loanInfoResponse.productType);
                        if(!TextUtils.isEmpty(loanModeCode)){
                            setContentShown(true);
                            // Seven cells in the order of loanInfoTitles.
                            String detailTableValues[] = new String[7];// 借款金额 , 借款期限 , 管理费用 , 优惠金额 , 实际到账 , 入账卡号 , 所属银行
                            detailTableValues[0] = loanInfoResponse.loanInfo.totalAmount;
                            detailTableValues[0] = AppUtils.formatWithPattern(detailTableValues[0], "0.00");
                            detailTableValues[0] += "元";
                            if (!TextUtils.isEmpty(detailTableValues[0])) {
                                detailTableValues[1] =ChannelUtils.toText(loanInfoResponse.loanInfo.totalNumber);
                                // The term is shown in days, e.g. 30 becomes 30天.
                                detailTableValues[1] = detailTableValues[1] + "天";

                                detailTableValues[2] = loanInfoResponse.loanInfo.servicePay;
                                // A missing management fee counts as 0 before formatting.
                                if (TextUtils.isEmpty(detailTableValues[2])) {
                                    detailTableValues[2] = "0";
                                }
                                detailTableValues[2] = AppUtils.formatMoney(ChannelUtils.parseAmount(detailTableValues[2]));
                                detailTableValues[2] = detailTableValues[2] + "元";
                                detailTableValues[3] = loanInfoResponse.loanInfo.discountAmount;
                                detailTableValues[3] = AppUtils.formatWithPattern(detailTableValues[3], "0.00");
                                detailTableValues[3] += "元";

                                String arrivalText = ChannelUtils.toText(loanInfoResponse.loanInfo.realAmount);
                                // A non-empty realAmount is shown unchanged; otherwise preAmount
                                // is formatted and given 元, and if that is empty too the cell
                                // stays empty.
                                if(TextUtils.isEmpty(arrivalText)){
                                    detailTableValues[4] = ChannelUtils.toText(loanInfoResponse.loanInfo.preAmount);//实际到账
                                    if (!TextUtils.isEmpty(detailTableValues[4])) {
                                        detailTableValues[4] = AppUtils.formatMoney(ChannelUtils.parseAmount(detailTableValues[4]));
                                        detailTableValues[4] += "元";
                                    }
                                }else{
                                    detailTableValues[4] = arrivalText;
                                }

                                detailTableValues[5] = ChannelUtils.toText(loanInfoResponse.loanInfo.cardNo);//入账卡号
                                detailTableValues[5] = AppUtils.maskMiddle(detailTableValues[5]);
                                String bankCode = ChannelUtils.toText(loanInfoResponse.loanInfo.bankName);
                                if (!TextUtils.isEmpty(bankCode)) {
                                    // The bank text comes from a dictionary lookup by code; an
                                    // empty code gives an empty cell.
                                    detailTableValues[6] = DictRepository.findBankByCode(bankCode).dateText;
                                }else{
                                    detailTableValues[6] = "";
                                }
                                detailTable.removeAllViews();
                                detailTable.setData(loanInfoTitles, detailTableValues,new int[]{0, 0, 0, 0, 0, 0, 0});
                                if (loanInfoResponse.planItems != null) {//还款记录
                                    int len = loanInfoResponse.planItems.size();
                                    List periods = new ArrayList();
                                    List schedules = new ArrayList();
                                    List dueDates = new ArrayList();
                                    if (len > 0) {
                                        // Only product 03000001 gets a visible, clickable button;
                                        // isHistory is false here, so a click opens the cancel
                                        // confirmation. Other products hide and disable it.
                                        if (!"03000001".equals(loanModeCode)) {
                                            actionButton.setClickable(false);
                                            actionButton.setText(getString(R.string.online_xiaofei));
                                            actionButton.setBackgroundResource(R.drawable.btn_selector);
                                            actionButton.setVisibility(View.GONE);
                                        } else {
                                            actionButton.setClickable(true);
                                            actionButton.setText(getString(R.string.text_repay_at_once));
                                            actionButton.setBackgroundResource(R.drawable.click_selector);
                                            actionButton.setVisibility(View.VISIBLE);
                                        }
                                        // Each row holds the period label, the amount formatted
                                        // with 0.00 plus 元, and the raw due date; here the amount
                                        // goes through Double.parseDouble.
                                        for (int i = 0; i < len; i++) {
                                            String schedule = "第" + loanInfoResponse.planItems.get(i).period + "期";
                                            periods.add(schedule);
                                            String amount = AppUtils.formatAmount(ChannelUtils.formatDouble(Double.parseDouble(loanInfoResponse.planItems.get(i).amount)), "0.00");
                                            amount += "元";
                                            schedules.add(amount);
                                            dueDates.add(loanInfoResponse.planItems.get(i).dueDate);
                                        }
                                        planTable.removeAllViews();
                                        planTable.setDataWithTitles(repayRecordTitles, periods, schedules, dueDates);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ((WindowsManager) getActivity()).showError(loanInfoResponse.message);
                }
            } else if (response instanceof ActionResponse2) {
                ActionResponse2 actionResponse = (ActionResponse2) response;
                // On success, both tables are cleared, both layouts hidden and requestAccountInfo
                // started. On failure, only the server message is shown through the host activity,
                // cast to WindowsManager.
                if (actionResponse.success) {
                    ((WindowsManager) getActivity()).showMessage(actionResponse.message);
                    detailTable.removeAllViews();
                    planTable.removeAllViews();
                    hideContent();
                    requestAccountInfo();
                } else {
                    ((WindowsManager) getActivity()).showError(actionResponse.message);
                }
            } else if (response instanceof ModifyResult) {
                ModifyResult acceptInfo = (ModifyResult) response;
                // Only a successful modify check reloads the details; otherwise both layouts stay
                // hidden after the cancel.
                if (acceptInfo.success) {
                    requestDetail();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also called by ReloadTask. initRequestHelper covers a call made before onCreateView, and
     * this is the only request that shows the loading indicator.
     */
    public void requestDetail() {
        detailQueryKey = ApiUrls.getAccountInfo(String.valueOf(UserPrefs.currentUser.userId));
        initRequestHelper();
        requestHelper.setShowLoading(true);
        requestHelper.load(detailQueryKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to empty when the fragment was created without arguments.
        mobile = getArguments() != null ? getArguments().getString("mobile") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account2, null);
        statusLine = (AccountStateLine2) view.findViewById(R.id.status_line);
        dueDateView = (TextView) view.findViewById(R.id.account_amount);
        amountView = (TextView) view.findViewById(R.id.account_due_date);
        detailTable = (DynamicTable) view.findViewById(R.id.dynamicTable);//详细信息
        planTable = (DynamicTopTable) view.findViewById(R.id.dynamicTable3);//还款计划列表
        planTable.setTopLine(false);

        // The list is a field that outlives the view, so the size check keeps the four headers
        // from being added again on each new view.
        if (tableHeaders.size() == 0) {
            tableHeaders.add("期数");
            tableHeaders.add("应还金额");
            tableHeaders.add("到期日期");
            tableHeaders.add("状态");
        }

        agreementView = (TextView) view.findViewById(R.id.repayonline);
        agreementText = (TextView) view.findViewById(R.id.repaytext);//`指尖贷借款协议`显示文字
        // The history link keeps the layout's own text and turns all of it into one
        // AgreementLinkSpan, whose click opens the repay history for creditId.
        String contractText = agreementView.getText().toString();
        SpannableString contractString = new SpannableString(contractText);
        contractString.setSpan(new AgreementLinkSpan(this), 0, contractText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setText(contractString);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());


        loadedLayout = (LinearLayout) view.findViewById(R.id.account_loaded);
        emptyLayout = (LinearLayout) view.findViewById(R.id.account_unloaded);
        contractFrame = (FrameLayout) view.findViewById(R.id.contract_btn_wrapper);

        // The action button is looked up inside the loaded layout and the detail button inside the
        // empty layout. Each of the three listeners tells its view apart by identity against these
        // fields.
        actionButton = (Button) loadedLayout.findViewById(R.id.arrange_button);
        actionButton.setOnClickListener(new ButtonClickListener(this));

        contractFrame.setOnClickListener(new ButtonClickListener(this));

        detailButton = (Button) emptyLayout.findViewById(R.id.account_detail);
        detailButton.setOnClickListener(new ButtonClickListener(this));

        // Ensures the loader exists before onResume calls requestDetail.
        initRequestHelper();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending reload so none runs while paused; onResume starts again with a fresh
        // requestDetail.
        handler.removeCallbacks(refreshTask);//移除
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        // Both layouts stay hidden until replies arrive, which also lets onError show the empty
        // layout if this first request fails.
        hideContent();
        requestDetail();//打开我的借款页时进行一次请求
        if (handler == null) {
            handler = new Handler();
        }
        if (refreshTask == null) {
            refreshTask = new ReloadTask(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
