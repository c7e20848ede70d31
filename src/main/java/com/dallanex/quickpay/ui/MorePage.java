/*
 * Builds a scrollable page of collapsible sections: a card label panel, then FAQ,
 * cooperation-contact and about sections, each a tappable header row with icon, title and arrow
 * above a panel that starts hidden. buildContent creates the rows and panels into package-private
 * fields and calls bindClickListeners last, because the listeners read those fields from the page
 * at tap time. Each header's arrow takes the header icon's drawable id as its view id, which is
 * how resetArrows and the listeners find it again. The two arrow bitmaps are decoded once and
 * shared by every arrow.
 */
package com.dallanex.quickpay.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.model.CardItem;
import com.dallanex.quickpay.model.data.CardManager;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

public class MorePage extends BasePage {
	/**
	 * Rows and panels stay null until buildContent assigns them; resetArrows and the click
	 * listeners dereference them, so neither may run earlier.
	 */
	RelativeLayout questionsRow; // 常见问题
	RelativeLayout cooperationRow; // 我想合作
	RelativeLayout aboutRow; // 关于
	LinearLayout cardInfoPanel; // 信用卡基本信息
	LinearLayout questionsPanel; // 常见问题 子面板
	LinearLayout cooperationPanel; // 我想合作 子面板
	LinearLayout aboutPanel; // 关于 子面板

	/**
	 * One decoded bitmap per direction is shared by all three arrows, so toggling just swaps
	 * references instead of decoding again.
	 */
	Bitmap arrowDownIcon; // 箭头下图标
	Bitmap arrowUpIcon; // 箭头上图标

	/**
	 * Both bitmaps must be ready before createMenuRow runs, since every new arrow starts out
	 * showing arrowDownIcon.
	 */
	public MorePage(DallanexActivity context) {
		super(context);
		arrowDownIcon = BitmapFactory.decodeResource(context.getResources(),
				ResourceUtil.getDrawableId(context, "ump_more_arrow_down"));
		arrowUpIcon = BitmapFactory.decodeResource(context.getResources(),
				ResourceUtil.getDrawableId(context, "ump_more_arrow_up"));
	}

	/**
	 * Lays out one header row: icon 10dp from the left, title 50dp from the left so it clears the
	 * icon, arrow pinned 15dp from the right edge, all vertically centred. iconId serves twice, as
	 * the bitmap to decode and as the arrow's view id, so the returned row is later searched with
	 * the same drawable id to reach its arrow.
	 */
	private RelativeLayout createMenuRow(int iconId, String title) {
		RelativeLayout rl = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				CardLayoutParams.matchWidthWrapHeight);
		rl.setLayoutParams(rllp);
		// getItemBackground builds a new StateListDrawable per call, so each row gets its own
		// pressed-state background.
		rl.setBackgroundDrawable(getItemBackground());
		rl.setGravity(Gravity.FILL_HORIZONTAL);
		// add icon
		ImageView iconImg = new ImageView(activity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CardLayoutParams.wrapContent);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.setMargins(DensityUtils.dpToPx(activity, 10), 0, 0, 0);
		iconImg.setLayoutParams(lp);
		Bitmap b = BitmapFactory.decodeResource(activity.getResources(), iconId);
		iconImg.setImageBitmap(b);
		rl.addView(iconImg);
		// add title
		TextView titleTextView = new TextView(activity);
		lp = new RelativeLayout.LayoutParams(CardLayoutParams.wrapContent);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The title is placed by margin, not relative to the icon, so an icon wider than about
		// 40dp would overlap it.
		lp.setMargins(DensityUtils.dpToPx(activity, 50), 0, 0, 0);
		titleTextView.setLayoutParams(lp);
		titleTextView.setTextSize(16);
		titleTextView.setTextColor(ThemeColors.colorBlack);
		titleTextView.setText(title);
		rl.addView(titleTextView);
		// add arrow
		ImageView arrowImg = new ImageView(activity);
		lp = new RelativeLayout.LayoutParams(CardLayoutParams.wrapContent);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.setMargins(0, 0, DensityUtils.dpToPx(activity, 15), 0);
		arrowImg.setLayoutParams(lp);

