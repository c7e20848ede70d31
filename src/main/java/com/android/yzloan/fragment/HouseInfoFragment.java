/*
 * Form for a loan applicant's housing status and address, pre-filled from the saved account data
 * and posted to the server. The address is picked through three chained dialogs (province, city,
 * district). Helper listener classes drive these dialogs and write into the shared fields
 * addressBuilder, selectedAddress and addressParts, which submitHouseInfo later reads at indexes 0
 * to 2. The ContentLoader callbacks parse the reply into a StatusResult and pass saveRequested to
 * the listener on success. requestLeave compares the form with the saved data and asks about
 * saving only when something differs.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.yzloan.AppConfig;
import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.HouseInfo;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.StatusResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

/**
 * 房产信息表单，选择房产状况和地址后将房产信息提交到服务器
 */
public class HouseInfoFragment extends BaseFragment implements HttpCallback 
{
  private final String pageTag = "HouseInfoFragment";
  /**
   * Hash of the class object; Class does not override hashCode, so this identity value can differ
   * between runs.
   */
  public static final int classHash = HouseInfoFragment.class.hashCode();
  
  private TextView titleView;
  private Spinner typeSpinner;
  /**
   * These three views are package-visible so TypeSelectedListener can show, hide and relabel the
   * amount row.
   */
  TableRow amountRow;
  View amountHint;
  TextView amountLabel;
  /**
   * addressEdit holds the housePay value (monthly repayment or rent) and amountEdit holds the
   * address detail, as fillSavedInfo and submitHouseInfo use them.
   */
  private EditText addressEdit;
  private EditText amountEdit;
  /**
   * Package-visible so DistrictItemClickListener can set the picked address text on it.
   */
  Button addressButton;
  private Button submitButton;
  
  /**
   * Spinner labels from R.array.loan_houses. Their order matters, since positions 1 and 3 need an
   * amount and labels map to server codes through DictRepository.
   */
  private String[] typeNames;
  
  /**
   * Each dialog is built on its first show and reused after that.
   */
  AlertDialog provinceDialog, cityDialog, districtDialog;
  /**
   * Filled together by collectRootAreas, so the same index gives a province's code and its name.
   */
  List provinceCodes = new ArrayList();
  List provinceNames = new ArrayList();
  /**
   * Passed to getChildNames in the province and city steps; the city listener reads codes from it
   * by tapped position.
   */
  List regionCodes = new ArrayList();
  private View provinceView, cityView, districtView;
  private ListView provinceList, cityList, districtList;
  
  /**
   * Taken from ModifyResult in onCreateView; the value -1 selects the red styling.
   */
  private int loanType;
  
  private HouseInfo houseInfo;
  private ContentLoader httpTask;
  /**
   * Key of the pending save request; handleResponse parses only replies whose tag equals it.
   */
  private String requestTag;
  
  //addressButton标签上显示的文字
  StringBuffer addressBuilder;
  //最终保存的数值，字符串数组成员排列为(省 市 县)
  String[] selectedAddress;
  //保存地址，保存顺序为(省 市 县)
  List addressParts;
  
  //填写已保存数据后的首次选择事件不清空输入
  boolean ignoreSelection;
  
  //提交成功后传给监听器的标志
  boolean saveRequested;
  
  String[] addressLevels;
  
  public HouseInfoFragment () {
    super();
  }
  
  /**
   * Builds the province dialog on the first call and reuses it later. Each call sets a fresh
   * adapter and item listener over the given names before showing. Outside taps do not close it.
   */
  void showProvinces (List provinceNames) {
    if (provinceDialog == null) {
      provinceView = getActivity ().getLayoutInflater ().inflate (R.layout.layout_province_list, null);
      provinceList = (ListView) provinceView.findViewById (R.id.province_list);
      
      provinceDialog = new AlertDialog.Builder (getActivity ()).create ();
      provinceDialog.setCanceledOnTouchOutside (false);
      provinceDialog.setView (provinceView);
      
      TextView closeButton = (TextView) provinceView.findViewById (R.id.close_button);
      closeButton.setOnClickListener (new DismissDialogListener (this, provinceDialog));
    }
    
    ArrayAdapter adapter = new ArrayAdapter (getActivity (), 
        android.R.layout.simple_list_item_1, provinceNames);
    provinceList.setAdapter (adapter);
    provinceList.setOnItemClickListener (new ProvinceItemClickListener (this));
    provinceDialog.show ();
  }
  
