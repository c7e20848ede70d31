/*
 * Personal info screen: a grid backed by InfoListAdapter shows which profile sections are
 * complete. Each resume fires the audit-info and customer-info requests through one ContentLoader.
 * Any audit response then triggers the modify-status request. The per-section statuses from that
 * request are stored in package-visible fields and pushed to the grid with notifyDataSetChanged.
 * Responses are routed by comparing each tag with the last URL built. Grid taps go to
 * ItemClickListener2, while onClick handles BiLineRow taps behind a lock that onResume clears.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.UpLoadGirdView;
import com.android.yzloan.yzloan.model.DetailInfo;
import com.android.yzloan.yzloan.model.InfoResponse;
import com.android.yzloan.yzloan.model.ModifyInfo;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.CreditReportResponse;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.ui.widget.BiLineRow;
import qualalio.android.ui.widget.ViewClickListener;

public class PersonalInfoFragment extends BaseFragment implements HttpCallback, ViewClickListener {

    public static final int classId = PersonalInfoFragment.class.hashCode();
    /**
     * Section statuses copied from the modify-status response. InfoListAdapter and
     * ItemClickListener2 read them. "1" shows a section as done, and a bankCardState of "0" blocks
     * the phone bill screen.
     */
    String bankCardState;
    String basicInfoState;
    String phoneBillState;
    String supplementState;
    String creditState;
    private BiLineRow credit;
    private BiLineRow phoneBill;
    private BiLineRow basicInfo;
    private BiLineRow bankCard;
    private BiLineRow supplement;
    private BiLineRow idCard;
    /**
     * Set after the first handled tap. Later taps are ignored until onResume clears it, so one
     * visit opens at most one screen from onClick.
     */
    private boolean clickLocked;
    private ContentLoader requestHelper;
    private String infoRequestKey;
    private String cardRequestKey;
    private String statusRequestKey;
    private UpLoadGirdView uploadGrid;
    private InfoListAdapter adapter;

    // Shows the tag image only when the state is "1".
    void updateVisibility(final ImageView tagImage, final String value,
                          final int position) {
        // The value is normalised before the check, so a value that normalises to empty hides the
        // tag, just like any value other than "1".
        final String tag = ChannelUtils.normalize(value);
        if (!TextUtils.isEmpty(tag)) {
            if ("1".equals(tag)) {
                tagImage.setVisibility(View.VISIBLE);
            } else {
                tagImage.setVisibility(View.GONE);
            }
        } else {
            tagImage.setVisibility(View.GONE);
        }
    }

    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
        return personalInfoFragment;
    }

    public static String title = "个人资料";

    private final int pageSize = 50;

    /**
     * Creates the shared loader once, with progress hidden and this fragment as the callback.
     * onCreateView calls it before onResume loads, and loadCardStatus and loadBasicInfo expect it
     * to exist already.
     */
    private void initRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new ContentLoader(getActivity());
            requestHelper.setCallback(this);
            requestHelper.setShowProgress(false);
        }
    }

    /**
     * Modify flag of the ID section, taken from the modify-status response. -1 marks the ID as
     * verified: the ID tile then shows its warning tag, and opening the ID card screen is refused
     * with a toast.
     */
    int idStatus;

    /**
     * Requests the customer info. The user id comes from UserPrefs.restoreUser, unlike
     * loadPersonalInfo, which uses currentUser. The URL is kept as cardRequestKey so the response
     * can be routed.
     */
    private void loadCardStatus() {
        cardRequestKey = ApiUrls.getCustomerInfo(UserPrefs.restoreUser(getActivity()).userId + "");
        requestHelper.load(cardRequestKey);
    }

    /**
     * Called from onComplete after the audit response. Its reply carries the per-section statuses.
     */
    private void loadBasicInfo() {
        statusRequestKey = ApiUrls.isModify(UserPrefs.restoreUser(getActivity()).userId + "");
        requestHelper.load(statusRequestKey);
    }

    /**
     * Parses by tag. Parse errors are printed and yield null, which onComplete ignores.
     */
    @Override
    public Object handleResponse(final String responseObject, final String tag) {
        Object object = null;
        if (!TextUtils.isEmpty(responseObject)) {
            try {
                if (tag.equals(infoRequestKey)) {
                    object = InfoResponse.parse(responseObject);
                } else if (tag.equals(statusRequestKey)) {
                    object = ModifyResult.parse(responseObject);
                } else if (tag.equals(cardRequestKey)) {
                    object = CreditReportResponse.parse(responseObject);
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    @Override
    public void onError(final Exception e) {
        // Nothing to do here.
    }

    @Override
    public void onComplete(final Object result, final String tag) {
        try {
            if (result != null) {
                if (result instanceof InfoResponse) {
                    final InfoResponse response = (InfoResponse) result;
                    if (response.success) {
                        final DetailInfo info = response.info;
                        final int size = info.files.size();
                        for (int i = 0; i < size; i++) {

                        }
                    }
                    // The status request goes out after any audit response, successful or not, so
                    // the section statuses still refresh when the audit fails.
                    loadBasicInfo();
                } else if (result instanceof ModifyResult) {
                    ModifyResult modifyResult = (ModifyResult) result;
                    if (modifyResult.success) {
                        ModifyInfo info = ModifyResult.modifyInfo;
                        String id = null;
                        String name = null;
                        // Statuses are applied only when the ID entry is present. Entries 1, 3, 4
                        // and 6 are read without null checks, so a missing one throws and is
                        // caught below. In that case the fields assigned before it keep their new
                        // values and the grid is not refreshed.
                        if (info.entry2 != null) {
                            id = info.entry2.name;
                            name = info.entry2.cardId;
                            this.idStatus = info.entry2.modify;
                            this.bankCardState = info.entry3.status;
                            this.basicInfoState = info.entry1.status;
                            this.phoneBillState = info.entry6.status;
                            this.supplementState = info.entry2.status;
                            this.creditState = info.entry4.status;
                            // Redraws every tile's tags from the fields just set.
                            adapter.notifyDataSetChanged();
                            final StringBuffer sb = new StringBuffer();
                            if (!TextUtils.isEmpty(id) && !id.equals("null")) {
                                sb.append(id);
                            }
                            if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                                name = AppUtils.maskMiddle(name);
                                sb.append("\n").append(name);
                            }
                            sb.toString();
                        }
                    }
                } else if (result instanceof CreditReportResponse) {
                    CreditReportResponse response = (CreditReportResponse) result;
                    if (response.success) {
                        // A successful customer info response replaces UserPrefs.currentAccount.
                        UserPrefs.currentAccount = response.customerInfo;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the refresh chain with the audit-info request, creating the loader first if needed.
     */
    public void loadPersonalInfo() {
        infoRequestKey = ApiUrls.getCardAudit(UserPrefs.currentUser.userId + "");
        initRequestHelper();
        requestHelper.load(infoRequestKey);
    }

    @Override
    public void onClick(final View v) {
        // Routes a BiLineRow tap to its screen. An already verified ID returns early with a toast,
        // which leaves the lock open. Any other view, even one matching no branch, still sets the
        // lock.
        if (!clickLocked) {
            if (v == this.bankCard) {
                YZContentScreen.launch(getActivity(), BankCardListFragment.classId);
            } else if (v == idCard) {
                if (this.idStatus == -1) {
                    MessageUtil.showToast(getActivity(), "您的身份证已通过验证!");
                    return;
                }
                YZContentScreen.launch(getActivity(), IdCardFragment.fragmentId);
            } else if (v == this.basicInfo) {
                YZContentScreen.launch(getActivity(), BasicInfoFragment.classId);
            } else if (v == this.phoneBill) {
                YZContentScreen.launch(getActivity(), CreditProveFragment.fragmentId);
            } else if (v == this.credit) {
                YZContentScreen.launch(getActivity(), AddInfoFragment.classHash);
            } else if (v == this.supplement) {
                Bundle bundle = new Bundle();
                // The supplement row opens the upload screen with 5 stored under
                // UploadFragment.uploadTypeKey in its extras.
                bundle.putInt(UploadFragment.uploadTypeKey, 5);
                YZContentScreen.launchWithExtras(getActivity(), UploadFragment.classId, bundle);
            }
            clickLocked = true;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user_info_picto, null);
        uploadGrid = (UpLoadGirdView) view.findViewById(R.id.upload_grid);
        // The grid's adapter and click listener both read this fragment's status fields. The
        // loader is created here so that the loads in onResume find it.
        adapter = new InfoListAdapter(PersonalInfoFragment.this, getActivity());
        uploadGrid.setAdapter(adapter);
        uploadGrid.setOnItemClickListener(new ItemClickListener2(this));
        initRequestHelper();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page unlocks taps and re-runs both requests. The soft keyboard is kept
        // hidden.
        clickLocked = false;
        loadPersonalInfo();
        loadCardStatus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