		arrowImg.setImageBitmap(arrowDownIcon);
		// Only the arrow gets an id here; the icon ImageView has none, so findViewById with this
		// id on the row returns the arrow.
		arrowImg.setId(iconId);
		rl.addView(arrowImg);
		return rl;
	}

	/**
	 * 创建一条问题说明
	 * 
	 * @param text
	 *            问题及答案文本
	 * @param redIndex
	 *            从第0位到redIndex使用标题颜色
	 * @return 问题文本视图
	 */
	private TextView createQuestionView(String text, int redIndex) {
		// Colours the question line by span and leaves the rest in the view's base colour;
		// redIndex must not exceed text.length() or setSpan throws. Example: "3.银行预留手机号码错误？" is 13
		// characters, so redIndex 13 makes indices 0 to 12 charcoal and the answer after the line
		// break stays dim gray.
		TextView tv = new TextView(activity);
		tv.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 5),
				DensityUtils.dpToPx(activity, 5),
				DensityUtils.dpToPx(activity, 5));
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(ThemeColors.colorCharcoal), 0,
				redIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setTextColor(ThemeColors.colorDimGray);
		tv.setText(ss);
		return tv;
	}

	/**
	 * Each listener keeps a reference to this page and reads the rows and panels when tapped, so
	 * this must run after all three rows exist, as buildContent's last step.
	 */
	private void bindClickListeners() {
		questionsRow.setOnClickListener(new FirstClickListener(this));
		cooperationRow.setOnClickListener(new LayoutClickListener(this));
		aboutRow.setOnClickListener(new MoreInfoToggleListener(this));
	}

	/**
	 * Called by FirstClickListener and LayoutClickListener before they toggle, so only the section
	 * they open can end with an up arrow. Each lookup uses the same icon name passed to
	 * createMenuRow for that row; a different name would make findViewById return null and
	 * setImageBitmap throw.
	 */
	final void resetArrows() {
		// reset arrow up img to down
		ImageView arrowQuestions = (ImageView) questionsRow
				.findViewById(ResourceUtil.getDrawableId(activity,
						"ump_more_questions"));
		ImageView arrowCooperation = (ImageView) cooperationRow
				.findViewById(ResourceUtil.getDrawableId(activity,
						"ump_more_cooporation"));
		ImageView arrowAbout = (ImageView) aboutRow.findViewById(ResourceUtil
				.getDrawableId(activity, "ump_more_about"));
		arrowQuestions.setImageBitmap(arrowDownIcon);
		arrowCooperation.setImageBitmap(arrowDownIcon);
		arrowAbout.setImageBitmap(arrowDownIcon);
	}

	/**
	 * Stacks, top to bottom, the card panel and then the header row and panel of FAQ, cooperation
	 * and about inside one vertical LinearLayout, wraps it in a ScrollView and adds that to the
	 * container; addView order is the on-screen order. Listener binding comes last because it
	 * needs every row field set.
	 */
	@Override
	protected void buildContent(LinearLayout container) {
		container.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		container.setLayoutParams(new LinearLayout.LayoutParams(
				CardLayoutParams.matchWidthWrapHeight));
		container.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout linearLayouts = new LinearLayout(activity);
		linearLayouts.setOrientation(LinearLayout.VERTICAL);

		ScrollView moreScrollView = new ScrollView(activity);
		moreScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Fill-viewport stretches the inner column to at least the scroll view's height when the
		// content is shorter.
		moreScrollView.setFillViewport(true);

		LinearLayout.LayoutParams llLayoutParams;

		cardInfoPanel = new LinearLayout(activity);
		cardInfoPanel.setId(0);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.matchWidthWrapHeight);
		cardInfoPanel.setLayoutParams(llLayoutParams);
		cardInfoPanel.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10));
		cardInfoPanel.setOrientation(LinearLayout.VERTICAL);
		// Hidden from the start, and FirstClickListener and LayoutClickListener hide it again on
		// every tap.
		cardInfoPanel.setVisibility(View.GONE);
		TextView cardLabel = new TextView(activity);
		// Reads the first card unconditionally, so an empty CardManager.cardItems list makes this page
		// fail to build. The span 0 to 3 covers the three characters of "信用卡".
		SpannableString ss = new SpannableString("信用卡\n" + ((CardItem) CardManager.cardItems.get(0)).getLabel());
		ss.setSpan(new ForegroundColorSpan(ThemeColors.colorCharcoal), 0, 3,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		cardLabel.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 5),
				DensityUtils.dpToPx(activity, 5), 0);
		cardLabel.setTextColor(ThemeColors.colorDimGray);
		cardLabel.setText(ss);
		cardInfoPanel.addView(cardLabel);
		linearLayouts.addView(cardInfoPanel);

		// 常见问题 start
		questionsRow = createMenuRow(ResourceUtil.getDrawableId(activity,
				"ump_more_questions"), "常见问题");
		questionsPanel = new LinearLayout(activity);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.matchWidthWrapHeight);
		questionsPanel.setLayoutParams(llLayoutParams);
		questionsPanel.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10));
		questionsPanel.setOrientation(LinearLayout.VERTICAL);
		// Hidden until FirstClickListener opens it.
		questionsPanel.setVisibility(View.GONE);
		// Each redIndex equals the length of the question line, so only the question is charcoal:
		// "1.如何查看信用卡的有效期与CVN2信息？" counts 21 characters. Editing a question's text means recounting
		// its number.
		TextView textQusstion = createQuestionView("1.如何查看信用卡的有效期与CVN2信息？\n信用卡卡号为信用卡正面的最长数字，有效期为信用卡中间的带/的两个数字信息(如08/13,前面是月份，后面是年份)，安全码为信用卡背面签名栏数字后三位。",21);
		questionsPanel.addView(textQusstion);
		textQusstion=createQuestionView("2.收不到短信验证码怎么办？\n网络通讯异常时会造成短信丢失或延时，如果出现丢失或者延时未收到短信，需要您耐心等待一下，并请确认您的短信没有被安全软件拦截。您也可以尝试再次点击页面上的“获取”按钮，重新获取验证码。如有疑问请致电：4000000000。",14);
		questionsPanel.addView(textQusstion);
		textQusstion=createQuestionView("3.银行预留手机号码错误？\n银行预留手机号码错误，应致电相关发卡银行进行修改。",13);
		questionsPanel.addView(textQusstion);
		textQusstion=createQuestionView("4.我在银行预留的手机号码已停用怎么办？\n银行预留手机号码错误，应致电相关发卡银行进行修改。",20);
		questionsPanel.addView(textQusstion);
		textQusstion=createQuestionView("5.手机支付单笔支付限额是多少？\n单笔支付限额以发卡行规定限额为准。",16);
		questionsPanel.addView(textQusstion);
		textQusstion=createQuestionView("6.如何使用快捷支付？\n当用户成功在U付收银台成功支付过一笔订单的用户，在下次支付时，可以不必输入银行卡号，快速选择历史卡进行支付。",11);
		questionsPanel.addView(textQusstion);
		textQusstion=createQuestionView("7.银行卡扣款成功了却显示支付失败？\n如果您确认已扣款已成功了，由于网络延迟原因返回信息有误，请您不必着急，以商户客户端支付结果为准。",18);
		questionsPanel.addView(textQusstion);
		textQusstion=createQuestionView("8.信息泄露如何处理？\n若发生银行卡遗失、密码泄露，请第一时间致电发卡行冻结相关银行卡。",11);
		questionsPanel.addView(textQusstion);
		// The row is added right before its panel so the panel opens directly beneath its header.
		linearLayouts.addView(questionsRow);
		linearLayouts.addView(questionsPanel);
		// 常见问题 end
		// 我想合作 start
		cooperationRow = createMenuRow(ResourceUtil.getDrawableId(activity,
				"ump_more_cooporation"), "我想合作");
		cooperationPanel = new LinearLayout(activity);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.matchWidthWrapHeight);
		cooperationPanel.setLayoutParams(llLayoutParams);
		cooperationPanel.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10));
		cooperationPanel.setOrientation(LinearLayout.VERTICAL);
		// Hidden until LayoutClickListener opens it.
		cooperationPanel.setVisibility(View.GONE);
		// 手机支付
		LinearLayout linerCooKuai = new LinearLayout(activity);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.wrapContent);
		linerCooKuai.setPadding(DensityUtils.dpToPx(activity, 10), 0,
				DensityUtils.dpToPx(activity, 10), 0);
		linerCooKuai.setLayoutParams(llLayoutParams);
		linerCooKuai.setOrientation(LinearLayout.VERTICAL);
		TextView cookuaiLabel = new TextView(activity);
		cookuaiLabel.setTextColor(ThemeColors.colorCharcoal);
		cookuaiLabel.setText("U付手机支付：");
		linerCooKuai.addView(cookuaiLabel);

		TextView cookuaiValue = new TextView(activity);
		cookuaiValue.setTextColor(ThemeColors.colorDimGray);
		cookuaiValue.setPadding(DensityUtils.dpToPx(activity, 0), 0, 0, 0);
		// The link mask is set before setText because TextView applies auto-linking when text is
		// set; reversing the order leaves the address plain.
		cookuaiValue.setAutoLinkMask(Linkify.WEB_URLS);
		cookuaiValue.setText("m.mobilepay.example");
		linerCooKuai.addView(cookuaiValue);

		cooperationPanel.addView(linerCooKuai);
		// 业务门户
		LinearLayout linerDepartment = new LinearLayout(activity);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.wrapContent);
		linerDepartment.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10), 0);
		linerDepartment.setLayoutParams(llLayoutParams);
		linerDepartment.setOrientation(LinearLayout.VERTICAL);
		TextView departmentLabel = new TextView(activity);
		departmentLabel.setTextColor(ThemeColors.colorCharcoal);
		departmentLabel.setText("U付业务门户：");
		linerDepartment.addView(departmentLabel);

		TextView departmentValue = new TextView(activity);
		departmentValue.setTextColor(ThemeColors.colorDimGray);
		departmentValue.setPadding(DensityUtils.dpToPx(activity, 0), 0, 0, 0);
		departmentValue.setAutoLinkMask(Linkify.WEB_URLS);
		departmentValue.setText("www.paygate.example");
		linerDepartment.addView(departmentValue);

		cooperationPanel.addView(linerDepartment);
		// 邮箱
		LinearLayout linerEmail = new LinearLayout(activity);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.wrapContent);
		linerEmail.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10), 0);
		linerEmail.setLayoutParams(llLayoutParams);
		linerEmail.setOrientation(LinearLayout.VERTICAL);
		TextView emailLabel = new TextView(activity);
		emailLabel.setTextColor(ThemeColors.colorCharcoal);
		emailLabel.setText("业务联系邮箱：");
		linerEmail.addView(emailLabel);

		TextView emailValue = new TextView(activity);
		emailValue.setTextColor(ThemeColors.colorDimGray);
		emailValue.setPadding(DensityUtils.dpToPx(activity, 0), 0, 0, 0);
		// Email-address mask instead of web URLs, so this value becomes a mail link.
		emailValue.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		emailValue.setText("user@mobilepay.example");
		linerEmail.addView(emailValue);
		cooperationPanel.addView(linerEmail);
		linearLayouts.addView(cooperationRow);
		linearLayouts.addView(cooperationPanel);
		// 我想合作 end
		// 关于 start
		aboutRow = createMenuRow(ResourceUtil.getDrawableId(activity,
				"ump_more_about"), "关于");
		aboutPanel = new LinearLayout(activity);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.matchWidthWrapHeight);
		aboutPanel.setLayoutParams(llLayoutParams);
		aboutPanel.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 10));
		aboutPanel.setOrientation(LinearLayout.VERTICAL);
		// Hidden at start; its header gets a MoreInfoToggleListener in bindClickListeners.
		aboutPanel.setVisibility(View.GONE);
		
		TextView textV= new TextView(activity);
		// No spans are ever added, so this shows as plain text in the base dim gray.
		SpannableString ssScan = new SpannableString("U付一键支付\n版本号： V1.3\n适用于Android1.6及以上操作系统");
		textV.setTextColor(ThemeColors.colorDimGray);
		textV.setPadding(DensityUtils.dpToPx(activity, 10),
				DensityUtils.dpToPx(activity, 5),
				DensityUtils.dpToPx(activity, 5), 0);
		textV.setText(ssScan);
		aboutPanel.addView(textV);
		ImageView dividerView1 = new ImageView(activity);
		// The divider params are cast to MarginLayoutParams, so matchWidthParams must return
		// a margin-capable type or this throws ClassCastException.
		llLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) matchWidthParams());
		// 10dp above and below each divider separates the blocks of the about panel; the same four
		// steps repeat for the second and third dividers.
		llLayoutParams.setMargins(0, DensityUtils.dpToPx(activity, 10), 0, DensityUtils.dpToPx(activity, 10));
		dividerView1.setLayoutParams(llLayoutParams);
		dividerView1.setBackgroundResource(ResourceUtil.getDrawableId(activity, "ump_orderdetail_divideline"));
		aboutPanel.addView(dividerView1);
				
		LinearLayout linerCkkuai = new LinearLayout(activity);
		llLayoutParams = new LinearLayout.LayoutParams(
				CardLayoutParams.wrapContent);
		linerCkkuai.setPadding(DensityUtils.dpToPx(activity, 10), 0,
				DensityUtils.dpToPx(activity, 10), 0);
		linerCkkuai.setLayoutParams(llLayoutParams);
		// Horizontal, unlike the cooperation blocks, so the label and the number share one line.
		linerCkkuai.setOrientation(LinearLayout.HORIZONTAL);
		TextView ckkuaiLabel = new TextView(activity);
		ckkuaiLabel.setTextColor(ThemeColors.colorDimGray);
		ckkuaiLabel.setText("客服电话：");
		linerCkkuai.addView(ckkuaiLabel);

		TextView ckkuaiValue = new TextView(activity);
		ckkuaiValue.setTextColor(ThemeColors.colorDimGray);
		ckkuaiValue.setPadding(DensityUtils.dpToPx(activity, 10), 0, 0, 0);
		// Phone-number mask, again set before setText, turns the number into a dial link.
		ckkuaiValue.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		ckkuaiValue.setText("4000 000000");
		linerCkkuai.addView(ckkuaiValue);
		aboutPanel.addView(linerCkkuai);
		
		ImageView dividerView2 = new ImageView(activity);
		llLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) matchWidthParams());
		llLayoutParams.setMargins(0, DensityUtils.dpToPx(activity, 10), 0, DensityUtils.dpToPx(activity, 10));
		dividerView2.setLayoutParams(llLayoutParams);
		dividerView2.setBackgroundResource(ResourceUtil.getDrawableId(activity, "ump_orderdetail_divideline"));
		aboutPanel.addView(dividerView2);
		
		TextView textLiansu= new TextView(activity);
		textLiansu.setTextColor(ThemeColors.colorDimGray);
		textLiansu.setPadding(DensityUtils.dpToPx(activity, 10), 0,
				DensityUtils.dpToPx(activity, 5),0);
		textLiansu.setText("示例公司 版权所有 \nCopyright\u00a9 2003-2014");
		aboutPanel.addView(textLiansu);
		
		ImageView dividerView3 = new ImageView(activity);
		llLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) matchWidthParams());
		llLayoutParams.setMargins(0, DensityUtils.dpToPx(activity, 10), 0, DensityUtils.dpToPx(activity, 10));
		dividerView3.setLayoutParams(llLayoutParams);
		dividerView3.setBackgroundResource(ResourceUtil.getDrawableId(activity, "ump_orderdetail_divideline"));
		aboutPanel.addView(dividerView3);
		
		
		linearLayouts.addView(aboutRow);
		linearLayouts.addView(aboutPanel);
		// 关于 end
		moreScrollView.addView(linearLayouts, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(moreScrollView);
		bindClickListeners();
	}

	/**
	 * StateListDrawable uses the first added state set fully contained in the view's current
	 * state, so specific sets come first and the empty set at the end catches everything else,
	 * including a disabled row. Example: an enabled, pressed, unfocused row fails the first set,
	 * which also needs focus, and matches the second, so it shows the touch background; once
	 * released it falls to the enabled-only set and shows the normal one.
	 */
	public Drawable getItemBackground() {
		StateListDrawable bg = new StateListDrawable();
		Drawable touchDrawable = activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity, "ump_more_bg_touch"));
		Drawable normalDrawable = activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity, "ump_more_bg_normal"));
		bg.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused, android.R.attr.state_pressed },
				touchDrawable);
		bg.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed }, touchDrawable);
		bg.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, normalDrawable);
		bg.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		bg.addState(new int[] {}, normalDrawable);
		return bg;
	}
}