  /**
   * Same lazy build as showProvinces, reusing the province list layout. The listener gets
   * cityNames so it can map a tapped position back to its name.
   */
  void showCities (final List cityNames) {
    if (cityDialog == null) {
      cityView = getActivity ().getLayoutInflater ().inflate (R.layout.layout_province_list, null);
      cityList = (ListView) cityView.findViewById (R.id.province_list);
      
      cityDialog = new AlertDialog.Builder (getActivity ()).create ();
      cityDialog.setCanceledOnTouchOutside (false);
      cityDialog.setView (cityView);
      
      TextView closeButton = (TextView) cityView.findViewById (R.id.close_button);
      closeButton.setOnClickListener (new DismissDialogListener (this, cityDialog));
    }
    
    ArrayAdapter adapter = new ArrayAdapter (getActivity (), 
        android.R.layout.simple_list_item_1, cityNames);
    cityList.setAdapter (adapter);
    cityList.setOnItemClickListener (new CityItemClickListener (this, cityNames));
    cityDialog.show ();
  }
  
  /**
   * Third picker step, built the same way. The district listener receives districtNames to read
   * the chosen name by position.
   */
  void showDistricts (final List districtNames) {
    if (districtDialog == null) {
      districtView = getActivity ().getLayoutInflater ().inflate (R.layout.layout_province_list, null);
      districtList = (ListView) districtView.findViewById (R.id.province_list);
      
      districtDialog = new AlertDialog.Builder (getActivity ()).create ();
      districtDialog.setCanceledOnTouchOutside (false);
      districtDialog.setView (districtView);
      
      TextView closeButton = (TextView) districtView.findViewById (R.id.close_button);
      closeButton.setOnClickListener (new DismissDialogListener (this, districtDialog));
    }
    
    ArrayAdapter adapter = new ArrayAdapter (getActivity (), 
        android.R.layout.simple_list_item_1, districtNames);
    districtList.setAdapter (adapter);
    districtList.setOnItemClickListener (new DistrictItemClickListener (this, districtNames));
    districtDialog.show ();
  }
  
  public static HouseInfoFragment newInstance () {
    return new HouseInfoFragment ();
  }
  
  //loanType为-1时使用红色样式
  private int chooseLayout () {
    int layoutId = R.layout.spinner_gray_item;
    
    if (loanType == -1) {
      layoutId = R.layout.spinner_red_item;
      // Relies on onCreateView binding addressButton before chooseLayout is called.
      addressButton.setTextColor (getResources ().getColor (R.color.red_tr));
    }
    
    return layoutId;
  }
  
  /**
   * Empties both text fields; TypeSelectedListener calls this when the user picks a different
   * housing type.
   */
  final void clearInputs () {
    addressEdit.setText ("");
    amountEdit.setText ("");
  }
  
  //用已保存的房产信息填充表单
  private void fillSavedInfo () 
  {
    // Any failure, such as a missing account or houseInfo, is printed and swallowed, which can
    // leave the form only partly filled.
    try {
      houseInfo = UserPrefs.currentAccount.houseInfo;
      String housingName = DictRepository.housingNameByCode (houseInfo.houseStatus);
      int N = typeNames.length;
      int index = 0;
      // Finds the spinner index whose label matches the saved status name; a name with no match
      // falls back to index 0.
      for (int i=0; i<N; i++) {
        if (typeNames[i].equals (housingName)) {
          index = i;
          break;
        }
      }
      typeSpinner.setSelection (index);
      // Set after setSelection so the selection callback that follows skips clearInputs and keeps
      // the saved values written below.
      ignoreSelection = true;
      
      String payInfo = houseInfo.housePay;
      if (TextUtils.isEmpty (payInfo) == false) {
        payInfo = ChannelUtils.normalize (payInfo);
        addressEdit.setText (payInfo);
      }
      
      String province = ChannelUtils.normalize (houseInfo.province);
      String city = ChannelUtils.normalize (houseInfo.city);
      String county = ChannelUtils.normalize (houseInfo.county);
      String detail = ChannelUtils.normalize (houseInfo.addrDetail);
      
      // The address is restored only when a province was saved. addressParts then holds the three
      // entries that submitHouseInfo and requestLeave read.
      if (TextUtils.isEmpty (province) == false) {
        N = addressLevels.length;
        String address = province + city + county;
        addressParts.add (province);
        addressParts.add (city);
        addressParts.add (county);
        addressButton.setText (address);
      }
      
      if (TextUtils.isEmpty (detail) == false) {
        amountEdit.setText (detail);
      }
    }
    catch (Exception e)  {
      e.printStackTrace ();
    }
  }
  
