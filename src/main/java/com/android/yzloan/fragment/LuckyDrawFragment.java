/*
 * Lucky draw screen. onResume fetches the remaining draw count. A wheel tap plays a spinner
 * animation, and the end of that animation sends the draw request. Both requests share one
 * ContentLoader whose callbacks are this fragment. handleResponse tells the responses apart by
 * comparing the tag with the last URL built for each request. onComplete then swaps in a result
 * wheel drawable and plays it, and ChanceLayoutRunnable or NoChanceLayoutRunnable lays out the
 * result afterwards. Fields that are not private are read and written by those helper classes, so
 * they act as shared UI state.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.LuckNumResult;
import com.android.yzloan.yzloan.model.LuckyResponse;
import com.umeng.analytics.MobclickAgent;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class LuckyDrawFragment extends BaseFragment implements HttpCallback {

    public static final int classId = LuckyDrawFragment.class.hashCode();
    public static String title = "我的抽奖";
    private final String pageName = "LuckyFragment";
    LinearLayout resultLayout;
    Button inviteButton;
    Button drawButton;
    /**
     * True when a successful draw returned a grade other than 1 to 3. ChanceLayoutRunnable reads
     * it to centre the result without showing the invite button.
     */
    boolean noPrize;
    /**
     * Tied to the looper of the thread that constructs the fragment. playAnimation schedules its
     * end-of-animation runnables on it.
     */
    private Handler handler = new Handler();
    private ContentLoader requestHelper;
    /**
     * drawTag and chanceTag hold the last request URLs, so responses arriving on the shared loader
     * can be told apart by tag.
     */
    private String drawTag;
    private String chanceTag;
    /**
     * Remaining draws as text. It starts at "0", so a wheel tap offers sharing until the count
     * request answers.
     */
    String chanceCount = "0";
    ImageView spinnerView;
    ImageView wheelImage;
    private TextView countText;

    /**
     * Starts a frame animation and runs the callback after the sum of its frame durations. For
     * example, 12 frames of 100 ms give a 1200 ms delay. The start goes through view.post rather
     * than being called directly. If the drawable is already running, neither the start nor the
     * callback happens, which is why callers stop a running spinner first.
     */
    void playAnimation(ImageView view, Runnable runnable) {
        final AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        if (!animationDrawable.isRunning()) {
            view.post(new AnimationStartRunnable(this, animationDrawable));
            int duration = 0;
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                duration += animationDrawable.getDuration(i);
            }
            handler.postDelayed(runnable, duration);
        }
    }

    /**
     * Rebuilds the count line from scratch: setText replaces earlier text, then the number is
     * appended in result_red, followed by the suffix.
     */
    private void showChanceCount(final String num) {
        countText.setText("你有");
        SpannableStringBuilder colorText = AppUtils.colorText(getActivity(), num, R.color.result_red);
        // Every caller passes chanceCount itself, so the 60px size span covers the whole number.
        colorText.setSpan(new AbsoluteSizeSpan(60), 0, chanceCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.append(colorText);
        countText.append("次抽奖机会");
    }

    public static LuckyDrawFragment newInstance(final Bundle bundle) {
        final LuckyDrawFragment fragment = new LuckyDrawFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void initRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new ContentLoader(getActivity());
            requestHelper.setCallback(this);
        }
    }

    /**
     * Package-visible so LuckyDrawStopRunnable can call it once the spinner stops. It loads
     * without the progress indicator, right after the spinner has played.
     */
    final void loadDrawResult() {
        drawTag = ApiUrls.luckyDraw(UserPrefs.currentUser.userId + "");
        initRequestHelper();
        requestHelper.setShowProgress(false);
        requestHelper.load(drawTag);
    }

    /**
     * Called on each resume, with the progress indicator shown. The loader is shared, so each load
     * sets the progress flag before loading.
     */
    private void loadChanceCount() {
        chanceTag = ApiUrls.luckyTimes(UserPrefs.currentUser.userId + "");
        initRequestHelper();
        requestHelper.setShowProgress(true);
        requestHelper.load(chanceTag);
    }

    /**
     * Runs for both requests. An empty body, or a tag matching neither stored URL, yields null,
     * and onComplete then does nothing.
     */
    @Override
    public Object handleResponse(final String responseObject, final String tag) {
        Object object = null;
        if (!TextUtils.isEmpty(responseObject)) {
            if (tag.equals(drawTag)) {
                object = LuckyResponse.parse(responseObject);
            } else if (tag.equals(chanceTag)) {
                object = LuckNumResult.parse(responseObject);
            }
        }
        return object;
    }

    /**
     * A failed request lets the wheel be tapped again.
     */
    @Override
    public void onError(final Exception e) {
        wheelImage.setEnabled(true);
        AppUtils.showNetworkError(getActivity());
    }

    @Override
    public void onComplete(final Object result, final String tag) {
        // Exceptions while applying a result are only printed, and the UI stays as far as it got.
        try {
            if (result != null) {
                if (result instanceof LuckyResponse) {
                    final LuckyResponse response = (LuckyResponse) result;
                    if (response.success) {
                        // isLucky "0" plays the plain wheel and finishes with
                        // NoChanceLayoutRunnable. Otherwise the grade picks the prize drawable:
                        // "2" gives lucky_wheel_level2, and any grade other than 1 to 3 falls back
                        // to the plain wheel with noPrize set. The wheel stays disabled here until
                        // draw again is tapped.
                        if ("0".equals(response.isLucky)) {
                            wheelImage.setBackgroundResource(R.drawable.lucky_wheel_normal);
                            playAnimation(wheelImage, new NoChanceLayoutRunnable(this));
                        } else {
                            final String level = response.luckyGrade;
                            int resId;
                            noPrize = false;
                            if ("1".equals(level)) {
                                resId = R.drawable.lucky_wheel_level1;
                            } else if ("2".equals(level)) {
                                resId = R.drawable.lucky_wheel_level2;
                            } else if ("3".equals(level)) {
                                resId = R.drawable.lucky_wheel_level3;
                            } else {
                                resId = R.drawable.lucky_wheel_normal;
                                noPrize = true;
                            }
                            wheelImage.setBackgroundResource(resId);
                            playAnimation(wheelImage, new ChanceLayoutRunnable(this));
                        }
                        // The draw response also carries the remaining count. An empty value keeps
                        // the count already shown.
                        final String result2 = ChannelUtils.normalize(response.surplusLuckNum);
                        if (!TextUtils.isEmpty(result2)) {
                            chanceCount = result2;
                            showChanceCount(chanceCount);
                        }
                    }
                } else if (result instanceof LuckNumResult) {
                    final String num = ChannelUtils.normalize(((LuckNumResult) result).surplusLuckNum);
                    // An empty count from the count request is shown as 0.
                    chanceCount = TextUtils.isEmpty(num) ? "0" : num;
                    showChanceCount(chanceCount);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_lucky_draw, null);
        countText = (TextView) view.findViewById(R.id.count_text);
        spinnerView = (ImageView) view.findViewById(R.id.spinner);
        wheelImage = (ImageView) view.findViewById(R.id.wheel);
        resultLayout = (LinearLayout) view.findViewById(R.id.prize_layout);
        drawButton = (Button) view.findViewById(R.id.draw_button);
        inviteButton = (Button) view.findViewById(R.id.invite_button);

        // Each view gets its own listener instance. All of them refer back to this fragment, and
        // the listener picks the action by comparing the tapped view with these fields.
        wheelImage.setOnClickListener(new LuckyDrawClickListener(this));
        drawButton.setOnClickListener(new LuckyDrawClickListener(this));
        inviteButton.setOnClickListener(new LuckyDrawClickListener(this));
        showChanceCount(chanceCount);
        // Plays the initial wheel animation. Its callback does nothing.
        playAnimation(wheelImage, new LuckyDrawIdleRunnable(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired: onPageStart in onResume and onPageEnd here, both with pageName.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * 与友盟统计进行页面集成，进入页面时统计，参数为功能性界面的名称
         */
        MobclickAgent.onPageStart(pageName);
        // Refreshes the remaining count each time the page becomes visible again.
        loadChanceCount();
    }
}
