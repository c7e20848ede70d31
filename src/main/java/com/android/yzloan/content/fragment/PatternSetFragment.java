/*
 * Lets the user set a new unlock pattern by drawing it twice, while showing the user's avatar and
 * masked mobile number. onCreateView inflates the layout and starts the avatar request.
 * onViewStateRestored looks up the pattern, message and tip views and attaches a
 * SetPatternListener, which feeds drawings into onPatternComplete. Once two drawings match, the
 * encoded pattern is saved through PatternSettings and the PatternCallback given to setListener is
 * told, so subclasses decide where to go next and what back does.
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
import qualalio.songmaya.jsyl.widget.lockpattern.DisplayMode;
import qualalio.songmaya.jsyl.widget.lockpattern.LockPatternTips;
import qualalio.songmaya.jsyl.widget.lockpattern.LockPatternViewOfYZ;
import qualalio.songmaya.jsyl.widget.lockpattern.PatternCodec;

public class PatternSetFragment extends BaseFragment implements HttpCallback {

    private static final String TAG = PatternSetFragment.class.getSimpleName();
    private PatternCallback listener;
    private TextView messageView;
    /**
     * Drawings accepted in the current round: 0 before the first, 1 once firstPattern is recorded,
     * 2 when the confirming drawing is checked.
     */
    private int drawCount;
    private String firstPattern;
    private LockPatternViewOfYZ patternView;
    /**
     * Package-private so SetPatternListener can update the tip view as cells are added.
     */
    LockPatternTips tips;
    private CircleImageView avatarView;
    private ImageFetcher imageLoader;
    private ContentLoader requestTask;
    /**
     * URL of the avatar request, also used as its tag so that handleResponse parses only that
     * response.
     */
    private String requestTag;

    private void loadAvatar() {
        // Reads UserPrefs.currentUser.userId directly, so a current user must be set before the
        // view is created.
        requestTag = ApiUrls.downloadAttachment(UserPrefs.currentUser.userId,
                                                "00150100");
        ensureRequestTask();
        requestTask.setShowProgress(true);
        requestTask.setProgressMessage(getString(R.string.loading_user_avatar));
        requestTask.execute(requestTag, "http_post");
    }

    /**
     * Creates the loader once and registers this fragment as its callback, so later calls reuse
     * the same loader.
     */
    private void ensureRequestTask() {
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
        // Thumbnail size is a tenth of the longer screen side: a 1080x1920 display gives 1920 / 10
        // = 192 pixels.
        int icon_size = height / 10;

        DiskCache snCache = new DiskCache(getActivity(), "thumbs_589564716209823750");
        snCache.setMemCacheSizePercent(getActivity(), 0.25f);

        imageLoader = new ImageFetcher(getActivity(), icon_size);
        imageLoader.setLoadingImage((Bitmap) null);
        imageLoader.addImageCache(getActivity().getSupportFragmentManager(), snCache);
    }

    private void resetPattern() {
        tips.clear();
        patternView.clearPattern();
    }

    @Override
    public Object handleResponse(String response, String tag) {
        // Only a non-empty body whose tag matches the avatar request is parsed. Anything else
        // yields null, which onComplete passes over.
        if (!TextUtils.isEmpty(response) && tag.equals(requestTag)) {
            AttributeListResult _ret = AttributeListResult.parse(response);
            return _ret;
        }
        return null;
    }

    @Override
    public void onError(Exception e) {
    }

    public void setListener(PatternCallback l) {
        listener = l;
    }

    @Override
    public void onComplete(Object response, String tag) {
        try {
            // Shows the first attachment's file path in the avatar view only when the result
            // reports success and has at least one entry. Any exception is caught and dropped,
            // leaving the avatar as laid out.
            if (response != null && (response instanceof AttributeListResult)) {
                AttributeListResult r = (AttributeListResult) response;
                if (r.success && r.attList != null && r.attList.size() > 0) {
                    String filePath = ((FileInfo) r.attList.get(0)).filePath;
                    imageLoader.loadImage(filePath, avatarView);
                }
            }
        }
        catch (Exception ex) {
        }
    }

    // The first drawing records the pattern, the second one has to match it.
    public void onPatternComplete(List pattern) {
        messageView.setTextColor(Color.RED);
        // After a match drawCount stays at 2, so any later drawing pushes it past 2 and neither
        // branch acts on it.
        drawCount++;
        if (drawCount == 1) {
            // A first drawing under four points is rejected and drawCount goes back to 0, so the
            // next drawing is again treated as the first.
            if (pattern.size() < 4) {
                messageView.setText("至少绘制4个点！");
                drawCount = 0;
                resetPattern();
            }
            else {
                messageView.setText("图案已记录");
                // Keeps the encoded form so the second drawing can be compared as a string.
                firstPattern = PatternCodec.encode(pattern);
                resetPattern();
            }
        }
        else if (drawCount == 2) {
            String patternCode = PatternCodec.encode(pattern);
            if (patternCode.equals(firstPattern)) {
                messageView.setText("新的解锁图案");
                // The pattern is saved before the listener is told. With no listener registered,
                // the pattern is still saved but nothing leaves the screen.
                PatternSettings.savePattern(getActivity(), patternCode);
                if (listener != null)
                    listener.onVerified();
            }
            else {
                // On a mismatch drawCount drops to 1 and firstPattern is kept, so the next drawing
                // is checked against the same first pattern. The wrong drawing stays shown in
                // Wrong mode for 1000 ms before clearing.
                drawCount = 1;
                tips.clear();
                patternView.setDisplayMode(DisplayMode.Wrong);
                messageView.setText("两次图案需相同，请从新绘制");
                patternView.clearPatternDelayed(1000);
            }
        }
    }

    // The title's "跳过" (skip) leaves the screen as back does.
    @Override
    public void onShareClick() {
        canGoBack();
    }

    public void onReleaseHint() {
        messageView.setTextColor(Color.RED);
        // Tells the user to lift the finger when finished; SetPatternListener calls this as each
        // drawing starts.
        messageView.setText("完成后放开手指");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle state) {
        View v = layoutInflater.inflate(R.layout.user_pattern_set, null);
        avatarView = (CircleImageView) v.findViewById(R.id.avatar);
        avatarView.setBorderColor(Color.parseColor("#0079bf"));
        // setupImageLoader runs right after, creating the imageLoader that onComplete uses to show
        // the result.
        loadAvatar();
        setupImageLoader();
        return v;
    }

    @Override
    public void onViewStateRestored(Bundle b) {
        super.onViewStateRestored(b);
        // Runs after onCreateView, so getView() is the inflated layout. The listener attached here
        // is what drives onReleaseHint and onPatternComplete.
        patternView = (LockPatternViewOfYZ) getView().findViewById(R.id.pattern);
        messageView = (TextView) getView().findViewById(R.id.message);
        tips = (LockPatternTips) getView().findViewById(R.id.tip);
        patternView.setOnPatternListener(new SetPatternListener(this));
        TextView userNameText = (TextView) getView().findViewById(R.id.username);
        // Masks the mobile number of the user restored from preferences. An empty result leaves
        // the layout's own text.
        String userName = AppUtils.maskCardNumber(UserPrefs.restoreUser(getActivity()).mobile);
        if (!TextUtils.isEmpty(userName))
            userNameText.setText(userName);
    }
}
