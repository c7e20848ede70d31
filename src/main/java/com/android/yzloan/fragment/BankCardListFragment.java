/*
 * Shows the user's bound bank cards grouped by payment channel and controls whether a new card can
 * be added. onStart requests the card list and posts a timer task for 60 seconds later; onPause
 * removes that task. handleResponse picks a parser by comparing the reply url with the stored
 * request keys. onComplete then rebuilds the groups through refreshList and fillGroup, and may
 * also request the default-card setting. The flags hasMatch, hasPrimaryCard and defaultPosition
 * are recomputed during each rebuild.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.android.yzloan.util.GroupNode;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.BankAccountListResponse;
import com.android.yzloan.yzloan.model.BankCard;
import com.android.yzloan.yzloan.model.BankListResponse;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.ModifyResult;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.util.ImageFetcher;

/**
 * 银行卡列表
 */
public class BankCardListFragment extends BaseFragment implements HttpCallback{
	
	public final static int classId=BankCardListFragment.class.hashCode();
	private final String pageName="BankCardInfoFragment";
	private ListView cardListView;
	BankCardAdapter adapter;
	ContentLoader requestLoader;
	private String cardListKey;
	private Button changeButton;
	Button addButton;
	private LinearLayout emptyView;
	String cardCheckKey;
	String bankInfoKey;
	/**
	 * Starts true. fillGroup clears it when any card has authenticate "1", and refreshList sets it
	 * back to true only when the list is empty.
	 */
	boolean canAddCard=true;
	String bankType;
	
	Handler handler=new Handler();
	/**
	 * Posted by onStart after 60 seconds and removed again in onPause.
	 */
	ResendCodeTimer refreshTask=new ResendCodeTimer(this);
	private boolean hasMatch;
	/**
	 * Absolute position of the first matching card across all added groups. It is reset to -1 in
	 * onStart and set only by fillGroup.
	 */
	int defaultPosition;
	private String defaultCardKey;
	/**
	 * Copied from ModifyResult. A value of -1 makes a successful list reply request the default
	 * card again.
	 */
	int selectedType;
	ImageFetcher screenHelper;
	private boolean hasPrimaryCard;
	AlertDialog typeDialog;
	String[] bankNames={"联动支付","连连支付"};
	int[] bankIcons={R.drawable.ico_bank,R.drawable.ico_lian_lian};
	/**
	 * Cleared and refilled on each refreshList. Only groups holding at least one card are added.
	 */
	ArrayList<GroupNode> groups=new ArrayList<GroupNode>();
	private final int pageSize=20;
	
	
	/**
	 * Looks up the display text for the card's bank code in DictRepository.
	 */
	String bankName(BankCard bank){
		return DictRepository.findBankOrEmpty(bank.bankName).dateText;
	}
	
