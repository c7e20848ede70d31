/*
 * Base for screens that check a drawn unlock pattern against the one stored by PatternSettings,
 * while showing the user's avatar and masked mobile number. onCreateView inflates the layout,
 * binds the pattern view and starts the avatar request. onViewStateRestored attaches a
 * VerifyPatternListener, whose finished drawings reach verifyPattern, and wires the retry and
 * forgot-password buttons. These paths end in the abstract onPatternCorrect, onPatternWrong and
 * onForgotPattern, so subclasses decide what each outcome does.
 */
package com.android.yzloan.content.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.CircleImageView;
import com.android.yzloan.yzloan.model.AttributeListResult;
import com.android.yzloan.yzloan.model.FileInfo;

import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.DiskCache;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.songmaya.jsyl.lockpattern.PatternSettings;
import qualalio.songmaya.jsyl.widget.lockpattern.LockPatternViewOfYZ;
import qualalio.songmaya.jsyl.widget.lockpattern.PatternCodec;

public abstract class PatternVerifyFragment extends BaseFragment implements HttpCallback {
    /**
     * Protected so subclasses can clear the drawing after a wrong try. It is bound in onCreateView
     * and bound again in onViewStateRestored.
     */
    protected LockPatternViewOfYZ patternView;

    void verifyPattern(List pattern) {
        // Both sides are encoded strings compared with equals. String.equals returns false for a
        // null stored value, so that case counts as wrong.
        String patternCode = PatternCodec.encode(pattern);
        String recordPatternCode = PatternSettings.getPattern(getActivity());
        if (patternCode.equals(recordPatternCode)) {
            onPatternCorrect();
        }
        else {
            onPatternWrong();
        }
    }

    private ImageFetcher imageLoader;
    private CircleImageView avatarView;
    private ContentLoader requestTask;
    /**
     * Doubles as the request tag that handleResponse matches.
     */
    private String requestUrl;

    private void loadAvatar() {
        // Reads UserPrefs.currentUser.userId directly, so a current user must be set before the
        // view is created.
        requestUrl = ApiUrls.downloadAttachment(UserPrefs.currentUser.userId,
                                                "00150100");
        ensureRequestTask();
        requestTask.setShowProgress(true);
        requestTask.setProgressMessage(getString(R.string.loading_user_avatar));
        requestTask.execute(requestUrl, "http_post");
    }

    private void ensureRequestTask() {
        // Creates the loader once, with this fragment as its callback.
        if (requestTask == null) {
            requestTask = new ContentLoader(getActivity());
            requestTask.setCallback(this);
        }
    }

    private void setupImageLoader() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels > metrics.widthPixels
                     ? metrics.heightPixels
                     : metrics.widthPixels;
        // A tenth of the longer screen side; for example, 1080x2400 gives 240 pixels.
        int icon_size = height / 10;

        DiskCache snCache = new DiskCache(getActivity(), "thumbs_589564716209823750");
        snCache.setMemCacheSizePercent(getActivity(), 0.25f);

        imageLoader = new ImageFetcher(getActivity(), icon_size);
        imageLoader.setLoadingImage((Bitmap) null);
        imageLoader.addImageCache(getActivity().getSupportFragmentManager(), snCache);
    }

    @Override
    public Object handleResponse(String response, String tag) {
        // Parses only a non-empty body for the avatar request's tag, returning null otherwise.
        if (!TextUtils.isEmpty(response) && tag.equals(requestUrl)) {
            AttributeListResult _ret = AttributeListResult.parse(response);
            return _ret;
        }
        return null;
    }

    @Override
    public void onComplete(Object response, String tag) {
        try {
            if (response != null && (response instanceof AttributeListResult)) {
                AttributeListResult r = (AttributeListResult) response;
                // Needs success and at least one attachment; exceptions are swallowed and the
                // avatar is left unchanged.
                if (r.success && r.attList != null && r.attList.size() > 0) {
                    String filePath = ((FileInfo) r.attList.get(0)).filePath;
                    imageLoader.loadImage(filePath, avatarView);
                }
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Called from verifyPattern when the drawing matches the stored pattern.
     */
    public abstract void onPatternCorrect();

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle state) {
        View v = layoutInflater.inflate(R.layout.user_pattern_verify, null);
        patternView = (LockPatternViewOfYZ) v.findViewById(R.id.pattern);
        avatarView = (CircleImageView) v.findViewById(R.id.avatar_verify);
        avatarView.setBorderColor(Color.parseColor("#0079bf"));
        // setupImageLoader runs next and creates the imageLoader that onComplete draws with.
        loadAvatar();
        setupImageLoader();
        return v;
    }

    @Override
    public void onViewStateRestored(Bundle b) {
        super.onViewStateRestored(b);
        // Runs after onCreateView, so getView() returns the inflated layout.
        patternView = (LockPatternViewOfYZ) getView().findViewById(R.id.pattern);
        patternView.setOnPatternListener(new VerifyPatternListener(this));
        TextView userNameText = (TextView) getView().findViewById(R.id.username);
        String userName = AppUtils.maskCardNumber(UserPrefs.restoreUser(getActivity()).mobile);
        if (!TextUtils.isEmpty(userName))
            userNameText.setText(userName);

        TextView retry = (TextView) getView().findViewById(R.id.button_retry);
        // A retry tap counts as a wrong drawing through onPatternWrong; subclasses may replace
        // this listener after calling super.
        retry.setOnClickListener(new RetryClickListener(this));
        //忘记密码
        TextView forgot = (TextView) getView().findViewById(R.id.forget_password);
        forgot.setOnClickListener(new ForgotClickListener(this));
    }

    /**
     * Called for a drawing that does not match and also for a tap on the retry button.
     */
    public abstract void onPatternWrong();

    public abstract void onForgotPattern();
}
