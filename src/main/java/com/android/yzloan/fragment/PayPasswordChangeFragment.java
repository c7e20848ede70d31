/*
 * Screen for changing the pay password. On creation it disables submit and asks the server for the
 * current user's pay-password status, and only a status reply of 0 or 1 turns the button back on.
 * Submitting checks the code and new password locally, passes the password through ChannelUtils.d
 * and loads a change URL through the same ContentLoader. Both replies go through handleResponse,
 * which picks a parser by comparing the request tag with the URL strings kept in token and
 * changeRequest. They then reach onComplete, which acts on the parsed type: a successful change
 * shows the message and closes the activity, while a status error shows an alert whose button
 * closes it.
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
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.EmptyResponse;
import com.android.yzloan.yzloan.model.StatusCodeResponse;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class PayPasswordChangeFragment extends BaseFragment implements HttpCallback {

    public final static int FRAGMENT_ID = PayPasswordChangeFragment.class.
            hashCode();

    private EditText verifyCodeEdit;

    private EditText newPasswordEdit;

    private Button submitButton;

    /**
     * Both requests share this loader, and this fragment is its callback, so every reply comes
     * back through handleResponse and onComplete.
     */
    private ContentLoader networkTask;

    private String changeRequest;

    private String token;

    private final String logTag = "PayPasswordChangeFragment";

    public static PayPasswordChangeFragment newInstance() {
        return new PayPasswordChangeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paypassword_change,
                null);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        newPasswordEdit = (EditText) view
                .findViewById(R.id.new_password_edit);
        submitButton = (Button) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordChange();
            }
        });
        // The loader must exist before requestVerifyToken uses it, and submitButton must already
        // be bound because showErrorDialog touches it.
        initNetworkTask();
        // Passing null shows no alert but still disables submit, so the button stays off until the
        // status reply arrives.
        showErrorDialog(null);
        requestVerifyToken();
        return view;
    }

    private void initNetworkTask() {
        networkTask = new ContentLoader(getActivity());
        networkTask.setCallback(this);
        networkTask.setShowLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(logTag);
    }

    /**
     * The request URL is kept in token because handleResponse() tells the two requests apart by
     * comparing the tag with it.
     */
    private void requestVerifyToken() {
        String userId = String.valueOf(UserPrefs.currentUser.userId);
        token = ApiUrls.getPayPasswordStatus(userId);
        networkTask.load(token);
    }

    final void submitPasswordChange() {
        String code = verifyCodeEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            MessageUtil.showMessage(getActivity(), getString(R.string.code_empty_error));
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            MessageUtil.showMessage(getActivity(),getString(R.string.new_password_empty_error));
            return;
        }
        // The length limits are inclusive: 5 characters is rejected, 6 and 20 pass, and 21 is
        // rejected.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            MessageUtil.showMessage(getActivity(),getString(R.string.new_password_format_error));
            return;
        }
        String userId = String.valueOf(UserPrefs.currentUser.userId);
        // The server receives the result of ChannelUtils.d, not the text as typed.
        String finalPassword = ChannelUtils.d(newPassword);
        // Stored so handleResponse() can match the reply to this request; a later submit
        // overwrites it.
        changeRequest = ApiUrls.changePayPassword(userId, code, finalPassword);
        networkTask.load(changeRequest);
    }

    private void showErrorDialog(String message) {
        // The alert appears only for a non-empty message, and its button runs
        // FinishActivityRunnable2 to close the activity.
        if(!TextUtils.isEmpty(message))
            MessageUtil.showAlertWithAction(getActivity(), message, getString(R.string.ok),
                    new FinishActivityRunnable2(this));
        // This runs even for a null or empty message, so every call leaves submit disabled.
        submitButton.setClickable(false);
    }

    private void enableSubmitButton() {
        submitButton.setClickable(true);
    }

    /**
     * 处理网络请求返回的结果，转换内容为对应的实体类
     */
    @Override
    public Object handleResponse(String json, String tag) {//数据处理结果
        BaseResponse response = null;
        // An empty body, or a tag that matches neither stored URL, yields null, which onComplete
        // then ignores.
        if (!TextUtils.isEmpty(json)) {
            if (tag.equals(changeRequest)) {
                response = EmptyResponse.parse(json);
            } else if (tag.equals(token)) {
                response = StatusCodeResponse.parse(json);
            }
        }
        return response;
    }

    /**
     * 网络连接异常
     */
    @Override
    public void onError(Exception e) {
        // A network failure shows a generic error and leaves the button state unchanged, so a
        // failed status request keeps submit disabled.
        AppUtils.showNetworkError(getActivity());
    }

    @Override
    public void onComplete(Object obj, String url) {
        if (obj != null) {
            try {
                // The cast assumes the host is a WindowsManager; a ClassCastException here is
                // caught below and only printed.
                final WindowsManager activity = (WindowsManager) getActivity();
                if (obj instanceof EmptyResponse) {
                    EmptyResponse response = (EmptyResponse) obj;
                    if (response.success) {
                        activity.showMessage(response.message);
                        activity.finish();
                    } else {
                        activity.showError(response.message);
                    }
                } else if (obj instanceof StatusCodeResponse) {
                    final StatusCodeResponse response = (StatusCodeResponse) obj;
                    if (response.success) {
                        // Statuses 0 and 1 both unlock submit; any other value keeps it disabled
                        // and shows the alert that closes the screen.
                        switch (response.status) {
                            case 0:
                                enableSubmitButton();
                                break;
                            case 1:
                                enableSubmitButton();
                                break;
                            default://认证中，放弃操作
                                showErrorDialog("正在验证中不能修改");
                                break;
                        }
                    } else {
                        // A failed status reply with an empty message shows nothing but still
                        // leaves submit disabled.
                        showErrorDialog(response.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
