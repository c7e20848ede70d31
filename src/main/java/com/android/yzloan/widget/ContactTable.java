/*
 * Builds a contact entry form with name, relation and phone fields and a dial button, inflated
 * from a layout and added as its only child. The relationKind XML attribute picks family, work or
 * friend relations. fillData loads that kind's labels and codes into the parallel names and codes
 * lists and shows the first label. Tapping the relation field goes through ContactToggleListener,
 * and showRelationDialog shows a list dialog whose item clicks go to ContactItemClickListener. The
 * static allNames and allCodes lists hold the full nine-entry table for every instance.
 */
package com.android.yzloan.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.yzloan.model.ModifyResult;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.ui.widget.ReHeightImageView;

public class ContactTable extends LinearLayout {

	private TextView titleView;
	private EditText nameEdit;// 联系人姓名
	EditText relationEdit;// 关系
	private EditText phoneEdit;// 手机
	private final String parentCode = "0010";
	/**
	 * Kept parallel to names: index i of codes is the dict code for label i in names.
	 */
	private List codes = new ArrayList();// codeset key
	List names = new ArrayList();// 关系的下拉选项
	private ImageView callButton;// 联系人的button
	private int relationType;
	private final int typeFamily = 0;
	private final int typeWork = 1;
	private final int typeFriend = 2;
	/**
	 * Each row is {code, label}. A code is parentCode plus a four-digit suffix, so the first
	 * family code is "00100001".
	 */
	private final String[][] familyRelations = {
			{ parentCode + "0001", "夫妻" },
			{ parentCode + "0003", "父亲" },
			{ parentCode + "0004", "母亲" },
			{ parentCode + "0002", "兄弟姐妹" },
			{ parentCode + "0005", "其他亲属" },
			{ parentCode + "0010", "子女" } };
	private final String[][] workRelations = {
			{ parentCode + "0009", "同事" },
			{ parentCode + "0007", "同学" } };
	private final String[][] friendRelations = { { parentCode + "0006", "朋友" } };

	/**
	 * Joins the three kind tables in order (family, then work, then friend); findRelationCode
	 * searches this table.
	 */
	private final String[][] allRelations = {
			{ parentCode + "0001", "夫妻" },
			{ parentCode + "0003", "父亲" },
			{ parentCode + "0004", "母亲" },
			{ parentCode + "0002", "兄弟姐妹" },
			{ parentCode + "0005", "其他亲属" },
			{ parentCode + "0010", "子女" },
			{ parentCode + "0009", "同事" },
			{ parentCode + "0007", "同学" },
			{ parentCode + "0006", "朋友" }
	};

	/**
	 * Static, so all instances share one copy; it is filled only by the first fillData call that
	 * finds it empty.
	 */
	private static List allCodes = new ArrayList();
	private static List allNames = new ArrayList();

	private Context context;
	private ListView listView;
	/**
	 * Built lazily on the first showRelationDialog call and reused after that.
	 */
	AlertDialog dialog;
	int relationKind;// 关系的下拉选项
	private View dialogView;
	private ReHeightImageView relationArrow;
	IndexSelectListener listener;

	/**
	 * This constructor does not call initView, so the child views stay null and relationKind keeps
	 * 0. Only the attribute constructor builds the form.
	 */
	public ContactTable(Context context) {
		super(context);
		this.context = context;
	}

