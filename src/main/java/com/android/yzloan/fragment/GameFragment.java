/*
 * Runs a timed tapping game: the score is clickCount times 100, and when the countdown ends a
 * result screen shows a tier message and the total. Timing runs through the shared Handler.
 * scheduleTick queues message 101 every 100 ms while time remains, and postDelayedAction posts a
 * CountdownTask one second ahead; the listeners and tasks built around this fragment read and
 * update timeLeft and clickCount. The shake, slide, fly-up and explosion animations live in the
 * fields here and are started by those helpers. One lazily created ContentLoader first fetches the
 * top record for display and later reports the score, both keyed by recordKey.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.AmountResult;
import com.umeng.analytics.MobclickAgent;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class GameFragment extends BaseFragment implements HttpCallback {
	public static final int FRAGMENT_ID = GameFragment.class.hashCode();
	private final String TAG = "GameFragment";
	ScrollView scrollView;
	private LinearLayout gameLayout;
	private LinearLayout resultLayout;
	TextView timeText;
	TextView moneyText;
	private TextView resultText;
	private TextView recordText;
	Button shareButton;
	Button restartButton;
	private FrameLayout effectLayer;
	
	/** 手 */
	ImageView handImage;
	/** 叉 */
	private ImageView shakeImage;
	/** 叉向左飞 */
	ImageView leftImage;
	/** 叉向右飞 */
	ImageView rightImage;
	/** 爆炸效果*/
	ImageView explodeImage;
	
	private TranslateAnimation shakeAnimation;
	private TranslateAnimation leftAnimation;
	private TranslateAnimation rightAnimation;
	private TranslateAnimation flyAnimation;
	private ContentLoader requestTask;
	private String recordKey;
	/** 特效的高度 */
	private int effectHeight;
	/**
	 * Game length in seconds. The countdown text in resetGame hard-codes the same 12 and must be
	 * kept in step.
	 */
	private final int maxTime = 12;
	/** 剩余的秒数 */
	int timeLeft = maxTime;
	/** 叉击打屏幕所得到的钱数 */
	private final int pointsPerHit = 100;
	/**
	 * 叉击打屏幕的次数。
	 */
	int clickCount;
	/**
	 * Shared by image loading, the tick messages and the delayed countdown posts.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * 播放晃动的动画
	 */
	private void startShake() {
		// Created once and reused. It moves the cross 100 px down and back, one second per leg,
		// repeating until stopShake cancels it.
		if(shakeAnimation == null) {
			shakeAnimation = new TranslateAnimation(0, 0, 0, 100);
			shakeAnimation.setDuration(1000);
			shakeAnimation.setRepeatCount(Integer.MAX_VALUE);
			shakeAnimation.setRepeatMode(Animation.REVERSE);
		}
		
		this.shakeImage.setAnimation(shakeAnimation);
		shakeAnimation.startNow();
	}
	
	/**
	 * 停止Shake动画
	 */
	final void stopShake() {
		// shakeAnimation must already exist, which holds once onCreateView has called startShake.
		shakeAnimation.cancel();
		this.shakeImage.clearAnimation();
		
		this.shakeImage.setVisibility(View.GONE);
	}
	
	
	private void loadImage(ImageView imageView) {
		AppUtils.prepareImage(imageView, new EmptyRunnable2(this), handler);
	}
	
	public static GameFragment newInstance() {
		GameFragment f = new GameFragment();
		
		return f;
	}
	
	/**
	 * 播放爆炸动画
	 */
	private void playScaleAnimation() {
		// Grows the explosion from nothing to 1.4 times its size around its centre over one
		// second; HideAnimationListener receives the animation's events.
		ScaleAnimation scale = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(1000);
		scale.setAnimationListener(new HideAnimationListener(this));
		
		this.explodeImage.setAnimation(scale);
		scale.startNow();
		
	}

	
	/**
	 * Returns the screen to its starting state: shaking cross visible, normal hand image, game
	 * layout shown, result hidden, full time and zero hits.
	 */
	final void resetGame() {
		this.shakeImage.setVisibility(View.VISIBLE);
		startShake();
		this.handImage.setImageResource(R.drawable.hand_normal);
		this.loadImage(this.handImage);

		this.gameLayout.setVisibility(View.VISIBLE);
		this.resultLayout.setVisibility(View.GONE);
		
		timeLeft = maxTime;
		clickCount = 0;
		timeText.setText("倒计时: 12 秒");
		moneyText.setText("钱: 0 元");
	}
	
	final void showResult() {
		scrollView.setBackgroundResource(R.drawable.image_bg);
		
		// Tapping is disabled so clickCount cannot change after the score is computed.
		this.handImage.setEnabled(false);
		this.gameLayout.setVisibility(View.GONE);
		this.resultLayout.setVisibility(View.VISIBLE);
		String resultString;
		// For example, 85 hits give 8500, which falls in the 8000–9999 tier. 100 hits or more
		// reach 10000 and also play the explosion.
		int total = clickCount * pointsPerHit;
		int image;
		if(total >= 10000) {
			resultString = "你彻底摧毁了丫!";
			image = R.drawable.image_bomb;
			this.explodeImage.setVisibility(View.VISIBLE);
			this.playScaleAnimation();
		} else if(8000 <= total && total < 10000) {
			resultString = "你打爆了丫!";
			image = R.drawable.image_xigua;
		} else if(6000 <= total && total < 8000) {
			resultString = "你摸疼了丫!";
			image = R.drawable.image_cry;
		} else {
			resultString = "你在给丫挠痒痒么?";
			image = R.drawable.image_bad;
		}
		resultString = "我勒个去!\n" + resultString + "\n让丫吐了"+total+"金币\n赶紧分享抢到手!";
		
		this.handImage.setImageResource(image);
		this.loadImage(this.handImage);
		
		this.resultText.setText(resultString);
		// The score is reported after the result text is set; requestMoney returns silently when
		// the user has no mobile number.
		this.requestMoney();
	}

	final void scheduleTick() {
		// Message 101 is queued 100 ms ahead only while time remains, so the tick loop stops once
		// timeLeft reaches 0.
		if(timeLeft != 0) {
			Message msg = handler.obtainMessage();
			msg.what = 101;
			handler.sendMessageDelayed(msg, 100);
		}
	}
	
	final void postDelayedAction() {
		// Posts a CountdownTask on the shared handler to run one second later.
		handler.postDelayed(new CountdownTask(this), 1000);
	}
	
	/**
	 * 叉叉从左下方飞入
	 */
	final void slideLeft() {
		this.leftImage.setBackgroundResource(R.drawable.x_bad);
		// Created once and reused. The left cross starts 100 px left of and 100 px below its place
		// and slides home in 200 ms.
		if(leftAnimation == null) {
			leftAnimation = new TranslateAnimation(-100, 0, 100, 0);
			leftAnimation.setDuration(200);
			leftAnimation.setAnimationListener(new AlertFadeListener(this));
		}
		
		this.leftImage.setAnimation(leftAnimation);
		leftAnimation.startNow();
	}
	
	/**
	 * 叉叉从右下方飞入
	 */
	final void slideRight() {
		this.rightImage.setBackgroundResource(R.drawable.x_good);
		// Mirrors slideLeft from 100 px to the right and below, but uses AmountFadeListener
		// instead of AlertFadeListener.
		if(rightAnimation == null) {
			rightAnimation = new TranslateAnimation(100, 0, 100, 0);
			rightAnimation.setDuration(200);			
			rightAnimation.setAnimationListener(new AmountFadeListener(this));
		}
		
		this.rightImage.setAnimation(rightAnimation);
		rightAnimation.startNow();
	}
	
	private void loadRecord() {
		// Fetches the top score without a progress dialog. The URL is kept in recordKey so
		// handleResponse accepts only this reply.
		recordKey = ApiUrls.getTopPlayAmount();
		ensureTask();
		requestTask.setShowProgress(false);
		requestTask.request(recordKey);
	}
	
	private void requestMoney() {
		String userKey = UserPrefs.currentUser.mobile;
		if(TextUtils.isEmpty(userKey)) return;
		
		// Sends the final total, clickCount times 100, for this mobile number. It reuses
		// recordKey, so after this call only the report's reply is accepted, and onComplete shows
		// its amount in recordText like any other AmountResult.
		recordKey = ApiUrls.screenRule("00540019", userKey, String.valueOf(clickCount*pointsPerHit));
		ensureTask();
		requestTask.setShowProgress(false);
		requestTask.request(recordKey);
	}
	
	/**
	 * 叉叉向上飞的动画效果
	 */
	final void addFlyingView() {
		ImageView view = new ImageView(getActivity());
		view.setBackgroundResource(R.drawable.x_normal);
		
		// The effect layer is sized once, to the game layout's height plus half the hand image's
		// height, which requires both views to be laid out. While that sum is 0, the sizing is
		// retried on the next call.
		if(effectHeight <= 0) {
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			effectHeight = gameLayout.getHeight() + handImage.getHeight()/2;
			p.height = effectHeight;
			effectLayer.setLayoutParams(p);
		}
		
		// Each call adds a fresh ImageView, centred horizontally, that rises from effectHeight to
		// 0 in 500 ms; HideImageListener receives that view. flyAnimation only ever refers to the
		// most recent one.
		FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		vp.gravity = Gravity.CENTER_HORIZONTAL;
		
		effectLayer.addView(view, vp);
		
		flyAnimation = new TranslateAnimation(0, 0, effectHeight, 0);
		flyAnimation.setDuration(500);
		flyAnimation.setAnimationListener(new HideImageListener(this, view));
		
		view.setAnimation(flyAnimation);
		flyAnimation.startNow();
	}
	
	private void ensureTask() {
		// One loader per fragment, created on the first request with this fragment as its
		// callback.
		if(requestTask == null) {
			requestTask = new ContentLoader(getActivity());
			requestTask.setCallback(this);
		}
	}
	
	@Override
	public Object handleResponse(String response, String url) {
		// Only the reply to the current recordKey is parsed; any other reply returns null and
		// onComplete ignores it.
		if(!TextUtils.isEmpty(response) && url.equals(recordKey)) {
			return AmountResult.parse(response);
		}
		return null;
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onComplete(Object result, String url) {
		
		try{
		// Any AmountResult is shown as the record, drawn with the paint's fake bold.
		if(result != null && result instanceof AmountResult) {
			String record = ((AmountResult)result).amount;
				recordText.setText("最高纪录:" + record+ "元");
				recordText.getPaint().setFakeBoldText(true);
			
		}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View rootView = inflater.inflate(R.layout.fragment_game, null);
		scrollView = (ScrollView)rootView.findViewById(R.id.game_scroll_root);
		
		gameLayout = (LinearLayout)rootView.findViewById(R.id.game_layout);
		resultLayout = (LinearLayout)rootView.findViewById(R.id.result_layout);
		recordText = (TextView)gameLayout.findViewById(R.id.game_record);
		timeText = (TextView)gameLayout.findViewById(R.id.game_time);
		moneyText = (TextView)gameLayout.findViewById(R.id.game_money);
		resultText = (TextView)resultLayout.findViewById(R.id.game_result);
		shareButton = (Button)resultLayout.findViewById(R.id.game_share);
		restartButton = (Button)resultLayout.findViewById(R.id.game_restart);
		effectLayer = (FrameLayout)rootView.findViewById(R.id.flying_effect);
		
		handImage = (ImageView)rootView.findViewById(R.id.game_hand);
		// Tapping starts disabled; ToggleTouchListener receives the hand image's touches.
		handImage.setEnabled(false);
		handImage.setOnTouchListener(new ToggleTouchListener(this));
		
		shakeImage = (ImageView)rootView.findViewById(R.id.shake);
		//启动晃动动画
		startShake();
		shakeImage.setOnClickListener(new RetryClickListener(this));
		
		leftImage = (ImageView)rootView.findViewById(R.id.flyto_left);
		
		rightImage = (ImageView)rootView.findViewById(R.id.flyto_right);
		
		explodeImage = (ImageView)rootView.findViewById(R.id.explode);
		
		this.loadImage(handImage);
		
		// Keeps the flying crosses drawn above the root's other children.
		effectLayer.bringToFront();
	
		// Share and restart each get their own ActionClickListener2 instance.
		shareButton.setOnClickListener(new ActionClickListener2(this));
		restartButton.setOnClickListener(new ActionClickListener2(this));
		
		// The top record is requested as soon as the view exists.
		loadRecord();
		
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
 		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
 		// Pairs with onPageEnd in onPause so Umeng analytics records this page under TAG.
 		MobclickAgent.onPageStart(TAG);
	}
}
