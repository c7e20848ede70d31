/*
 * Shows four contact tables (first, second, colleague and friend), fills them from the account's
 * stored contacts, and posts them back to the server. Each table's pick button opens the system
 * contact picker with its own request code, and onActivityResult writes the chosen name and first
 * phone number into the matching table. submitContacts validates the fields, turns them into four
 * parallel lists, builds a request with ApiUrls.saveContactInfo and loads it through
 * ContentLoader; handleResponse and onComplete then parse the reply and notify the listener.
 * requestLeave compares the tables with the stored contacts and asks whether to save when they
 * differ.
 */
package com.android.yzloan.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.ContactTable;
import com.android.yzloan.yzloan.model.Contact;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.SimpleResponse2;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class ContactInfoFragment extends BaseFragment
  implements HttpCallback
{
  /**
   * Derived from the class object's identity hash code, so the value is fixed within one process
   * but can differ between runs.
   */
  public static final int FRAGMENT_ID = ContactInfoFragment.class.hashCode();
  private ContentLoader httpRequest;
  private final String logTag = "ContactInfoFragment";
  /**
   * Re-read from UserPrefs.currentAccount in both fillContacts and requestLeave, so the check on
   * leaving uses the account's current list.
   */
  private ArrayList<Contact> contacts;
  /**
   * Holds the last submitted request, which is both the argument passed to load and the key
   * handleResponse uses to recognise that request's reply.
   */
  private String requestBody;
  private Button submitButton;

  private ContactTable colleagueTable;
  private ContactTable firstContactTable;
  private ContactTable secondContactTable;

  /**
   * Package-private so RelationChangeListener can rewrite this table's relation text and title.
   */
  ContactTable friendTable;

  /**
   * Set true by SaveConfirmRunnable and false by SubmitClickListener2 just before submitContacts;
   * onComplete passes it to listener.onSaved so the listener knows which path saved.
   */
  boolean saveAndExit;
  private final String friendLabel = "朋友";
  private final String counselorLabel = "辅导员";

  public static ContactInfoFragment newInstance()
  {
    return new ContactInfoFragment();
  }

  /**
   * Copies up to four stored contacts into the tables in the order first, second, colleague,
   * friend; any entries after the fourth are ignored. A null account or contact list throws and is
   * caught below, leaving the tables as inflated. The colleague row must be filled before the
   * friend row, because the friend's relation depends on the colleague relation text set one
   * iteration earlier.
   */
  private void fillContacts() {
    try {
      this.contacts = UserPrefs.currentAccount.contacts;
      if (this.contacts.size() > 0) {
        int i = this.contacts.size();

        List names = new ArrayList();
        List relations = new ArrayList();
        List mobileNos = new ArrayList();
        for (int index = 0; index < i; index++) {
          Contact tempContact = this.contacts.get(index);

          String name = ChannelUtils.normalize(tempContact.cnName);
          String mobileNo = ChannelUtils.normalize(tempContact.mobile);
          // Dashes are stripped here and in requestLeave, so both compare the same number.
          mobileNo = mobileNo.replaceAll("-", "");
          names.add(name);
          String contractDegreeCode = tempContact.relation;
          // The fourth contact always uses a fixed relation code
          if (index == 3)
            contractDegreeCode = "00100006";
          // Every row is looked up through firstContactTable, so all four tables share that
          // table's relation list; the returned text is what the relation field shows.
          String relationDescription = this.firstContactTable.findRelationCode(contractDegreeCode);
          relations.add(relationDescription);
          mobileNos.add(mobileNo);
          if (index == 0) {
            this.firstContactTable.getNameEt().setText((CharSequence)names.get(index));
            this.firstContactTable.getRelationEt().setText((CharSequence)relations.get(index));
            this.firstContactTable.getPhoneEt().setText((CharSequence)mobileNos.get(index));
          } else if (index == 1) {
            this.secondContactTable.getNameEt().setText((CharSequence)names.get(index));
            this.secondContactTable.getRelationEt().setText((CharSequence)relations.get(index));
            this.secondContactTable.getPhoneEt().setText((CharSequence)mobileNos.get(index));
          } else if (index == 2) {
            this.colleagueTable.getNameEt().setText((CharSequence)names.get(index));
            this.colleagueTable.getRelationEt().setText((CharSequence)relations.get(index));
            this.colleagueTable.getPhoneEt().setText((CharSequence)mobileNos.get(index));
          } else if (index == 3) {
            this.friendTable.getNameEt().setText((CharSequence)names.get(index));
            // When the colleague row reads 同学, the friend row shows 辅导员 instead of its stored
            // relation, the same text RelationChangeListener sets for any index other than 0.
            if (this.colleagueTable.getRelationContent().equals("同学")) {
              this.friendTable.getRelationEt().setText("辅导员");
              this.friendTable.setTableTitle("辅导员");
            } else {
              this.friendTable.getRelationEt().setText((CharSequence)relations.get(index));
              this.friendTable.setTableTitle((String)relations.get(index));
            }
            this.friendTable.getPhoneEt().setText((CharSequence)mobileNos.get(index));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads all twelve fields and rejects the form if any is empty or if two of the four phone
   * numbers are equal. Otherwise it sends one request with four parallel lists (name, relation
   * code, phone, user id), each in the order first, second, colleague, friend. The reply arrives
   * through handleResponse and onComplete.
   */
  final void submitContacts()
  {
    String firName = this.firstContactTable.getNameContent();
    String firRelation = this.firstContactTable.getRelationCode();
    String firNo = this.firstContactTable.getPhoneContent();
    String secName = this.secondContactTable.getNameContent();
    String secRelation = this.secondContactTable.getRelationCode();
    String secNo = this.secondContactTable.getPhoneContent();
    String colName = this.colleagueTable.getNameContent();
    String colRelation = this.colleagueTable.getRelationCode();
    String colNo = this.colleagueTable.getPhoneContent();
    String friName = this.friendTable.getNameContent();
    String friRelation = this.friendTable.getRelationCode();
    String friNo = this.friendTable.getPhoneContent();

    // A friend row shown as 辅导员 is sent under the 朋友 relation, so the loop below maps it to that
    // name's code.
    if (friRelation.equals("辅导员"))
      friRelation = "朋友";

    if ((TextUtils.isEmpty(firName)) || (TextUtils.isEmpty(secName)) || (TextUtils.isEmpty(colName)) || (TextUtils.isEmpty(friName)) || (TextUtils.isEmpty(firRelation)) || (TextUtils.isEmpty(secRelation)) || (TextUtils.isEmpty(colRelation)) || (TextUtils.isEmpty(friRelation)) || (TextUtils.isEmpty(firNo)) || (TextUtils.isEmpty(secNo)) || (TextUtils.isEmpty(colNo)) || (TextUtils.isEmpty(friNo)))
    {
      MessageUtil.showAlert(getActivity(), getString(R.string.tip), getString(R.string.alert_each_item));
      return;
    }

    // All six pairs of the four numbers are compared as exact strings, so only identical text
    // counts as a repeat.
    if ((firNo.equals(secNo)) || (firNo.equals(colNo)) || (firNo.equals(friNo)) || (secNo.equals(colNo)) || (secNo.equals(friNo)) || (colNo.equals(friNo)))
    {
      MessageUtil.showAlert(getActivity(), getString(R.string.tip), getString(R.string.alert_mobile_error));
      return;
    }

    List names = new ArrayList();
    List relations = new ArrayList();
    List mobileNos = new ArrayList();
    List userNos = new ArrayList();

    names.add(firName);
    names.add(secName);
    names.add(colName);
    names.add(friName);

    List allRelationsName = this.firstContactTable.getAllNames();
    List allRelationsCode = this.firstContactTable.getAllCodes();

    // Map the displayed relation names to their codes
    int size = allRelationsName.size();
    // Any relation equal to an entry of getAllNames is replaced by the code at the same index, and
    // a value that matches no name passes through unchanged. For example, with names [A, B] and
    // codes [c1, c2], a relation of B becomes c2.
    for (int i = 0; i < size; i++) {
      if (((String)allRelationsName.get(i)).equals(firRelation))
        firRelation = (String)allRelationsCode.get(i);
      if (((String)allRelationsName.get(i)).equals(secRelation))
        secRelation = (String)allRelationsCode.get(i);
      if (((String)allRelationsName.get(i)).equals(colRelation))
        colRelation = (String)allRelationsCode.get(i);
      if (((String)allRelationsName.get(i)).equals(friRelation)) {
        friRelation = (String)allRelationsCode.get(i);
      }
    }
    relations.add(firRelation);
    relations.add(secRelation);
    relations.add(colRelation);
    relations.add(friRelation);
    mobileNos.add(firNo);
    mobileNos.add(secNo);
    mobileNos.add(colNo);
    mobileNos.add(friNo);

    // Each contact carries the same user id, restored from preferences, which keeps all four lists
    // the same length.
    String uid = String.valueOf(UserPrefs.restoreUser(getActivity()).userId);
    userNos.add(uid);
    userNos.add(uid);
    userNos.add(uid);
    userNos.add(uid);

    this.requestBody = ApiUrls.saveContactInfo(names, relations, mobileNos, userNos);
    // The body string itself is passed as the load argument, and handleResponse matches its url
    // parameter against requestBody to accept only this request's reply.
    this.httpRequest.load(this.requestBody, "http_post");
  }

  /**
   * True when the trimmed name or phone field holds text. The relation field is not checked, so a
   * table with only a relation counts as empty.
   */
  private static boolean hasInput(ContactTable table)
  {
    return (!TextUtils.isEmpty(table.getNameEt().getText().toString().trim())) || (!TextUtils.isEmpty(table.getPhoneEt().getText().toString().trim()));
  }

  /**
   * Confirm sets saveAndExit and submits; cancel lets the listener proceed without saving.
   */
  private void showSaveDialog()
  {
    MessageUtil.showConfirmWithCancel(getActivity(), "提示", "您是否要保存修改消息?", "确定", new SaveConfirmRunnable(this), "取消", new SaveCancelRunnable(this));
  }

  @Override
  public Object handleResponse(String result, String url)
  {
    // Parses only a non-empty reply to the current requestBody; anything else returns null, which
    // onComplete ignores.
    if ((!TextUtils.isEmpty(result)) && (url.equals(this.requestBody))) {
      SimpleResponse2 response = SimpleResponse2.parse(result);
      return response;
    }
    return null;
  }

  @Override
  public void onError(Exception e)
  {
  }

  @Override
  public void onComplete(Object result, String url)
  {
    try
    {
      // On success it shows the server message and calls listener.onSaved with saveAndExit; on
      // failure it shows the message and calls no listener. The cast requires the host activity to
      // be a WindowsManager, and any exception here is printed and swallowed.
      if ((result != null) && ((result instanceof SimpleResponse2))) {
        SimpleResponse2 response = (SimpleResponse2)result;
        if (response.success) {
          ((WindowsManager)getActivity()).showSuccessTip(response.message);

          if (this.listener != null)
            this.listener.onSaved(this.saveAndExit);
        }
        else {
          ((WindowsManager)getActivity()).showErrorTip(response.message);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * requestCode decides which table onActivityResult fills: 100 first, 101 second, 102 colleague,
   * 103 friend.
   */
  public void startContactPicker(int requestCode)
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.PICK");
    intent.setData(ContactsContract.Contacts.CONTENT_URI);
    startActivityForResult(intent, requestCode);
  }

  /**
   * Decides whether leaving needs the save dialog, and always asks when there is no stored list.
   * Otherwise it rebuilds each stored contact's name, dash-free phone and relation text the same
   * way fillContacts does, and stops at the first table whose trimmed fields differ. Tables past
   * the stored count count as changed if they hold a name or phone. For example, with two stored
   * contacts that still match, only the colleague and friend tables are checked for input. With no
   * change, listener.onProceed is called directly.
   */
  @Override
  public void requestLeave()
  {
    try
    {
      this.contacts = UserPrefs.currentAccount.contacts;
      if (this.contacts == null) {
        showSaveDialog();
      } else {
        int i = this.contacts.size();
        boolean isUnsaved = false;
        if (i > 0) {
          List names = new ArrayList();
          List relations = new ArrayList();
          List mobileNos = new ArrayList();

          for (int index = 0; index < i; index++) {
            Contact tempContact = this.contacts.get(index);

            String name = ChannelUtils.normalize(tempContact.cnName);
            String mobileNo = ChannelUtils.normalize(tempContact.mobile);
            mobileNo = mobileNo.replaceAll("-", "");
            names.add(name);
            String contractDegreeCode = tempContact.relation;
            if (index == 3)
              contractDegreeCode = "00100006";
            String relationDescription = this.firstContactTable.findRelationCode(contractDegreeCode);
            relations.add(relationDescription);
            mobileNos.add(mobileNo);
            if (index == 0) {
              String curName = this.firstContactTable.getNameEt().getText().toString().trim();
              String curRelation = this.firstContactTable.getRelationEt().getText().toString().trim();
              String curMobileNo = this.firstContactTable.getPhoneEt().getText().toString().trim();
              if ((!curName.equals(name)) || (!curMobileNo.equals(mobileNo)) || (!curRelation.equals(relationDescription))) {
                isUnsaved = true;
                break;
              }
            }
            else if (index == 1) {
              String curName = this.secondContactTable.getNameEt().getText().toString().trim();
              String curRelation = this.secondContactTable.getRelationEt().getText().toString().trim();
              String curMobileNo = this.secondContactTable.getPhoneEt().getText().toString().trim();
              if ((!curName.equals(name)) || (!curMobileNo.equals(mobileNo)) || (!curRelation.equals(relationDescription))) {
                isUnsaved = true;
                break;
              }
            }
            else if (index == 2) {
              String curName = this.colleagueTable.getNameEt().getText().toString().trim();
              String curRelation = this.colleagueTable.getRelationEt().getText().toString().trim();
              String curMobileNo = this.colleagueTable.getPhoneEt().getText().toString().trim();
              if ((!curName.equals(name)) || (!curMobileNo.equals(mobileNo)) || (!curRelation.equals(relationDescription))) {
                isUnsaved = true;
                break;
              }
            }
            else if (index == 3) {
              String curName = this.friendTable.getNameEt().getText().toString().trim();
              String curRelation = this.friendTable.getRelationEt().getText().toString().trim();
              String curMobileNo = this.friendTable.getPhoneEt().getText().toString().trim();
              // Applies the same override as fillContacts, so an untouched friend row shown as 辅导员
              // does not count as a change.
              if (this.colleagueTable.getRelationContent().equals("同学")) {
                relationDescription = "辅导员";
              }
              if ((!curName.equals(name)) || (!curMobileNo.equals(mobileNo)) || (!curRelation.equals(relationDescription)))
              {
                isUnsaved = true;
                break;
              }
            }
          }
        }
        ContactTable[] tables = { this.firstContactTable, this.secondContactTable, this.colleagueTable, this.friendTable };
        // Starts at the stored count, so with four or more stored contacts this loop never runs.
        for (int index = i; index < tables.length && !isUnsaved; index++) {
          if (hasInput(tables[index]))
            isUnsaved = true;
        }
        if (isUnsaved) {
          showSaveDialog();
          return;
        }

        if (this.listener != null)
          this.listener.onProceed();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Picks the value passed to AppUtils.showLoadingOverlay together with the submit button. It uses
   * entry1.modify when modifyInfo and its entry1 both exist, 0 when modifyInfo exists without
   * entry1, and the static ModifyResult.modify when modifyInfo is null. The button is already
   * bound because onCreateView runs first.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    int forgetTipResource = 0;
    if (ModifyResult.modifyInfo != null)
    {
      if (ModifyResult.modifyInfo.entry1 != null) {
        forgetTipResource = ModifyResult.modifyInfo.entry1.modify;
      }
    }
    else
    {
      forgetTipResource = ModifyResult.modify;
    }

    AppUtils.showLoadingOverlay(getActivity(), forgetTipResource, this.submitButton);
  }

  /**
   * Reads the picked contact's display name and id, then queries the phone table for that id and
   * keeps one number with spaces removed, so "123 456" becomes "123456". The request code selects
   * the table, and codes outside 100 to 103 change nothing. A null intent or a contact with no
   * number throws before any table is set; the exception is caught, so the tables stay unchanged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    try
    {
      ContentResolver contentResolver = getActivity().getContentResolver();
      Uri uri = data.getData();

      Cursor cursor = contentResolver.query(uri, null, null, null, null);
      cursor.moveToFirst();
      String contactName = cursor.getString(cursor.getColumnIndex("display_name"));

      String contactID = cursor.getString(cursor.getColumnIndex("_id"));

      Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[] { contactID }, null);

      String contactPhoneNum = null;
      // The loop exits after the first row, so only one number is used even when the contact has
      // several.
      while (phoneCursor.moveToNext()) {
        contactPhoneNum = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
        break;
      }

      contactPhoneNum = contactPhoneNum.replaceAll(" ", "");
      if (requestCode == 100) {
        this.firstContactTable.setName(contactName);
        this.firstContactTable.setPhone(contactPhoneNum);
      } else if (requestCode == 101) {
        this.secondContactTable.setName(contactName);
        this.secondContactTable.setPhone(contactPhoneNum);
      } else if (requestCode == 102) {
        this.colleagueTable.setName(contactName);
        this.colleagueTable.setPhone(contactPhoneNum);
      } else if (requestCode == 103) {
        this.friendTable.setName(contactName);
        this.friendTable.setPhone(contactPhoneNum);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_contact_info, null);
    this.firstContactTable = ((ContactTable)v.findViewById(R.id.ll_first_contact));
    this.firstContactTable.setCallContactListener(new ContactPickClickListener(this));

    this.secondContactTable = ((ContactTable)v.findViewById(R.id.ll_second_contact));
    this.secondContactTable.setCallContactListener(new SecondContactPickClickListener(this));
    this.secondContactTable.setTableTitle("直系亲属2");

    this.colleagueTable = ((ContactTable)v.findViewById(R.id.ll_colleague_contact));
    // Choosing a colleague relation rewrites the friend table's relation and title through
    // RelationChangeListener.
    this.colleagueTable.setContractListener(new RelationChangeListener(this));
    this.colleagueTable.setCallContactListener(new ColleagueContactPickClickListener(this));

    this.friendTable = ((ContactTable)v.findViewById(R.id.ll_friend_contact));
    this.friendTable.setCallContactListener(new FriendContactPickClickListener(this));

    this.submitButton = ((Button)v.findViewById(R.id.btn_submit));

    this.colleagueTable.setTableTitle("同事(同学)");
    this.friendTable.setTableTitle("朋友");
    this.submitButton.setOnClickListener(new SubmitClickListener2(this));

    // The loader and its callback are set up before fillContacts runs, and fillContacts runs last
    // so that every table is already bound.
    this.httpRequest = new ContentLoader(getActivity());
    this.httpRequest.setCallback(this);

    fillContacts();
    return v;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    com.umeng.a.f.b("ContactInfoFragment");
  }

  @Override
  public void onResume()
  {
    super.onResume();
    com.umeng.a.f.a("ContactInfoFragment");
  }
}
