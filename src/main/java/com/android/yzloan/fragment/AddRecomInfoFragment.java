/*
 * Lets the signed-in user enter a friend's referral code or phone number and submit it. Tapping
 * the button calls submit, which checks the input length, builds a request key from the user id
 * and the input, and sends it through a loader created on first use. The loader passes the reply
 * to handleResponse, which parses it only when the url equals the stored key. onComplete then
 * shows a toast and closes the screen on success, or shows an alert on failure. The request key is
 * the state that links the send to its reply.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.StatusResponse2;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

public class AddRecomInfoFragment extends BaseFragment implements HttpCallback {

	/**
	 * Derived from the class object's hash code, so it is stable within one run but is not a
	 * chosen constant.
	 */
	public final static int classId=AddRecomInfoFragment.class.hashCode();
	private final String pageName="AddRecomInfoFragment";
	private ContentLoader requestLoader;
	private String requestKey;
	private EditText codeInput;
	
	public static AddRecomInfoFragment newInstance(){
		AddRecomInfoFragment fragment=new AddRecomInfoFragment();
		return fragment;
	}
	
	/**
	 * Creates the loader once and registers this fragment as its callback, so repeated submits
	 * reuse it.
	 */
	private void initLoader(){
		if(requestLoader==null){
			requestLoader=new ContentLoader(this.getActivity());
			requestLoader.setCallback(this);
		}
	}
	
	final void submit(){
		final String phoneNumber = codeInput.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			MessageUtil.showMessage(getActivity(),"好友推荐码或手机号不能为空!");
		}else if(!TextUtils.isEmpty(phoneNumber)){
			// 推荐码为6位，手机号为11位
			boolean isFund =false;
			// Only the length is checked, and only 6 or 11 characters pass. For example, a
			// 10-character entry shows the format error and sends nothing.
			if(phoneNumber.length() != 6 && phoneNumber.length() != 11){
				isFund = true;
			}
			if(isFund){
				MessageUtil.showMessage(getActivity(), "请输入正确的推荐码或手机号!");
			}else{
				// The key is kept in a field because handleResponse compares each reply's url
				// against it.
				requestKey=ApiUrls.addRecommend(String.valueOf(UserPrefs.currentUser.userId), phoneNumber);
				initLoader();
				requestLoader.request(requestKey);
			}
		}
	}
	
	@Override
	public Object handleResponse(String json, String url) {
		StatusResponse2 response=null;
		if(!TextUtils.isEmpty(json)){
			// A reply for any other url returns null, which onComplete ignores.
			if (url.equals(requestKey)) {
				response=StatusResponse2.parse(json);
			}
		}
		return response;
	}

	@Override
	public void onError(Exception e) {
		
	}
	

	@Override
	public void onComplete(Object result, String url) {
		if (result != null) {
			try {
				StatusResponse2 response = (StatusResponse2) result;
				int status = response.status;
				String msg = response.message;
				msg = ChannelUtils.safeString(msg);
				// The server message is shown when present; otherwise a default success text is
				// used before the activity closes.
				if (response.success) {
					if (TextUtils.isEmpty(msg)) {
						msg = "补填推荐码成功";
					}
					MessageUtil.showToast(getActivity(), msg);
					getActivity().finish();
				}else{
					// Status 3 with no server message gets a default text. The alert's action
					// closes the activity only for status 3.
					if (status == 3 && TextUtils.isEmpty(msg)) {						
						msg = "您已填写过推荐码,不可提交";
					}
					MessageUtil.showAlertWithAction(getActivity(), msg ,"确定", new FinishActivityRunnable(this,status));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView=inflater.inflate(R.layout.fragment_add_recommend_info, null);
		codeInput=(EditText) contentView.findViewById(R.id.edit_recommend_code);
	    Button nextButton;
		nextButton=(Button) contentView.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(new AddRecomClickListener(this));
		return contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pause call takes the same page name that onResume passes.
		com.umeng.a.f.b(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(pageName);
	}
}