  /**
   * Validates and posts the form. An empty addressParts stops with an alert. Otherwise exactly
   * three parts are present, because both fillSavedInfo and the district pick add three.
   */
  final void submitHouseInfo () {
    if (addressParts.size () == 0) {
      MessageUtil.showAlert (getActivity (), getString (R.string.loan_error),
          "地址未填");
    }
    else {
      int typeId = typeSpinner.getSelectedItemPosition ();
      
      String extra = null;
      // The pay field is read only when visible; for hidden rows extra stays null and is sent as
      // such.
      if (addressEdit.isShown ()) {
        extra = addressEdit.getText ().toString ().trim ();
      }
      
      // Positions 1 and 3 are the types that show a pay field, so only they demand a value.
      if (TextUtils.isEmpty (extra) && typeId == 1) {
        MessageUtil.showAlert (getActivity (), getString (R.string.loan_error),
            "请将月还款额(元)填写完整!");
        return;
      }
      else if (TextUtils.isEmpty (extra) && typeId == 3) {
        MessageUtil.showAlert (getActivity (), getString (R.string.loan_error),
            "请将每月租金(元)填写完整!");
        return;
      }
      
      // Turns the selected label back into the server's status code.
      final String houseStatus = DictRepository.housingCodeByName (typeNames[typeId]);
      String detail = amountEdit.getText ().toString ().trim ();
      
      // The returned string becomes requestTag and is also the key passed to request, so the reply
      // can be matched to it.
      requestTag = ApiUrls.saveHouseInfo (houseStatus, 
          extra,
          (String)addressParts.get (0),
          (String)addressParts.get (1),
          (String)addressParts.get (2),
          detail, String.valueOf (UserPrefs.restoreUser (getActivity ()).userId));
      httpTask.setLoadingMessage (getString (R.string.loading));
      httpTask.request (requestTag, "http_post");
    }
  }
  
  /**
   * Asks whether to save. Confirm runs SaveAndSubmitTask, which submits with saveRequested true.
   * Cancel runs CancelSaveTask, which proceeds without saving.
   */
  private void confirmSaveChanges () {
    MessageUtil.showConfirmWithCancel (getActivity (), "提示", "您是否要保存修改消息?", "确定",
        new SaveAndSubmitTask (this), "取消", new CancelSaveTask (this));
  }
  
//==========================HttpCallback===============================
  
  @Override
  public Object handleResponse(String response, String tag)
  {
    // Only non-empty replies to the current save request are parsed; anything else gives null,
    // which onComplete ignores.
    if (TextUtils.isEmpty (response) == false && tag.equals (requestTag)) {
      return StatusResult.parse (response);
    }
    return null;
  }
  
  @Override
  public void onError(Exception e) {}
  
  @Override
  public void onComplete(Object obj, String tag) {
    // Messages go through the hosting activity as a WindowsManager. On success, saveRequested
    // tells the listener whether the save came from the leave prompt (true) or the submit button
    // (false). Errors such as a host of another type are printed and swallowed.
    try {
      if (obj != null && obj instanceof StatusResult) {
        StatusResult result = (StatusResult)obj;
        if (result.success) {
          ((WindowsManager)getActivity ()).showSuccessMessage (result.message);
          if (listener != null) {
            listener.onSaved (saveRequested);
          }
        }
        else {
          ((WindowsManager)getActivity ()).showErrorMessage (result.message);
        }
      }
    }
    catch (Exception e)  {
      e.printStackTrace ();
    }
  }
  
