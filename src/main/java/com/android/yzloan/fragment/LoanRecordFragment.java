/*
 * Loan-record screen: on every resume it requests the current user's credits, and on a successful
 * reply it rebuilds four parallel lists and sets a new LoanRecordAdapter on the expandable list.
 * The ContentLoader is created in onCreateView, which runs before onResume, so loadRecords always
 * has one. handleResponse parses the body into a LoanInfoResponse only when its tag matches the
 * latest request URL. onComplete turns each LoanRecord and its LoanDetail into a group row and a
 * child row, then calls the RepayPlanCallback given to newInstance.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.YzExpandableListView;
import com.android.yzloan.yzloan.model.LoanInfoResponse;
import com.android.yzloan.yzloan.model.LoanRecord;
import com.android.yzloan.yzloan.model.LoanDetail;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class LoanRecordFragment extends BaseFragment implements HttpCallback {

    private YzExpandableListView expandableList;

    /**
     * Holds one status per group, at the same index as groupRows; it is created only in
     * onComplete, so it stays null until the first successful load.
     */
    List groupStatuses;
    /**
     * 合同编号
     */
    List creditIds = new ArrayList();
    /**
     * Index j of creditIds, groupRows, childRows and groupStatuses always describes record j; each
     * group row is a String[2] of name and formatted amount.
     */
    List groupRows = new ArrayList();
    /**
     * 借款金额 借款期限 应还本息 逾期罚息 实际还款
     */
    List childRows = new ArrayList();

    /**
     * Headers for each child table; childRows entries use the same order and length.
     */
    String[] columnTitles = new String[]{"借款金额", "借款期限", "应还本息", "逾期罚息",
            "实际还款"};

    private RepayPlanCallback callback;

    /**
     * The callback is stored before any lifecycle method runs; onComplete calls its loadData after
     * each non-null result.
     */
    public static LoanRecordFragment newInstance(RepayPlanCallback val) {
        LoanRecordFragment f = new LoanRecordFragment();

        f.callback = val;
        return f;
    }

    private ContentLoader httpRequest;
    private String requestTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.screen_loan_record_expandable, null);
        expandableList = (YzExpandableListView) v
                .findViewById(R.id.expandablelist);
        expandableList.setGroupIndicator(null);

        httpRequest = new ContentLoader(getActivity());
        httpRequest.setCallback(this);

        // Loads run without a progress dialog.
        httpRequest.setShowProgress(false);
        return v;
    }

    private void loadRecords() {

        // The tag is the request URL built from the stored user's id and "2"; handleResponse
        // parses only a reply whose tag equals this latest one.
        String userId = String
                .valueOf(UserPrefs.restoreUser(getActivity()).userId);
        requestTag = ApiUrls.creditNow(userId, "2");
        httpRequest.request(requestTag);
    }

    @Override
    public Object handleResponse(String content, String tag) {
        Object res = null;
        if (!TextUtils.isEmpty(content)) {

            if (tag.equals(requestTag)) {
                // The same 2 used in the URL is passed to the parser as an int.
                res =  LoanInfoResponse.parse(
                            content, Integer.parseInt("2"));
            }
        }
        return res;
    }

    @Override
    public void onError(Exception e) {

        // A request error only shows a toast; the lists and adapter stay as they were.
        AppUtils.showToast(getActivity());
    }

    @Override
    public void onComplete(Object result, String tag) {

        if (result != null) {
            try {
                if (result instanceof LoanInfoResponse) {
                    LoanInfoResponse res = (LoanInfoResponse) result;
                    if (res.success) {

                        // records and statuses are read in step, so statuses must have an entry at
                        // every index that records has.
                        ArrayList records = res.records;
                        ArrayList statuses = res.statuses;
                        if (records != null) {
                            List details = new ArrayList();
                            int size = records.size();
                            // Each successful load starts from new lists that replace the previous
                            // ones, so nothing from an earlier load remains.
                            creditIds = new ArrayList();
                            groupRows = new ArrayList();
                            childRows = new ArrayList();
                            groupStatuses = new ArrayList();
                            for (int j = 0; j < size; j++) {
                                String[] amount_term = new String[2];
                                String[] otherItems = new String[columnTitles.length];
                                creditIds.add(((LoanRecord) records.get(j)).creditId);
                                groupStatuses.add(statuses.get(j));
                                amount_term[0] = ((LoanRecord) records.get(j)).name;
                                amount_term[1] = ((LoanRecord) records.get(j)).amount;

                                // Each amount passes through normalizeAmount, then nullToEmpty,
                                // then formatAmount with "0.00"; principal, interest, overdue and
                                // repaid are treated the same way, while the term is kept raw.
                                amount_term[1] = AppUtils.formatAmount(
                                        ChannelUtils.nullToEmpty(ChannelUtils
                                                .normalizeAmount(amount_term[1])), "0.00");
                                // Record j's detail is read directly, so every record must carry a
                                // non-null detail, since its fields are read next.
                                LoanDetail detail = res.records.get(j).detail;
                                details.add(detail);
                                groupRows.add(amount_term);
                                otherItems[0] = detail.principal;

                                otherItems[0] = AppUtils.formatAmount(
                                        ChannelUtils.nullToEmpty(ChannelUtils
                                                .normalizeAmount(otherItems[0])), "0.00");
                                otherItems[1] = detail.term;
                                otherItems[2] = detail.interest;
                                otherItems[2] = AppUtils.formatAmount(
                                        ChannelUtils.nullToEmpty(ChannelUtils
                                                .normalizeAmount(otherItems[2])), "0.00");
                                otherItems[3] = detail.overdue;
                                otherItems[3] = AppUtils.formatAmount(
                                        ChannelUtils.nullToEmpty(ChannelUtils
                                                .normalizeAmount(otherItems[3])), "0.00");
                                otherItems[4] = detail.repaid;
                                otherItems[4] = AppUtils.formatAmount(
                                        ChannelUtils.nullToEmpty(ChannelUtils
                                                .normalizeAmount(otherItems[4])), "0.00");
                                // Inserting at index j into a list that already has j entries
                                // appends, which keeps childRows aligned with groupRows.
                                childRows.add(j, otherItems);
                            }
                            // A new adapter is set after every load, so the list redraws all
                            // groups.
                            LoanRecordAdapter adapter = new LoanRecordAdapter(
                                    LoanRecordFragment.this);
                            expandableList.setAdapter(adapter);
                        }
                    } else {
                        ((WindowsManager) getActivity()).showMessage(res.message);
                    }
                }
                // Runs after any non-null result, successful or not, unless an exception is thrown
                // before it; a null result skips it.
                callback.loadData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads on every resume, including a return from the contract screens that the spans
        // open.
        loadRecords();
    }

}
