/*
 * Drives the add-bank-card form. onCreate reads the bank, channel and first-card arguments.
 * onCreateView then binds the form views, prefills and locks the name and ID from
 * ModifyResult.modifyInfo, and loads static bank and top-level area lists. submitBankCard
 * validates the fields and sends one bind request through a ContentLoader, keeping its URL in
 * pendingRequest. handleResponse parses only the reply that matches that URL, and onComplete shows
 * the outcome and closes the screens on success. Three dialogs, each built once and then reused,
 * list provinces, cities and districts.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.DictItem;
import com.android.yzloan.yzloan.model.ModifyInfo;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.OperationResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class AddBankCardFragment2 extends BaseFragment implements HttpCallback{

	/**
	 * Parallel lists filled together by loadBankList: index i holds the id, the name and the code
	 * of the same top-level area. Because they are static, one load is shared by every instance
	 * for the life of the process.
	 */
	static ArrayList<String> firstColumn;
	static ArrayList<String> secondColumn;
	static ArrayList<String> thirdColumn;

	/**
	 * Banks matching bankNameArray; loaded once per process and reused by later instances.
	 */
	private static ArrayList bankList;

	public static final int fragmentId = AddBankCardFragment2.class.hashCode();

	static ArrayList<String> regionNames = new ArrayList<String>();

	private ListView provinceListView;
	private ListView cityListView;
	private ListView districtListView;

	StringBuffer selectedText;
	String[] accountTypes;

	/**
	 * Both are recreated in onCreateView. regionList must be non-empty for submitBankCard to send
	 * a request.
	 */
	String[] regionSelection;
	List regionList;

	String provinceCode;
	String cityCode;

	private String supportChannel;

    private ContentLoader requestTask;
    /**
     * URL of the last bind request. handleResponse compares each reply's key with it, so replies
     * to other requests yield null.
     */
    private String pendingRequest;
    /**
     * Full ID number from ModifyResult. The ID field shows only a masked form, so submitBankCard
     * sends this value instead of the field text whenever it is set.
     */
    private String cardNumber;
    private LinearLayout stateContainer;

    private CheckBox firstCheck;
    private CheckBox agreementCheck;
    private TextView agreementText;
    private Button submitButton;

    /**
     * firstBankCard starts as true, which holds when no arguments are passed; onCreate overwrites
     * it from the arguments.
     */
    public AddBankCardFragment2()
    {
        logTag = "AddBankCardFragment";
        regionItems = new ArrayList();
        firstBankCard = true;
    }

    /**
     * Builds the province dialog on first use and reuses it afterwards. Each call installs a fresh
     * adapter over list and a new item listener, then shows the dialog. Touching outside the
     * dialog does not close it.
     */
    void showProvincePicker(List list)
    {
        if(provinceDialog == null)
        {
            provinceView = getActivity().getLayoutInflater().inflate(R.layout.selectproduct, null);
            provinceListView = (ListView)provinceView.findViewById(R.id.product_list);
            provinceDialog = (new android.app.AlertDialog.Builder(getActivity())).create();
            provinceDialog.setCanceledOnTouchOutside(false);
            provinceDialog.setView(provinceView);
            ((TextView)provinceView.findViewById(R.id.close)).setOnClickListener(new DialogDismissClickListener(this, provinceDialog));
        }
        ArrayAdapter arrayadapter = new ArrayAdapter(getActivity(), 0x1090003, list);
        provinceListView.setAdapter(arrayadapter);
        provinceListView.setOnItemClickListener(new ProductItemClickListener(this));
        provinceDialog.show();
    }

    /**
     * The state container is visible only when flag is true; the first checkbox is hidden in both
     * branches.
     */
    private void setStateVisible(boolean flag)
    {

        if(flag)
        {
            stateContainer.setVisibility(View.VISIBLE);
            firstCheck.setVisibility(View.GONE);
        } else
        {
            stateContainer.setVisibility(View.GONE);
            firstCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-once-then-reuse pattern as the province picker, except that the item listener
     * also receives list.
     */
    void showCityPicker(List list)
    {
        if(cityDialog == null)
        {
            cityView = getActivity().getLayoutInflater().inflate(R.layout.selectproduct, null);
            cityListView = (ListView)cityView.findViewById(R.id.product_list);
            cityDialog = (new android.app.AlertDialog.Builder(getActivity())).create();
            cityDialog.setCanceledOnTouchOutside(false);
            cityDialog.setView(cityView);
            ((TextView)cityView.findViewById(R.id.close)).setOnClickListener(new DialogDismissClickListener(this, cityDialog));
        }
        ArrayAdapter arrayadapter = new ArrayAdapter(getActivity(), 0x1090003, list);
        cityListView.setAdapter(arrayadapter);
        cityListView.setOnItemClickListener(new SecondLevelItemClickListener(this, list));
        cityDialog.show();
    }

    void showDistrictPicker(List list)
    {
        if(districtDialog == null)
        {
            districtView = getActivity().getLayoutInflater().inflate(R.layout.selectproduct, null);
            districtListView = (ListView)districtView.findViewById(R.id.product_list);
            districtDialog = (new android.app.AlertDialog.Builder(getActivity())).create();
            districtDialog.setCanceledOnTouchOutside(false);
            districtDialog.setView(districtView);
            ((TextView)districtView.findViewById(R.id.close)).setOnClickListener(new DialogDismissClickListener(this, districtDialog));
        }
        ArrayAdapter arrayadapter = new ArrayAdapter(getActivity(), 0x1090003, list);
        districtListView.setAdapter(arrayadapter);
        districtListView.setOnItemClickListener(new ThirdLevelItemClickListener(this, list));
        districtDialog.show();
    }

    /**
     * Arguments are attached only when bundle is non-null; without them, onCreate keeps the
     * constructor defaults.
     */
    public static AddBankCardFragment2 newInstance(Bundle bundle)
    {
        AddBankCardFragment2 addbankcardfragment = new AddBankCardFragment2();
        if(bundle != null)
            addbankcardfragment.setArguments(bundle);
        return addbankcardfragment;
    }

    /**
     * Shows bankName when it is set, then prefills the name and ID from modifyInfo.entry2. A value
     * that is empty or the literal text "null" is skipped. A shown value turns the field dark and
     * disables it. The ID field gets the masked number, while the full number stays in cardNumber.
     */
    private void fillBankInfo()
    {
        if(!TextUtils.isEmpty(bankName))
        {
            bankNameView.setText(bankName);
            bankNameView.setTextColor(getResources().getColor(R.color.clrBrightBlack));
        }
        ModifyInfo modifyinfo = ModifyResult.modifyInfo;
        if(modifyinfo != null && modifyinfo.entry2 != null)
        {
            String s = modifyinfo.entry2.name;
            cardNumber = modifyinfo.entry2.cardId;
            if(!TextUtils.isEmpty(s) && !s.equals("null"))
            {
                nameEdit.setText(s);
                nameEdit.setTextColor(getResources().getColor(R.color.clrBrightBlack));
                nameEdit.setEnabled(false);
            }
            if(!TextUtils.isEmpty(cardNumber) && !cardNumber.equals("null"))
            {
                String formatCard = AppUtils.maskMiddle(cardNumber);
                idNumberEdit.setText(formatCard);
                idNumberEdit.setTextColor(getResources().getColor(R.color.clrBrightBlack));
                idNumberEdit.setEnabled(false);
            }
        }
    }

    /**
     * Each cache loads only when empty. The area block checks secondColumn alone, which works
     * because all three columns are filled together in it.
     */
    private void loadBankList()
    {
        if(bankList == null)
        {
            bankList = DictRepository.findBanksByCodes(bankNameArray);
        }
        if(secondColumn == null)
        {
            firstColumn = new ArrayList<String>();
            secondColumn = new ArrayList<String>();
            thirdColumn = new ArrayList<String>();
            // areas whose parent is "0" are the top level
            ArrayList arraylist = DictRepository.findAreasByParent("0");
            int i = arraylist.size();
            for(int j = 0; j < i; j++)
            {
                String s = ((DictItem)arraylist.get(j)).id;
                String s1 = ((DictItem)arraylist.get(j)).name;
                String s2 = ((DictItem)arraylist.get(j)).code;
                firstColumn.add(s);
                secondColumn.add(s1);
                thirdColumn.add(s2);
            }

        }
    }

    /**
     * Checks run in this order: required fields, then a region, then code length, then the
     * agreement checkbox. The first failure shows a message and nothing is sent. The verification
     * code counts only while codeEdit is shown, and its length must be 6 to 20, so "12345" is
     * rejected and "123456" passes. On success the code goes through ChannelUtils.encrypt and the
     * URL is stored in pendingRequest before the request starts.
     */
    final void submitBankCard()
    {
        String name = nameEdit.getText().toString().trim();
        String iDNumber = idNumberEdit.getText().toString().trim();

        // The field holds the masked form, so the stored full number replaces it.
        if(!TextUtils.isEmpty(cardNumber) && !cardNumber.equals("null"))
            iDNumber = cardNumber;
        String s2 = holderEdit.getText().toString();
        String s3 = bankName;
        String s4 = bankCode;
        String s5 = phoneEdit.getText().toString();
        String s6 = codeEdit.getText().toString();
        // "0" for the first bank card, "1" otherwise
        String s7 = "0";
        if(!firstBankCard)
            s7 = "1";
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(iDNumber) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3) || TextUtils.isEmpty(s5) || (codeEdit.isShown() && TextUtils.isEmpty(s6)))
        {
            MessageUtil.showAlert(getActivity(), getString(R.string.alert_title), getString(R.string.alert_complete_bank_info));
        } else
        {
            if(regionList.size() == 0)
            {
                MessageUtil.showAlert(getActivity(), getString(R.string.alert_title), "开户省市未填");
            } else
            if(codeEdit.isShown() && (s6.length() < 6 || s6.length() > 20))
            {
                MessageUtil.showMessage(getActivity(), getString(R.string.alert_bank_verification_code));
            } else
            if(!agreementCheck.isChecked())
            {
                MessageUtil.showAlert(getActivity(), getString(R.string.alert_title), getString(R.string.text_check_bank_protocol));
            } else
            {
                String s8 = ChannelUtils.encrypt(s6);
                String s9 = String.valueOf(UserPrefs.currentUser.userId);
                String s10 = provinceCode;
                String s11 = cityCode;
                pendingRequest = ApiUrls.bindBankCard(s9, name, iDNumber, s2, s3, s4, s10, s11, s5, s8, s7, null, "", supportChannel, "");
                requestTask.request(pendingRequest);
            }
        }
    }

    /**
     * s is the response body and s1 the request key. Returns an OperationResponse only for a
     * non-empty body whose key equals pendingRequest; anything else gives null, which onComplete
     * ignores.
     */
    @Override
    public Object handleResponse(String s, String s1)
    {
        Object obj;
        if(TextUtils.isEmpty(s))
            obj = null;
        else
        if(s1.equals(pendingRequest))
            obj = OperationResponse.parse(s);
        else
            obj = null;
        return obj;
    }

    @Override
    public void onError(Exception exception)
    {
        // Any request failure shows the shared network error, and the form keeps its entered
        // values.
        AppUtils.showNetworkError(getActivity());
    }

    /**
     * Acts only on an OperationResponse. An empty or "null" message becomes the bind-success text,
     * even when success is false. On success the host activity is finished and the
     * BankListFragment screen is closed as well; on failure only the error message is shown. The
     * host must be a WindowsManager; a failed cast or any other exception is printed and ignored.
     */
    @Override
    public void onComplete(Object obj, String s)
    {
        try
        {
            if(obj != null && obj instanceof OperationResponse)
            {
                OperationResponse operationresponse = (OperationResponse)obj;
                WindowsManager windowsmanager = (WindowsManager)getActivity();
                String message = operationresponse.message;
                if(TextUtils.isEmpty(message) || "null".equals(message))
                    message = getString(R.string.alert_bind_card_success);
                if(operationresponse.success)
                {
                    windowsmanager.showSuccessMessage(message);
                    windowsmanager.finish();
                    AppUtils.finishContentScreen(BankListFragment.fragmentId);
                } else
                {
                    windowsmanager.showErrorMessage(message);
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * If a bundle is present but lacks add_first_bank_card, getBoolean returns false, replacing
     * the constructor's true.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        Bundle bundle1;
        super.onCreate(bundle);
        bundle1 = getArguments();
        if(bundle1 != null)
        {
            firstBankCard = bundle1.getBoolean("add_first_bank_card");
            bankName = bundle1.getString("bankName");
            bankCode = bundle1.getString("bankCode");
            supportChannel = bundle1.getString("supportChannel");
        }

    }

    /**
     * Views must be bound before setStateVisible and fillBankInfo use them. bankNameArray must
     * also be read before loadBankList passes it to DictRepository.
     */
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.addbankcard, null);
        nameEdit = (EditText)view.findViewById(R.id.addbankcard_username_edit);
        idNumberEdit = (EditText)view.findViewById(R.id.addbankcard_id_edit);
        holderEdit = (EditText)view.findViewById(R.id.addbankcard_cardnumber_edit);
        bankNameView = (EditText)view.findViewById(R.id.addbankcard_bank_edit);
        phoneEdit = (EditText)view.findViewById(R.id.addbankcard_phonenumber_edit);
        codeEdit = (EditText)view.findViewById(R.id.addbankcard_verificationcode_edit);
        submitButton = (Button)view.findViewById(R.id.addbankcard_complete);
        stateContainer = (LinearLayout)view.findViewById(R.id.state_container);
        firstCheck = (CheckBox)view.findViewById(R.id.first_checkbox);
        agreementCheck = (CheckBox)view.findViewById(R.id.addbankcard_agreeip);
        agreementText = (TextView)view.findViewById(R.id.addbankcard_agreement);
        ImageView imageview = (ImageView)view.findViewById(R.id.clear_phone_image);
        AppUtils.bindClearable(phoneEdit, imageview);
        String s = agreementText.getText().toString();
        SpannableString spannablestring = new SpannableString(s);

        // The clickable span covers the whole agreement text; LinkMovementMethod is what lets the
        // span receive taps.
        spannablestring.setSpan(new BankAgreementSpan(this), 0, s.length(), 33);
        agreementText.setText(spannablestring);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        accountTypes = getResources().getStringArray(R.array.account_types);
        bankNameArray = getResources().getStringArray(R.array.bankNames);
        bankCodeArray = getResources().getStringArray(R.array.bankCodes);
        submitButton.setOnClickListener(new FragmentClickListener(this));
        // One loader per created view, with this fragment set as its HttpCallback.
        requestTask = new ContentLoader(getActivity());
        requestTask.setCallback(this);
        requestTask.setLoadingMessage(getString(R.string.progress_dialog_submitting));
        TextView textview = (TextView)view.findViewById(R.id.region_picker_button);
        scanButton = (Button)view.findViewById(R.id.region_picker);
        android.view.ViewTreeObserver treeviewobserver = scanButton.getViewTreeObserver();
        treeviewobserver.addOnPreDrawListener(new HeightPreDrawListener(this));
        scanButton.setOnClickListener(new ActionClickListener3(this));
        // Recreated on every view creation, so a rebuilt view starts with no region chosen.
        regionSelection = new String[3];
        regionList = new ArrayList();
        setStateVisible(firstBankCard);
        fillBankInfo();
        loadBankList();
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // onPause and onResume use the same page name, so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageEnd("AddBankCardFragment");
    }


    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("AddBankCardFragment");
    }

    private EditText nameEdit;
    private EditText idNumberEdit;
    private EditText holderEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	Button scanButton;
	private View provinceView;
	private View cityView;
	private View districtView;
	AlertDialog provinceDialog;
	AlertDialog cityDialog;
	AlertDialog districtDialog;

    EditText bankNameView;
    private String bankName;
    private String bankCode;
    private String[] bankNameArray;
    private String[] bankCodeArray;

    private final String logTag;

    List<String> regionItems;

    private boolean firstBankCard;
}
