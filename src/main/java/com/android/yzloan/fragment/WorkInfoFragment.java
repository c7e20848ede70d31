/*
 * Edits the user's work details in three modes, chosen by the work-type spinner: other, enterprise
 * and school. onCreateView binds the views, loads area data, builds the shared unit and position
 * lists and fills the form from the cached account's workInfo. WorkTypeSelectListener then
 * switches sections and sets workType. Three list-picker dialogs serve the address, whose
 * province, city and county sit in addressParts. submitForm checks the fields for the current mode
 * and loads a request key from ApiUrls.saveWorkInfo through the ContentLoader, whose callbacks
 * parse the reply and report it. requestLeave compares the form with the cached info to choose
 * between a save prompt and onProceed.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.DataRecord;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.ResultResponse2;
import com.android.yzloan.yzloan.model.WorkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qualalio.android.b89.util.StringUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class WorkInfoFragment extends BaseFragment implements
		HttpCallback {
	/**
	 * Class does not override hashCode, so this id is the identity hash and holds only within one
	 * process run.
	 */
	public static final int FRAGMENT_ID = WorkInfoFragment.class.hashCode();
	
	private Button saveButton;
	private TableRow unitDeptRow;
	private TableRow unitPositionRow;
	private TableRow positionFieldRow;
	private TableLayout unitAddressTable;
	private TableLayout dormAddressTable;
	private TextView addressLabel;
	TextView tipText;
	private ArrayAdapter typeAdapter;
	AlertDialog firstPickerDialog;
	AlertDialog secondPickerDialog;
	AlertDialog thirdPickerDialog;
	private View firstPickerView;
	private View secondPickerView;
	private View thirdPickerView;
	private ListView firstPickerList;
	private ListView secondPickerList;
	private ListView thirdPickerList;
	StringBuffer addressBuffer;
	private Spinner schoolSpinner;
	private Spinner unitSpinner;
	private Spinner positionSpinner;
	private Spinner addressSpinner;

	String[] unitTypeNames;
	private String[] schoolNames;

	/**
	 * These values equal work-type spinner positions: WorkTypeSelectListener maps position 2 to
	 * school and 1 to enterprise. fillForm and requestLeave also use an index into schoolNames as
	 * a type, so R.array.work_type must keep this order.
	 */
	static final int TYPE_OTHER = 0;
	static final int TYPE_ENTERPRISE = 1;
	static final int TYPE_SCHOOL = 2;

	Button addressButton;
	private EditText unitNameField;
	private EditText unitContactField;
	private EditText unitAreaCodeField;
	private EditText unitPhoneField;
	private EditText detailAddressField;
	private EditText positionField;
	private EditText salaryField;
	private EditText schoolField;
	private EditText majorField;
	private EditText classField;
	private EditText dormPhoneAreaField;
	private EditText dormPhoneField;
	private EditText dormExtField;

	View dormSection;
	View unitSection;
	View unitSectionExtra;

	/**
	 * Static and shared by every instance, and built once by setupSpinners. Names and codes are
	 * parallel by index, so a spinner position picks the matching code.
	 */
	private static List unitNames;
	private static List unitCodes;
	private static List positionNames;
	private static List positionCodes;

	/**
	 * Comes from ModifyResult in onCreateView. A value of -1 switches spinners to the red layout
	 * and colors the address button red.
	 */
	private int userState;
	int workType;

	/**
	 * Passed to listener.onSaved after a successful save; the save button sets it to false.
	 */
	boolean shouldFinish;
	/**
	 * Lets the first spinner selection pass without clearForm, so values from fillForm survive;
	 * each later type change clears the form.
	 */
	boolean initialSelection = true;
	private TextView titleText;
	private final String tag = "WorkInfoFragment";
	List provinceList = new ArrayList();
	List cityList = new ArrayList();
	List countyList = new ArrayList();
	String[] addressSlots;
	/**
	 * Holds province, city and county at indices 0, 1 and 2; submitForm and requestLeave read all
	 * three.
	 */
	List addressParts;

	private ContentLoader requestHelper;
	/**
	 * Key of the latest save request; handleResponse drops bodies that arrive under any other key.
	 */
	private String pendingRequestKey;

	private WorkInfo savedInfo;

	/**
	 * Builds the dialog on first use and reuses it afterwards. Each call sets a fresh adapter over
	 * the given list and a fresh item listener, and touches outside the dialog do not close it.
	 */
	void showFirstPicker(List province_list) {
		if (firstPickerDialog == null) {
			firstPickerView = getActivity().getLayoutInflater().inflate(R.layout.list_item_city, null);
			firstPickerList = (ListView) firstPickerView.findViewById(R.id.city_listview);

			firstPickerDialog = new AlertDialog.Builder(getActivity()).create();
			firstPickerDialog.setCanceledOnTouchOutside(false);
			AlertDialog dialog = firstPickerDialog;
			View content_view = this.firstPickerView;
			dialog.setView(content_view);
			TextView dialogTitle = (TextView) firstPickerView.findViewById(R.id.dialog_title);
			DialogDismissListener listener = new DialogDismissListener(WorkInfoFragment.this, firstPickerDialog);
			dialogTitle.setOnClickListener(listener);
		}

		ArrayAdapter adapter = new ArrayAdapter<List>(this.getActivity(), android.R.layout.simple_list_item_1, province_list);
		firstPickerList.setAdapter(adapter);

		ProvinceItemClickListener2 listener = new ProvinceItemClickListener2(WorkInfoFragment.this);
		firstPickerList.setOnItemClickListener(listener);

		firstPickerDialog.show();
	}

	void setAddressMode(boolean isDorm) {
		if (isDorm) {
			this.unitAddressTable.setVisibility(View.GONE);
			this.dormAddressTable.setVisibility(View.VISIBLE);

			this.addressLabel.setText("宿舍地址");
		} else {
			this.unitAddressTable.setVisibility(View.VISIBLE);
			this.dormAddressTable.setVisibility(View.GONE);

			this.addressLabel.setText("单位地址");
		}
	}

	/**
	 * Same lazy build-and-reuse pattern as showFirstPicker; the item listener also receives the
	 * list it was shown with.
	 */
	void showSecondPicker(List city_list) {
		if (secondPickerDialog == null) {
			secondPickerView = getActivity().getLayoutInflater().inflate(R.layout.list_item_city, null);
			secondPickerList = (ListView) secondPickerView.findViewById(R.id.city_listview);

			secondPickerDialog = new AlertDialog.Builder(getActivity()).create();
			secondPickerDialog.setCanceledOnTouchOutside(false);
			AlertDialog dialog = secondPickerDialog;
			View content_view = this.secondPickerView;
			dialog.setView(content_view);

			TextView dialogTitle = (TextView) secondPickerView.findViewById(R.id.dialog_title);
			DialogDismissListener listener = new DialogDismissListener(WorkInfoFragment.this, secondPickerDialog);
			dialogTitle.setOnClickListener(listener);
		}

		ArrayAdapter adapter = new ArrayAdapter<List>(this.getActivity(), android.R.layout.simple_list_item_1, city_list);
		secondPickerList.setAdapter(adapter);
		
		CityItemClickListener2 listener = new CityItemClickListener2(WorkInfoFragment.this, city_list);
		secondPickerList.setOnItemClickListener(listener);

		secondPickerDialog.show();
	}

	/**
	 * Enterprise mode shows the unit and position spinner rows and hides the free-text position
	 * row; other modes do the opposite.
	 */
	void setUnitSectionVisible(boolean isUnit) {
		if (isUnit) {
			this.unitDeptRow.setVisibility(View.VISIBLE);
			this.unitPositionRow.setVisibility(View.VISIBLE);
			this.positionFieldRow.setVisibility(View.GONE);
		} else {
			this.unitDeptRow.setVisibility(View.GONE);
			this.unitPositionRow.setVisibility(View.GONE);
			this.positionFieldRow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Third-level picker, built and refreshed the same way as the first two; its listener gets
	 * county_list.
	 */
	void showThirdPicker(List county_list) {
		if (thirdPickerDialog == null) {
			thirdPickerView = getActivity().getLayoutInflater().inflate(R.layout.list_item_city, null);
			thirdPickerList = (ListView) thirdPickerView.findViewById(R.id.city_listview);

			thirdPickerDialog = new AlertDialog.Builder(getActivity()).create();
			thirdPickerDialog.setCanceledOnTouchOutside(false);
			AlertDialog dialog = thirdPickerDialog;
			View content_view = this.thirdPickerView;
			dialog.setView(content_view);

			TextView dialogTitle = (TextView) thirdPickerView.findViewById(R.id.dialog_title);
			DialogDismissListener listener = new DialogDismissListener(WorkInfoFragment.this, thirdPickerDialog);
			dialogTitle.setOnClickListener(listener);
		}

		ArrayAdapter adapter = new ArrayAdapter<List>(this.getActivity(), android.R.layout.simple_list_item_1, county_list);
		thirdPickerList.setAdapter(adapter);
		
		DistrictItemClickListener2 listener = new DistrictItemClickListener2(WorkInfoFragment.this, county_list);
		thirdPickerList.setOnItemClickListener(listener);

		thirdPickerDialog.show();
	}

	public static WorkInfoFragment newInstance() {
		WorkInfoFragment fragment = new WorkInfoFragment();
		return fragment;
	}	
	
	/**
	 * Checks the fields for workType, shows an alert and returns at the first missing value, and
	 * only then starts the request.
	 */
	final void submitForm() {
		String unitType;
		String unitName;
		String unitDept;
		String unitContact;
		String areaCode;
		String workPhone;
		String position = "";
		String employer = "";
		String positionCode = "";
		String classNo = "";
		int schoolSpinnerPos = schoolSpinner.getSelectedItemPosition();
		// The chosen work-type label is turned back into an occupation code through
		// DictRepository.
		unitType = DictRepository.occupationCodeByName(schoolNames[schoolSpinnerPos]);

		if (workType == TYPE_SCHOOL) {
			unitName = schoolField.getText().toString();
			unitDept = majorField.getText().toString();
			classNo = classField.getText().toString();
			// School mode puts the three dorm phone fields into the same argument slots the unit
			// phone fields use, so saveWorkInfo receives both modes in one order.
			unitContact = dormPhoneAreaField.getText().toString();
			areaCode = dormPhoneField.getText().toString();
			workPhone = dormExtField.getText().toString();
			
			if (TextUtils.isEmpty(unitName)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "请将学校名称填写完整！");
				return;
			}
			if (TextUtils.isEmpty(unitDept)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "请将专业名称填写完整！");
				return;
			}
			if (TextUtils.isEmpty(classNo)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "请将所在班级填写完整！");
				return;
			}
			if (TextUtils.isEmpty(workPhone) || TextUtils.isEmpty(unitContact) || TextUtils.isEmpty(areaCode)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "请将宿舍电话填写完整！");
				return;
			}
		} else {
			unitName = unitNameField.getText().toString();
			unitContact = unitContactField.getText().toString();
			areaCode = unitAreaCodeField.getText().toString();
			workPhone = unitPhoneField.getText().toString();
			position = positionField.getText().toString();
			// The unitDept slot holds salaryField's text outside school mode, which fillForm fills
			// from workDepartment.
			unitDept = salaryField.getText().toString();
			
			if (TextUtils.isEmpty(unitName)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "请将单位名称填写完整！");
				return;
			}
			if (TextUtils.isEmpty(workPhone) || TextUtils.isEmpty(unitContact) || TextUtils.isEmpty(areaCode)) {
				MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "请将单位座机填写完整！");
				return;
			}

			if (workType == TYPE_ENTERPRISE) {
				
				// Enterprise mode sends the codes at the spinner positions and skips the position
				// and department check. The free-text position and salaryField text are still
				// sent.
				int unitPos = this.unitSpinner.getSelectedItemPosition();
				employer = (String) unitCodes.get(unitPos);
				int posPos = this.positionSpinner.getSelectedItemPosition();
				positionCode = (String) positionCodes.get(posPos);
			} else {
				
				if (TextUtils.isEmpty(position) || TextUtils.isEmpty(unitDept)) {
					MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "请将部门职位填写完整！");
					return;
				}
			}
		}
		String detailedAddress = detailAddressField.getText().toString();
		// Empty parts means no address was picked. After this check the code reads three entries,
		// which fillForm and the pickers are expected to supply.
		if (this.addressParts.size() == 0) {
			MessageUtil.showAlert(getActivity(), getString(R.string.app_alert_title), "地址未填");
			return;
		} else {
			String province = (String) this.addressParts.get(0);
			String city = (String) this.addressParts.get(1);
			String area = (String) this.addressParts.get(2);

			UserInfo visiter = UserPrefs.restoreUser(getActivity());
			String userId = visiter.userId;
			// The key is kept so that handleResponse can match the reply to this request.
			this.pendingRequestKey = ApiUrls.saveWorkInfo(workType,
					unitType,
					unitName,
					unitContact,
					areaCode,
					workPhone,
					province,
					city,
					area,
					detailedAddress,
					position,
					unitDept,
					employer,
					positionCode,
					classNo,
					String.valueOf(userId));
			// The loading indicator is shown before load starts.
			this.requestHelper.showLoading(getString(R.string.app_loading));
			this.requestHelper.load(this.pendingRequestKey);

		}
	}

	/**
	 * Besides choosing the spinner row layout, this colors addressButton red for userState -1, so
	 * addressButton must be bound before the first call.
	 */
	private int resolveLayoutId() {
		int form = R.layout.app_simple_dropdown_item_1line_spinner_form;
		if (this.userState == -1) {
			form = R.layout.app_simple_dropdown_item_1line_spinner_red_form;
			WorkInfoFragment.this.addressButton.setTextColor(getResources().getColor(R.color.red_text));
		}
		return form;
	}

	/**
	 * Resets both the unit and school fields, both code spinners and addressParts, but leaves the
	 * work-type spinner, so the chosen mode stays.
	 */
	final void clearForm() {
		unitNameField.setText("");
		unitContactField.setText("");
		unitAreaCodeField.setText("");
		unitPhoneField.setText("");
		detailAddressField.setText("");
		positionField.setText("");
		salaryField.setText("");

		schoolField.setText("");
		majorField.setText("");
		classField.setText("");
		dormPhoneAreaField.setText("");
		dormPhoneField.setText("");
		dormExtField.setText("");

		addressButton.setText("");
		unitSpinner.setSelection(0);
		positionSpinner.setSelection(0);
		addressParts.clear();
	}

	/**
	 * Returns null for an empty body or a stale key, which makes onComplete ignore the reply;
	 * otherwise it parses the body into a ResultResponse2.
	 */
	@Override
	public Object handleResponse(String body, String request_key) {
		ResultResponse2 result = null;
		if (TextUtils.isEmpty(body) || !request_key.equals(pendingRequestKey)) {
			return result;
		}

		result = ResultResponse2.parse(body);
		return result;
	}

	@Override
	public void onError(Exception exception) {
	}

	/**
	 * Null or foreign results are ignored. On success the host shows the message and the inherited
	 * listener gets onSaved(shouldFinish); on failure only the host's failure message appears. Any
	 * exception is printed.
	 */
	@Override
	public void onComplete(Object result, String request_key) {
		try {
			if (result == null || !(result instanceof ResultResponse2)) {
				return;
			}
			ResultResponse2 response = (ResultResponse2) result;
			if (response.success) {
				WindowsManager host = (WindowsManager) getActivity();
				host.showSuccess(response.message);

				if (listener != null) {
					listener.onSaved(this.shouldFinish);
				}
			} else {
				WindowsManager host = (WindowsManager) getActivity();
				host.showFailure(response.message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists are filled once for all instances, when unitNames is null or empty. Adapters are
	 * attached only while unitSpinner has none, so repeated calls from the type listener are
	 * cheap.
	 */
	final void setupSpinners() {
		if (unitNames == null || unitNames.size() == 0) {
			unitNames = new ArrayList();
			unitCodes = new ArrayList();
			positionNames = new ArrayList();
			positionCodes = new ArrayList();
			HashMap dictMap = (HashMap) DictRepository.getDictMap(getActivity());
			
			// Dictionary entries are read by keys 1 to size, so a map of 5 entries is read at keys
			// 1, 2, 3, 4 and 5. Type "0046" records feed the unit lists and type "0012" records
			// feed the position lists.
			int i = 1;
			int count = dictMap.size();
			while (i <= count) {
				DataRecord record = (DataRecord) dictMap.get(i);
				if (record.dataType.equals("0046")) {
					unitNames.add(record.dateText);
					unitCodes.add(record.dataCode);
				}
				if (record.dataType.equals("0012")) {
					positionNames.add(record.dateText);
					positionCodes.add(record.dataCode);
				}
				i = i + 1;
			}
		}
		if (unitSpinner.getAdapter() == null) {
			int form = this.resolveLayoutId();
			ArrayAdapter adapter = new ArrayAdapter(getActivity(), form, unitNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			unitSpinner.setAdapter(adapter);

			ArrayAdapter adapter2 = new ArrayAdapter(getActivity(), form, positionNames);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.positionSpinner.setAdapter(adapter2);
		}
	}

	/**
	 * Confirmation dialog whose confirm and cancel actions are the two runnables built here.
	 */
	private void showSaveConfirm() {
		DelayedEnableRunnable posRunnable = new DelayedEnableRunnable(WorkInfoFragment.this);
		DismissCallbackRunnable negRunnable = new DismissCallbackRunnable(WorkInfoFragment.this);
		MessageUtil.showConfirmWithCancel(this.getActivity(), "提示", "您是否要保存修改消息?", "确定", posRunnable, "取消", negRunnable);
	}

	/**
	 * Fills the form from the cached account's workInfo. Any exception, including a missing
	 * account or info, is printed and leaves the form partly filled.
	 */
	private void fillForm() {
		try {
			this.savedInfo = UserPrefs.currentAccount.workInfo;
			String schoolCode = this.savedInfo.job;
			// The saved job code is turned into its dictionary text and looked up in schoolNames.
			// Its index becomes the mode, which falls back to 0 when the code is empty or not
			// found.
			int authType = 0;
			if (!TextUtils.isEmpty(schoolCode)) {
				String schoolName = DictRepository.findDictByCode(schoolCode).dateText;
				int i = 0;
				int nschoolCount = this.schoolNames.length;
				while (i < nschoolCount) {
					if (schoolName.equals(this.schoolNames[i])) {
						authType = i;
						break;
					}
					i = i + 1;
				}
				this.schoolSpinner.setSelection(authType);
			}

			String bizDeptName = this.savedInfo.organization;
			String bizZone = this.savedInfo.areaNo;
			String bizPhone = this.savedInfo.phoneNo;
			String bizPhoneExt = this.savedInfo.branchNo;
			String customerJob = this.savedInfo.position;
			// Despite their names, address holds workDepartment and customerJob holds position.
			String address = this.savedInfo.workDepartment;
			String province = this.savedInfo.province;
			String city = this.savedInfo.city;
			String district = this.savedInfo.county;
			String addressAddition = this.savedInfo.addrDetail;
			String employer = this.savedInfo.industry;
			String post = this.savedInfo.enterpriseScale;
			String classNo = this.savedInfo.classes;
			positionField.setText(StringUtils.toDisplayText(customerJob));
			salaryField.setText(StringUtils.toDisplayText(address));
			
			int nWorkTypeCount = unitTypeNames.length;
			// Parts are appended without clearing first, and the button shows the three names
			// joined with no separator.
			String area = province + city + district;
			this.addressParts.add(province);
			this.addressParts.add(city);
			this.addressParts.add(district);
			addressButton.setText(area);
			detailAddressField.setText(addressAddition);
			
			if (authType == TYPE_OTHER || authType == TYPE_ENTERPRISE) {
				// Saved areaNo, phoneNo and branchNo go into the same three fields that submitForm
				// reads back as unitContact, areaCode and workPhone, so a value round-trips
				// through the same slot.
				unitContactField.setText(bizZone);
				unitAreaCodeField.setText(bizPhone);
				unitPhoneField.setText(bizPhoneExt);
				unitNameField.setText(bizDeptName);

				if (authType == TYPE_ENTERPRISE) {
					// A linear search finds the saved code among the parallel code lists; a code
					// that is not listed selects index 0.
					int empIndex = 0;
					int eCount = unitCodes.size();
					while (empIndex < eCount) {
						if (((String) unitCodes.get(empIndex)).equals(employer)) break;
						++empIndex;
					}
					// fall back to the first entry when the saved code is not listed
					if (empIndex >= eCount) empIndex = 0;
					unitSpinner.setSelection(empIndex);

					int postIndex = 0;
					int pCount = positionCodes.size();
					while (postIndex < pCount) {
						if (((String) positionCodes.get(postIndex)).equals(post)) break;
						++postIndex; 
					}
					if (postIndex >= pCount) postIndex = 0;
					positionSpinner.setSelection(postIndex);
				}
			} else {
				// Any mode index of 2 or more uses the school fields, with the same phone slot
				// mapping as the unit branch.
				schoolField.setText(bizDeptName);
				majorField.setText(address);
				classField.setText(classNo);
				dormPhoneAreaField.setText(bizZone);
				dormPhoneField.setText(bizPhone);
				dormExtField.setText(bizPhoneExt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Area data is loaded only while the shared area list is empty. A load failure is printed, and
	 * collectRootAreas still runs with whatever is there.
	 */
	private void loadAddressData() {
		if (com.android.yzloan.AppConfig.getAreaList().size() == 0) {
			try {
				AppUtils.loadAreaData(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppUtils.collectRootAreas(this.provinceList, this.cityList);
	}

	/**
	 * Asks whether to save when anything differs from the cached info. With no changes it reports
	 * onProceed instead.
	 */
	@Override
	public void requestLeave() {
		try {
			// The cache is re-read on each call rather than trusting the copy from fillForm.
			this.savedInfo = UserPrefs.currentAccount.workInfo;
			
			if (this.savedInfo == null) {
				showSaveConfirm();
			} else {
				String bizName;
				String bizZone;
				String bizPhone;
				String bizPhoneExt;
				String customerJob;
				String address;
				String addressAddition;

				// Derives the saved mode the same way fillForm does.
				String schoolCode = this.savedInfo.job;
				int authType = 0;
				if (!TextUtils.isEmpty(schoolCode)) {
					String schoolName = DictRepository.findDictByCode(schoolCode).dateText;
					int i = 0;
					int nschoolCount = this.schoolNames.length;
					while (i < nschoolCount) {
						if (schoolName.equals(this.schoolNames[i])) {
							authType = i;
							break;
						}
						++i;
					}
				}

				// A changed mode alone counts as an unsaved change.
				if (this.workType != authType) {
					showSaveConfirm();
				} else {
					int spinnerPos;
					String employer;
					String position;
					if (this.workType == TYPE_SCHOOL) {
						String schoolName = schoolField.getText().toString();
						String major = majorField.getText().toString();
						String classNo = classField.getText().toString();
						customerJob = dormPhoneAreaField.getText().toString();
						address = dormPhoneField.getText().toString();
						addressAddition = dormExtField.getText().toString();

						// A null saved field never equals the field text, so it counts as a
						// change.
						if (!schoolName.equals(this.savedInfo.organization) || !major.equals(this.savedInfo.workDepartment)
								|| !classNo.equals(this.savedInfo.classes) || !customerJob.equals(this.savedInfo.areaNo)
								|| !address.equals(this.savedInfo.phoneNo) || !addressAddition.equals(this.savedInfo.branchNo)) {
							showSaveConfirm();
							return;
						}
					} else {
						bizName = unitNameField.getText().toString();
						bizZone = unitContactField.getText().toString();
						bizPhone = unitAreaCodeField.getText().toString();
						bizPhoneExt = unitPhoneField.getText().toString();
						customerJob = positionField.getText().toString();
						address = salaryField.getText().toString();

						// Enterprise mode also compares the spinner codes with industry and
						// enterpriseScale before the text fields.
						if (this.workType == TYPE_ENTERPRISE) {
							spinnerPos = this.unitSpinner.getSelectedItemPosition();
							employer = (String) unitCodes.get(spinnerPos);
							int posPos = this.positionSpinner.getSelectedItemPosition();
							position = (String) positionCodes.get(posPos);
							
							if (!employer.equals(this.savedInfo.industry) || !position.equals(this.savedInfo.enterpriseScale)) {
								showSaveConfirm();
								return;
							}
						}
						if (!bizName.equals(this.savedInfo.organization) || !address.equals(this.savedInfo.workDepartment)
								|| !customerJob.equals(this.savedInfo.position) || !bizZone.equals(this.savedInfo.areaNo)
								|| !bizPhone.equals(this.savedInfo.phoneNo) || !bizPhoneExt.equals(this.savedInfo.branchNo)) {
							showSaveConfirm();
							return;
						}
					}
					// The address is compared last, reusing the earlier locals. With fewer than
					// three parts the get throws, the catch prints it, and neither the prompt nor
					// onProceed follows.
					bizName = detailAddressField.getText().toString();
					bizZone = (String) this.addressParts.get(0);
					bizPhone = (String) this.addressParts.get(1);
					bizPhoneExt = (String) this.addressParts.get(2);
					if (!bizName.equals(this.savedInfo.addrDetail)
							|| !bizZone.equals(this.savedInfo.province)
							|| !bizPhone.equals(this.savedInfo.city)
							|| !bizPhoneExt.equals(this.savedInfo.county)) {
						showSaveConfirm();
					} else if (this.listener != null) {
						this.listener.onProceed();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		AppUtils.showLoadingOverlay(getActivity(), this.userState, this.saveButton);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When modifyInfo exists but entry1 is null, userState keeps its default of 0.
		if (ModifyResult.modifyInfo != null) {
			if (ModifyResult.modifyInfo.entry1 != null) {
				this.userState = ModifyResult.modifyInfo.entry1.modify;
			}
		} else {
			this.userState = ModifyResult.modify;
		}

		View view = inflater.inflate(R.layout.app_fragment_modify_work_info, null);
		this.titleText = (TextView) view.findViewById(R.id.head_content);
		this.schoolSpinner = (Spinner) view.findViewById(R.id.app_spinner_single_item);
		this.unitAddressTable = (TableLayout) view.findViewById(R.id.app_tl_unit);
		this.dormAddressTable = (TableLayout) view.findViewById(R.id.app_tl_dorm);

		this.unitNameField = (EditText) view.findViewById(R.id.app_work_unit_name);
		this.unitContactField = (EditText) view.findViewById(R.id.app_common_area_code);
		this.unitAreaCodeField = (EditText) view.findViewById(R.id.app_work_tel_area);
		this.unitPhoneField = (EditText) view.findViewById(R.id.app_work_tel_ext);		
		this.detailAddressField = (EditText) view.findViewById(R.id.app_et_work_remark);

		this.positionField = (EditText) view.findViewById(R.id.app_work_position);
		this.salaryField = (EditText) view.findViewById(R.id.app_work_chief);

		this.schoolField = (EditText) view.findViewById(R.id.app_work_school_name);
		this.majorField = (EditText) view.findViewById(R.id.app_work_school_major);
		this.classField = (EditText) view.findViewById(R.id.app_work_school_class);
		this.dormPhoneAreaField = (EditText) view.findViewById(R.id.app_work_school_tel_area);
		this.dormPhoneField = (EditText) view.findViewById(R.id.app_work_school_tel);
		this.dormExtField = (EditText) view.findViewById(R.id.app_work_school_tel_ext);
		this.addressSpinner = (Spinner) view.findViewById(2131362676);

		this.addressButton = (Button) view.findViewById(R.id.app_btn_city);
		this.saveButton = (Button) view.findViewById(R.id.comm_confirm);

		this.positionFieldRow = (TableRow) view.findViewById(R.id.inc1);
		this.unitDeptRow = (TableRow) view.findViewById(R.id.app_tup_unit);
		this.unitSpinner = (Spinner) view.findViewById(R.id.app_spinner_unit_type);
		this.unitPositionRow = (TableRow) view.findViewById(R.id.app_tl_position);
		this.positionSpinner = (Spinner) view.findViewById(R.id.app_spinner_position_type);

		this.addressLabel = (TextView) view.findViewById(R.id.address_label);
		this.tipText = (TextView) view.findViewById(R.id.address_tip);
		this.dormSection = view.findViewById(R.id.app_cond_house_zone);
		this.unitSection = view.findViewById(R.id.app_work_years_zone);
		this.unitSectionExtra = view.findViewById(R.id.app_work_zone);
		
		this.tipText
				.setText("学生借款金额为1000元!请提交学生证和一卡通照片至\"补充资料\"->\"其他资料\"中!");
		// Both string arrays are loaded before the adapter and fillForm use them.
		this.schoolNames = getResources().getStringArray(R.array.work_type);
		this.unitTypeNames = getResources().getStringArray(R.array.company_type);

		ShowFirstPickerClick pickerListener = new ShowFirstPickerClick(WorkInfoFragment.this);
		this.addressButton.setOnClickListener(pickerListener);

		// Must run after addressButton is bound, since resolveLayoutId may recolor it.
		int form = this.resolveLayoutId();
		this.typeAdapter = new ArrayAdapter(getActivity(), form, this.schoolNames);
		this.typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.schoolSpinner.setPrompt(getString(R.string.app_spinner_title_work_type));
		this.schoolSpinner.setAdapter(this.typeAdapter);

		WorkTypeSelectListener selectListener = new WorkTypeSelectListener(WorkInfoFragment.this);
		this.schoolSpinner.setOnItemSelectedListener(selectListener);
		this.requestHelper = new ContentLoader(getActivity());
		this.requestHelper.setCallback(WorkInfoFragment.this);

		SubmitClickListener9 submiListener = new SubmitClickListener9(WorkInfoFragment.this);
		this.saveButton.setOnClickListener(submiListener);

		// addressParts is created before fillForm, which appends to it.
		addressSlots = new String[3];
		addressParts = new ArrayList();
		this.loadAddressData();
		// setupSpinners must precede fillForm, which searches unitCodes and positionCodes.
		this.setupSpinners();
		this.fillForm();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(tag);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(tag);
	}
}