  //比较服务器数据和当前界面数据，如相同则通知监听器，
  //如不同则询问是否要保存修改
  public @Override void requestLeave ()  {
    try {
      houseInfo = UserPrefs.currentAccount.houseInfo;
      // With no saved data, anything on screen counts as a change, so the prompt always appears.
      if (houseInfo == null) {
        confirmSaveChanges ();
        return;
      }
      
      String housingName = DictRepository.housingNameByCode (houseInfo.houseStatus);
      int N = typeNames.length;
      int index = 0;
      // Uses the same label-to-index match as fillSavedInfo, so an unmatched saved code compares
      // as index 0.
      for (int i=0; i<N; i++) {
        if (typeNames[i].equals (housingName)) {
          index = i;
          break;
        }
      }
      
      if (typeSpinner.getSelectedItemPosition () != index) {
        confirmSaveChanges ();
        return;
      }
      
      String payInfo = addressEdit.getText ().toString ().trim ();
      // If the saved housePay is null, equals returns false, so the prompt appears.
      if (payInfo.equals (houseInfo.housePay) == false) {
        confirmSaveChanges ();
        return;
      }
      
      String province = null, city = null, county = null;
      // Only a complete three-part address is compared. With none picked, province stays null and
      // the address check below is skipped.
      if (addressParts.size () == 3) {
        province = (String)addressParts.get (0);
        city = (String)addressParts.get (1);
        county = (String)addressParts.get (2);
      }
      
      // Example: if the saved province matches but a different city was picked, city.equals fails
      // and the prompt appears.
      if (TextUtils.isEmpty (province) == false && 
          (province.equals (houseInfo.province) == false ||
          city.equals (houseInfo.city) == false || 
          county.equals (houseInfo.county) == false)) {
        confirmSaveChanges ();
        return;
      }
      
      String detail = amountEdit.getText ().toString ().trim ();
      if (detail.equals (houseInfo.addrDetail) == false) {
        confirmSaveChanges ();
        return;
      }
      
      //没有任何改动时直接通知监听器
      if (listener != null) listener.onProceed ();
    }
    catch (Exception e) {
      e.printStackTrace ();
    }
  }
  
//=========================Lifecycle====================================
  
  public @Override void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // loanType and submitButton are set in onCreateView, which runs before this callback.
    AppUtils.showLoadingOverlay (getActivity (), loanType, submitButton);
  }
  
  @SuppressWarnings ("deprecation")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    // loanType comes from modifyInfo's entry1 when present; if modifyInfo exists but its entry1 is
    // null, loanType keeps its previous value.
    if (ModifyResult.modifyInfo != null) {
      if (ModifyResult.modifyInfo.entry1 != null) {
        loanType = ModifyResult.modifyInfo.entry1.modify;
      }
    }
    else {
      // Without modifyInfo, the static ModifyResult.modify supplies loanType.
      loanType = ModifyResult.modify;
    }
    
    View view = inflater.inflate (
        R.layout.layout_house_info_item, null);
    titleView = (TextView) view.findViewById (R.id.title);
    typeSpinner = (Spinner) view.findViewById (R.id.type_spinner);
    amountRow = (TableRow) view.findViewById (R.id.amount_row);
    amountLabel = (TextView) view.findViewById (R.id.amount_label);
    addressEdit = (EditText) view.findViewById (R.id.address_edit);
    amountEdit = (EditText) view.findViewById (R.id.amount_edit);
    addressButton = (Button) view.findViewById (R.id.city_select_button);
    submitButton = (Button) view.findViewById (R.id.submit_button);
    amountHint = view.findViewById (R.id.amount_hint);
    
    // Both arrays must be loaded before chooseLayout and the spinner adapter use them.
    typeNames = getResources ().getStringArray (R.array.loan_houses);
    addressLevels = getResources ().getStringArray (R.array.address_levels);
    
    // chooseLayout may recolor addressButton, so it has to follow the view lookups above.
    int layoutId = chooseLayout ();
    ArrayAdapter adapter = new ArrayAdapter (getActivity (), 
        layoutId, typeNames);
    adapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
    typeSpinner.setAdapter (adapter);
    typeSpinner.setPrompt (getString (R.string.loan_housing));
    typeSpinner.setOnItemSelectedListener (new TypeSelectedListener (this));
    
    //区域和地址的级联
    if (AppConfig.getAreaList ().size () == 0) {
      // Loaded only while the shared area list is empty. A failure is printed, and the province
      // lists built next may then be empty.
      try {
        AppUtils.loadAreaData (getActivity ());
      }
      catch (Exception e) {
        e.printStackTrace ();
      }
    }
    
    // Fills provinceCodes and provinceNames in parallel for the first picker dialog.
    AppUtils.collectRootAreas (provinceCodes, provinceNames);
    addressButton.setOnClickListener (new ShowProvincesClickListener (this));
    submitButton.setOnClickListener (new SubmitClickListener3 (this));
    
    httpTask = new ContentLoader (getActivity ());
    httpTask.setCallback (this);
    
    //定义保存的地址数组，成员为(省 市 县)
    selectedAddress = new String[3];
    // Both must exist before fillSavedInfo runs, since it adds to addressParts.
    addressParts = new ArrayList ();
    fillSavedInfo ();
    return view;
  }
  
  @Override
  public void onPause ()  {
    super.onPause ();
    // Paired with onPageStart in onResume so the Umeng analytics library can time how long this
    // page is shown.
    MobclickAgent.onPageEnd (pageTag);
  }
  
  @Override
  public void onResume ()  {
    super.onResume ();
    MobclickAgent.onPageStart (pageTag);
  }
}
