/*
 * Collects a mailbox user name, domain and password and sends them, with the current user's id, as
 * one authorization request. The confirm button's AuthorizeClickListener calls
 * submitAuthorization, which checks the inputs before building the request code. handleResponse
 * parses only a response whose tag equals that code. onComplete then shows the server message in
 * an alert, and confirming it closes the activity when the status is "1".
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
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.StatusResponse;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class MailAuthorizeFragment extends BaseFragment implements HttpCallback {

    /**
     * Comes from the class's identity hash code, in the same way as
     * LuckyDrawFragment2.FRAGMENT_ID.
     */
    public static final int FRAGMENT_ID = MailAuthorizeFragment.class.hashCode();

    private EditText emailInput;
    private EditText domainInput;
    private EditText passwordInput;
    private final String pageName = "MailAuthorizeFragment";
    private ContentLoader requestTask;
    /**
     * Holds the latest request code, which is also the tag a response must match.
     */
    private String requestCode;

    public MailAuthorizeFragment() {
    }

    public static MailAuthorizeFragment newInstance() {
        MailAuthorizeFragment fragment = new MailAuthorizeFragment();
        return fragment;
    }

    private void ensureRequestTask() {
        if (requestTask == null) {
            requestTask = new ContentLoader(getActivity());
            requestTask.setCallback(this);
        }
    }

    /**
     * An empty user name or domain shows the user-name prompt before the password is checked. A
     * request is sent only when all three fields are non-empty.
     */
    final void submitAuthorization() {
        String userId = String.valueOf(UserPrefs.currentUser.userId);
        String email = emailInput.getText().toString();
        String domain = domainInput.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(domain)) {
            MessageUtil.showMessage(getActivity(), "请输入邮箱用户名");
        } else {
            // The user name and domain are joined with "@" into one address.
            String fullEmail = email + "@" + domain;
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password))
                MessageUtil.showMessage(getActivity(), "请输入邮箱密码");
            else {
                // Each submit replaces requestCode, so a response to an earlier submit no longer
                // matches and handleResponse drops it.
                requestCode = ApiUrls.authorizeMail(userId, fullEmail, password);
                ensureRequestTask();
                requestTask.load(requestCode);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mailbox, null);
        emailInput = (EditText) view.findViewById(R.id.mail_username);
        domainInput = (EditText) view.findViewById(R.id.mail_domain);
        passwordInput = (EditText) view.findViewById(R.id.mail_password);
        Button confirmButton = (Button) view.findViewById(R.id.mail_ok);
        confirmButton.setOnClickListener(new AuthorizeClickListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(pageName);
    }

    @Override
    public Object handleResponse(String data, String tag) {
        if (!TextUtils.isEmpty(data) && tag.equals(requestCode)) {
            return StatusResponse.parse(data);
        }
        return null;
    }

    @Override
    public void onError(Exception error) {
    }

    /**
     * Any status produces the alert with the server message; the status only decides whether
     * confirming closes the screen.
     */
    @Override
    public void onComplete(Object result, String tag) {
        try {
            if (result != null && result instanceof StatusResponse) {
                StatusResponse response = (StatusResponse) result;
                final String status = response.status;
                String message = response.message;
                Runnable okRunnable = new FinishOnOkRunnable(this, status);
                MessageUtil.showAlertWithAction(getActivity(), message, "确定", okRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
