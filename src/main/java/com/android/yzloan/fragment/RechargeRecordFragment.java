/*
 * Message list screen. On view creation it requests unread T001 messages for the current user and
 * saves a successful reply in MessageDao. It then reloads every stored message for that user and
 * shows them in reverse of the query order through RecordAdapter. Network errors are ignored, so
 * the list fills only after a reply arrives.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.MessageDao;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.yzloan.model.MessageKey;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class RechargeRecordFragment extends BaseFragment implements HttpCallback {
	public static final int FRAGMENT_ID = RechargeRecordFragment.class.hashCode();
	/**
	 * Request string from requestRecords. handleResponse also uses it as the token that a reply
	 * must match.
	 */
	private String token;
    private ContentLoader requester;

	private MessageDao recordStore; // 消息仓库
	private ListView listView;
	/**
	 * RecordAdapter reads this field directly on every call. Replacing the reference in onComplete
	 * and then notifying the adapter is what shows the new rows.
	 */
	ArrayList records = new ArrayList();
	private TextView emptyView;
	private RecordAdapter adapter;

    public static RechargeRecordFragment newInstance() {
        return new RechargeRecordFragment();
    }

    private void initRequester(){
        requester = new ContentLoader(getActivity());
        requester.setCallback(this);
    }

    private void requestRecords(){
        // userId comes from UserPrefs.currentUser, so a current user must be set before the view
        // is created.
        token = ApiUrls.getUnreadMessage(String.valueOf(UserPrefs.currentUser.userId), "T001");
        requester.fetch(token);
    }

    @Override
    public Object handleResponse(String responseBody, String token) {
        // Only a non-empty reply whose token matches the latest request is parsed. Anything else
        // yields null, and onComplete skips it.
        if (!TextUtils.isEmpty(responseBody) && token.equals(this.token)) {
            MessageKey results = MessageKey.parse(responseBody);
            return results;
        }
        return null;
    }

    @Override
    public void onError(Exception e) {
        // do nothing
    }

    @Override
    public void onComplete(Object result, String token) {
        try {
            if (result != null) {
                if (result instanceof MessageKey) {
                    MessageKey net = (MessageKey) result;
                    // The id string is parsed to a double for MessageDao. A non-numeric id throws,
                    // is caught below, and leaves the list unchanged.
                    double userIds = Double.parseDouble(UserPrefs.currentUser.userId);
                    //  保存消息记录
                    if(net.success) {
                        // Only successful replies are saved, but stored messages are reloaded in
                        // either case.
                        recordStore.saveByKey(net, userIds);
                    }
                    // 获取该用户所有的消息记录
                    records = recordStore.queryByUserId(userIds);
                    int size = records.size();
                    ArrayList reverse = new ArrayList();
                    // Copies the list in reverse. For example, a query result a, b, c becomes c,
                    // b, a.
                    for (int i = 0; i < size; i++) {
                        reverse.add(records.get(size - 1 - i));
                    }
                    records.clear();
                    records = reverse;
                    // records now points to the reversed list, which the adapter reads through the
                    // fragment.
                    adapter.notifyDataSetChanged();
                    // The empty view is made visible here when the reloaded list has no entries.
                    if(records.size() == 0)
                        emptyView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.p_main_account_record, null);
		listView=(ListView) view.findViewById(R.id.list_account_record);
		emptyView=(TextView) view.findViewById(R.id.emptyView);
		adapter=new RecordAdapter(RechargeRecordFragment.this);
		listView.setAdapter(adapter);

		// The store and the requester are created before requestRecords, so both exist when the
		// reply arrives.
		recordStore = new MessageDao(getActivity());
		initRequester();
		requestRecords();
		return view;
	}
	
}