	public ContactTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ContactTable);
		// Reads index 0 of the ContactTable styleable, defaulting to 0: 0 selects family, 1
		// selects work, and any other value selects friend. recycle releases the array after the
		// read.
		relationKind = a.getInt(0, 0);
		a.recycle();
		initView();
	}

	private void initView() {
		LinearLayout contactView = (LinearLayout) View.inflate(context,
				R.layout.layout_center_contacts_table, null);
		titleView = (TextView) contactView
				.findViewById(R.id.contact_item_title);
		nameEdit = (EditText) contactView.findViewById(R.id.contact_name);
		relationEdit = (EditText) contactView
				.findViewById(R.id.contact_relation);
		// Not focusable, so no keyboard entry reaches the field; fillData sets its initial text.
		relationEdit.setFocusable(false);
		phoneEdit = (EditText) contactView.findViewById(R.id.contact_phone);
		relationArrow = (ReHeightImageView) contactView
				.findViewById(R.id.contact_relation_arrow);
		callButton = (ImageView) contactView
				.findViewById(R.id.bt_contact_dial);

		// The relation picker is enabled unless relationType is -1; with modifyInfo present but
		// entry1 (the basic info section) null, relationType keeps its default 0.
		if (ModifyResult.modifyInfo != null) {
			if (ModifyResult.modifyInfo.entry1 != null)
				relationType = ModifyResult.modifyInfo.entry1.modify;
		} else {
			relationType = ModifyResult.modify;
		}

		if (relationType != -1) {
			relationEdit.setOnClickListener(new ContactToggleListener(this));
		}
		// Must run after the views are found, because it writes relationEdit and may hide
		// relationArrow.
		fillData();
		addView(contactView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The dialog, ListView and adapter are created only on the first call, so later calls keep
	 * showing the first list's items. Only the click listener is rebuilt with the new list.
	 * context must be a WindowsManager for the inflater cast.
	 */
	void showRelationDialog(final List list) {
		if (dialog == null) {
			dialogView = ((WindowsManager) context).getLayoutInflater()
					.inflate(R.layout.lias_list, null);
			listView = (ListView) dialogView.findViewById(R.id.lv_option);
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setView(dialogView);
			ArrayAdapter adapter = new ArrayAdapter(context,
					android.R.layout.simple_list_item_1, list);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(new ContactItemClickListener(this,
				list));
		dialog.show();
	}

	private void fillData() {
		if (relationKind == typeFamily) {
			for (int i = 0, size = familyRelations.length; i < size; i++) {
				names.add(familyRelations[i][1]);
				codes.add(familyRelations[i][0]);
			}
		} else if (relationKind == typeWork) {
			for (int i = 0, size = workRelations.length; i < size; i++) {
				names.add(workRelations[i][1]);
				codes.add(workRelations[i][0]);
			}
		} else {
			for (int i = 0, size = friendRelations.length; i < size; i++) {
				names.add(friendRelations[i][1]);
				codes.add(friendRelations[i][0]);
			}
			// Friend relations have a single entry, so the picker arrow is hidden.
			relationArrow.setVisibility(View.INVISIBLE);
		}
		// Skips refilling the shared static lists when more forms are created.
		if (allNames.size() == 0) {
			for (int i = 0, size = allRelations.length; i < size; i++) {
				allNames.add(allRelations[i][1]);
				allCodes.add(allRelations[i][0]);
			}
		}
		// Shows the first label as the default, for example "夫妻" for the family kind.
		relationEdit.setText((CharSequence) names.get(0));
	}

	/**
	 * Passes the full table, the name and the column indexes 0 and 1 to DictRepository.lookup.
	 */
	public String findRelationCode(String name) {
		return DictRepository.lookup(allRelations, name, 0, 1);
	}

	public List getAllCodes() {
		return allCodes;
	}

	public List getAllNames() {
		return allNames;
	}

	public List getCodes() {
		return codes;
	}

	public String getNameContent() {
		return nameEdit.getText().toString().trim();
	}

	public EditText getNameEt() {
		return nameEdit;
	}

	public List getNames() {
		return names;
	}

	/**
	 * Unlike getNameContent, the phone text is returned untrimmed.
	 */
	public String getPhoneContent() {
		return phoneEdit.getText().toString();
	}

	public EditText getPhoneEt() {
		return phoneEdit;
	}

	public String getRelationCode() {
		return relationEdit.getText().toString();
	}

	public String getRelationContent() {
		return relationEdit.getText().toString();
	}

	public EditText getRelationEt() {
		return relationEdit;
	}

	public void setCallContactListener(View.OnClickListener listener) {
		callButton.setOnClickListener(listener);
	}

	public void setContractListener(IndexSelectListener listener) {
		this.listener = listener;
	}

	public void setName(String name) {
		nameEdit.setText(name);
	}

	public void setPhone(String phoneNumber) {
		phoneEdit.setText(phoneNumber);
	}

	public void setTableTitle(String title) {
		titleView.setText(title);
	}

}