	/**
	 * Reads cards from index 1 onward, skipping index 0 of the group. It collects name, account
	 * number and authenticate value for each card, and updates the shared flags as it goes.
	 */
	private void fillGroup(GroupNode group){
		int size=group.getCount();
		int previousCount=0;
		// A count of 1 or less means there are no cards after index 0, so the group is left out
		// entirely.
		if(size>1){
			if(this.groups!=null){
				// Sums the counts of groups already added, so the position computed below is
				// absolute. Example: if the first group has count 3 and this group's card at i=1
				// matches, defaultPosition = 3 + 1 + 1 = 5.
				for(GroupNode node:this.groups){
					previousCount+=node.getCount();
				}
			}
			
			String[][]bank=new String[size-1][3];
			BankCard value=new BankCard();
			for(int i=0;i<size-1;i++){
				value=(BankCard)group.getItem(i+1);
				bank[i][0]=DictRepository.findBankOrEmpty(value.bankName).dateText;
				bank[i][1]=value.accNo;
				bank[i][2]=value.authenticate;
				// A single card with authenticate "1" is enough to clear canAddCard for the rest
				// of this rebuild.
				if (canAddCard && "1".equals(bank[i][2])) {
					canAddCard = false;
				}
				if (!hasPrimaryCard && "0".equals(bank[i][2])) {
					hasPrimaryCard = true;
				}
				
				final String application=value.application;
				// Matches only the first card whose application equals the fixed code and whose
				// authenticate is "1". Once hasMatch is true, later matches do not move
				// defaultPosition.
				if (!hasMatch && !TextUtils.isEmpty(application) 
						&& !application.equals("null") && application.equals("00430001")
						&& "1".equals(bank[i][2])) {
						hasMatch=true;
						defaultPosition=previousCount+1+i;
				}
			}
			this.groups.add(group);
		}
	}
	
	
	/**
	 * Resets the match flags and sorts cards into three fixed channel groups by verifyChannelNo.
	 * It then fills the groups and sets the add button's state.
	 */
	private void refreshList(ArrayList banks){
		hasMatch=false;
		hasPrimaryCard=false;
		
		int size = banks.size();
		groups.clear();
		if (size == 0) {
			canAddCard=true;
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		GroupNode treeNode=new GroupNode("易联支付");
		GroupNode treeNode2=new GroupNode("联动优势");
		GroupNode treeNode3=new GroupNode("连连支付");
		// A card whose channel code matches none of the three is not placed in any group.
		for(int i=0;i<size;i++){
			String verifyChannelNo = ((BankCard) banks.get(i)).verifyChannelNo;
			if("00320001".equals(verifyChannelNo)){
				treeNode.addChild((BankCard) banks.get(i));
			}else if("00320006".equals(verifyChannelNo)){
				treeNode2.addChild((BankCard) banks.get(i));
			}else if("00320007".equals(verifyChannelNo)){
				treeNode3.addChild((BankCard) banks.get(i));
			}
		}
		// The fill order sets the position offsets fillGroup computes, since each group counts the
		// groups added before it.
		fillGroup(treeNode);
		fillGroup(treeNode2);
		fillGroup(treeNode3);
		// A card with authenticate "0" disables the add button; otherwise the button is enabled.
		// The isEnabled checks skip the background change when the state already matches.
		if(hasPrimaryCard){
			if (addButton.isEnabled()) {
				addButton.setBackgroundResource(R.drawable.selector_blue_gray_btn);
				addButton.setEnabled(false);
			}
		}else{
			if (!addButton.isEnabled()) {
				addButton.setBackgroundResource(R.drawable.selector_avlid_btn);
				addButton.setEnabled(true);
			}
		}
		
		adapter.notifyDataSetChanged();
		
		
	}

	public static BankCardListFragment newInstance(Bundle args) {
		BankCardListFragment fragment=new BankCardListFragment();
		if(args!=null){
			fragment.setArguments(args);
		}
		return fragment;
	}

	/**
	 * The loader must already exist, which onCreateView guarantees because it runs before onStart.
	 * The request is a POST with the progress indicator shown.
	 */
	final void loadBankList(){
		cardListKey=ApiUrls.listBankCards(String.valueOf(UserPrefs.restoreUser(getActivity()).userId));
		requestLoader.setShowProgress(true);
		requestLoader.requestWithMethod(cardListKey, "http_post");
	}
	
	/**
	 * Fetches the default-card setting with no progress indicator. The reply is parsed as a
	 * ModifyResult.
	 */
	private void loadDefaultCard(){
		defaultCardKey=ApiUrls.isModify(String.valueOf(UserPrefs.restoreUser(getActivity()).userId));
		requestLoader.setShowProgress(false);
		requestLoader.request(defaultCardKey);
	}
	
	/**
	 * Builds the dialog on the first call and reuses it on later calls.
	 */
	final void showTypeDialog(){
		if(this.typeDialog==null){
			LayoutInflater mInflater=getActivity().getLayoutInflater();
			View contentView=mInflater.inflate(R.layout.yzloan_dialog_content_dialog_layout,null);
			ListView listView=(ListView) contentView.findViewById(R.id.yzloan_dialog_list);
			listView.setAdapter(new IconTextAdapter(this));
			listView.setOnItemClickListener(new PaymentTypeClickListener(this));
			typeDialog = new AlertDialog.Builder(getActivity()).create();
	    	typeDialog.setCanceledOnTouchOutside(true);
	    	typeDialog.setView(contentView);
		}

    	typeDialog.show();
	}

	@Override
	public Object handleResponse(String json, String url) {
		BaseResponse response=null;
		// An empty body, or a url matching none of the keys, returns null, so onComplete does
		// nothing.
		if(!TextUtils.isEmpty(json)){
			if(url.equals(cardListKey)){
				response=BankAccountListResponse.parse(json);
			}else if(url.equals(cardCheckKey)){
				response=BankAccountListResponse.parse(json);
			}else if(url.equals(bankInfoKey)){
				response=BankListResponse.parse(json);
			}else if(url.equals(defaultCardKey)){
				response=ModifyResult.parse(json);
			}
		}
		return response;
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onComplete(Object result, String url) {
		if(result!=null){
			try {
				WindowsManager activity=(WindowsManager) getActivity();
				if(result instanceof BankAccountListResponse){
					BankAccountListResponse bankInfoResponse=(BankAccountListResponse)result;
					if(bankInfoResponse.success){
						refreshList(bankInfoResponse.banks);
						// After a successful list with at least one group, this reloads the
						// default card when the cached ModifyResult lacks entry3 or a card id, or
						// when selectedType is -1.
						if(groups.size()>0 && (ModifyResult.modifyInfo==null || ModifyResult.modifyInfo.entry3==null
								|| TextUtils.isEmpty(ChannelUtils.safeString(ModifyResult.modifyInfo.entry3.cardId)) || selectedType==-1)){
							loadDefaultCard();
						}
					}else{
						activity.showError(bankInfoResponse.message);
					}
				}else if(result instanceof BankListResponse){
					BankListResponse banklistResponse=(BankListResponse)result;
					if(banklistResponse.success){
						refreshList(banklistResponse.banks);
					}else{
						activity.showError(banklistResponse.message);
					}
				}else if(result instanceof ModifyResult){
					ModifyResult modifyResponse=(ModifyResult)result;
					if(modifyResponse.success){
						// Uses entry3.modify when modifyInfo exists, and falls back to the static
						// ModifyResult.modify only when modifyInfo is null. If modifyInfo exists
						// but entry3 is null, selectedType keeps its value.
						if(ModifyResult.modifyInfo!=null){
							if(ModifyResult.modifyInfo.entry3!=null){
								selectedType=ModifyResult.modifyInfo.entry3.modify;
							}
						}else{
							selectedType=ModifyResult.modify;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Takes selectedType from the cached ModifyResult before any reply arrives, using the same
		// precedence as onComplete.
		if(ModifyResult.modifyInfo!=null){
			if(ModifyResult.modifyInfo.entry3!=null){
				selectedType=ModifyResult.modifyInfo.entry3.modify;
			}
		}else{
			selectedType=ModifyResult.modify;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argument=getArguments();
		// Null when the fragment was created without arguments.
		bankType=(argument!=null)?argument.getString("bank_type"):null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView=inflater.inflate(R.layout.fragment_bank_card_list_layout,null);
		cardListView=(ListView)contentView.findViewById(R.id.list_bank);
		emptyView=(LinearLayout)contentView.findViewById(R.id.linear_add_intro);
		Button addBtn=(Button) emptyView.findViewById(R.id.btn_add);
		TextView contentTxt=(TextView) emptyView.findViewById(R.id.txt_add_intro);
		ImageView imgView=(ImageView)emptyView.findViewById(R.id.img_blank);
		
		// The empty view's own add button stays hidden; adding goes through addButton instead.
		addBtn.setVisibility(View.GONE);
		contentTxt.setText("当前没绑定银行卡哦");
		imgView.setImageResource(R.drawable.img_add_card);
		adapter=new BankCardAdapter(this);
		
		cardListView.setAdapter(adapter);
		cardListView.setOnItemLongClickListener(new BankCardLongClickListener(this));
		cardListView.setOnItemClickListener(new BankCardClickListener(this));
		addButton=(Button) contentView.findViewById(R.id.btn_add_card);
		changeButton=(Button) contentView.findViewById(R.id.btn_change);
		changeButton.setOnClickListener(new AddCardClickListener(this));
		addButton.setOnClickListener(new AddCardClickListener(this));
		// Created here rather than in onStart so that loadBankList, called from onStart, finds a
		// ready loader.
		requestLoader=new ContentLoader(getActivity());
		requestLoader.setCallback(this);
		screenHelper=((YZContentScreen)getActivity()).getThumbnailCache();
		return contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(refreshTask);
		com.umeng.a.f.b(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(pageName);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Cleared before each reload, so a stale position never survives a list with no match.
		defaultPosition=-1;
		loadBankList();
		// The field initializers normally set both values. These checks recreate them only if they
		// have become null.
		if(handler==null){
			handler=new Handler();
		}
		if(refreshTask==null){
			refreshTask=new ResendCodeTimer(this);
		}
		// Posted on every start and removed in onPause, which keeps the timer tied to the visible
		// period.
		handler.postDelayed(refreshTask, 60000);
	}

}
