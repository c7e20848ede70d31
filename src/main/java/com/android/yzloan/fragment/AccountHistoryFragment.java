/*
 * Shows the user's loan history as an expandable list. onCreateView creates the ContentLoader with
 * this fragment as its callback and starts loadHistory. The loader passes the raw body to
 * handleResponse, which parses it only when the tag matches the URL of the last request, and the
 * parsed object then reaches onComplete. For a successful response, onComplete rebuilds four
 * parallel lists with one entry per loan record. It then attaches a ContractListAdapter built on
 * this fragment, or shows the empty view when no records came back.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.YzExpandableListView;
import com.android.yzloan.yzloan.model.LoanDetail;
import com.android.yzloan.yzloan.model.LoanInfoResponse;
import com.android.yzloan.yzloan.model.LoanRecord;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class AccountHistoryFragment extends BaseFragment implements
        HttpCallback {

    /**
     * Taken from the class object's hash, so it stays fixed within one run of the app but is not a
     * constant across runs.
     */
    public static final int classId = AccountHistoryFragment.class.hashCode();

    public static String title = "历史记录";

    private final String logTag = "AccountHistoryFragment";

    private ContentLoader requestHelper;
    /**
     * URL of the latest request; handleResponse compares the caller tag with it and drops replies
     * to any other request.
     */
    private String requestUrl;

    public static AccountHistoryFragment newInstance() {
        final AccountHistoryFragment fragment = new AccountHistoryFragment();
        return fragment;
    }

    private YzExpandableListView expandableList;
    /**
     * Parallel lists, replaced on each successful response so that entry i of each one describes
     * loan record i: groupTitles holds credit ids, groupValues holds two-element name/amount
     * arrays, and childRows holds one string per columnLabels entry.
     */
    List groupTitles = new ArrayList();
    List groupValues = new ArrayList();
    List childRows = new ArrayList();
    /**
     * The order of these headings fixes which index of each childRows array holds which value.
     */
    String[] columnLabels = new String[]{"借款金额", "借款期限", "应还本息", "逾期罚息", "实际还款"};
    private TextView emptyView;
    /**
     * Holds response.statuses entries, index-aligned with the lists above.
     */
    List extraList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater
                .inflate(R.layout.loan_list_info, null);
        expandableList = (YzExpandableListView) view
                .findViewById(R.id.contract_list);
        expandableList.setGroupIndicator(null);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        requestHelper = new ContentLoader(getActivity());
        requestHelper.setCallback(this);
        // The request starts here, so it runs again each time the view is recreated.
        loadHistory();
        return view;
    }

    private void loadHistory() {
        final String userId = UserPrefs.restoreUser(getActivity()).userId;
        // The fixed "2" goes into the URL, and handleResponse passes the same value to the parser.
        requestUrl = ApiUrls.creditNow(String.valueOf(userId), "2");
        requestHelper.load(requestUrl);
    }

    @Override
    public Object handleResponse(String result, String callerTag) {
        // Returning null for an empty body or a foreign tag makes onComplete skip the reply,
        // because it acts only on a LoanInfoResponse.
        if (!TextUtils.isEmpty(result) && callerTag.equals(requestUrl))
            return LoanInfoResponse.parse(result, Integer.parseInt("2"));
        return null;
    }

    @Override
    public void onError(Exception e) {
        AppUtils.showToast(getActivity());
    }

    @Override
    public void onComplete(Object result, String tag) {
        try {
            // instanceof already excludes null; a result of any other type is ignored.
            if (result != null && result instanceof LoanInfoResponse) {
                LoanInfoResponse response = (LoanInfoResponse) result;
                if (response.success) {
                    ArrayList<LoanRecord> loanItems = response.records;
                    ArrayList extras = response.statuses;
                    if (loanItems != null) {
                        List details = new ArrayList();
                        int groupSize = loanItems.size();
                        // The lists are replaced rather than cleared, so a second response never
                        // appends to the rows of the first.
                        groupTitles = new ArrayList();
                        groupValues = new ArrayList();
                        childRows = new ArrayList();
                        extraList = new ArrayList();
                        for (int i = 0; i < groupSize; i++) {
                            String[] groupValue = new String[2];
                            // Sized from columnLabels, so indexes 0 to 4 below line up with the
                            // five headings.
                            String[] childItem = new String[columnLabels.length];
                            groupTitles.add(loanItems.get(i).creditId);
                            groupValue[0] = loanItems.get(i).name;
                            groupValue[1] = loanItems.get(i).amount;
                            // Each money field goes through the same steps: the two ChannelUtils
                            // calls, then formatting with the "0.00" pattern. Child amounts also
                            // get a unit suffix.
                            groupValue[1] = ChannelUtils.normalize(ChannelUtils.convert(groupValue[1]));
                            groupValue[1] = AppUtils.formatAmount(groupValue[1], "0.00");
                            LoanDetail item = response.records
                                    .get(i).detail;
                            details.add(item);
                            groupValues.add(groupValue);
                            childItem[0] = item.principal;
                            childItem[0] = ChannelUtils.normalize(ChannelUtils.convert(childItem[0]));
                            childItem[0] = AppUtils.formatAmount(childItem[0], "0.00") + "元";
                            // The term is not formatted; only a unit suffix is appended.
                            childItem[1] = item.term + "天";
                            childItem[2] = item.interest;
                            childItem[2] = ChannelUtils.normalize(ChannelUtils.convert(childItem[2]));
                            childItem[2] = AppUtils.formatAmount(childItem[2], "0.00") + "元";
                            childItem[3] = item.overdue;
                            childItem[3] = ChannelUtils.normalize(ChannelUtils.convert(childItem[3]));
                            childItem[3] = AppUtils.formatAmount(childItem[3], "0.00") + "元";
                            childItem[4] = AppUtils.formatAmount(ChannelUtils.normalize(ChannelUtils.convert(item.repaid)), "0.00") + "元";
                            childRows.add(i, childItem);
                            // Assumes statuses has at least as many entries as records; a shorter
                            // or null list throws here, and the catch below ends the rebuild.
                            extraList.add(extras.get(i));
                        }
                        // A record list that is present but empty shows the empty view; the
                        // adapter is attached only when there is at least one row.
                        if (groupSize == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        else {
                            ContractListAdapter contractListAdapter = new ContractListAdapter(
                                    this);
                            expandableList.setAdapter(contractListAdapter);
                        }
                    } else
                        emptyView.setVisibility(View.VISIBLE);
                } else {
                    // The hosting activity must be a WindowsManager, otherwise the cast throws and
                    // is caught below.
                    final WindowsManager activity = (WindowsManager) getActivity();
                    activity.showMessage(response.message);
                }
            }

        } catch (Exception e) {
            // Any exception while rebuilding is only printed. The lists may be left partly filled,
            // and no adapter is attached if the failure comes before that step.
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(logTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(logTag);
    }

}
