/*
 * Result page for a card-linking attempt, built as a scrolling BasePage with the bottom logo. The
 * constructor passes the result code to the activity at once. When getView later calls
 * buildContent, code "0000" produces a coloured summary header, a detail block of card and holder
 * fields, and a back button. Any other code asks the page navigator to go back and leaves the page
 * empty. Detail rows come from createInfoRow and getLine, and the back button's
 * ResultClickListener finishes the activity.
 */
package com.dallanex.quickpay.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.BindData;
import com.dallanex.quickpay.BindDetail;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.ui.buttons.ButtonStyleVariant;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;
import com.dallanex.quickpay.util.StringUtils;

public class BindResultView extends BasePage {
	/**
	 * Static and public, so the one id is shared by every instance and visible to other classes.
	 */
	public static int backButtonId = 5242881;
	/**
	 * Field initialisers run before the constructor body, so the listener already holds this page
	 * when buildContent attaches it.
	 */
	private View.OnClickListener clickListener = new ResultClickListener(this);
	private final BindDetail bindDetail;
	private final BindData bindData;
	private final String cardNumber;
	private final boolean showPersonalInfo;
	private String resultCode;
	private final String message;

	/**
	 * bindData must not be null, because its BindDetail is read here; the detail block therefore
	 * uses the state captured at construction.
	 */
	public BindResultView(DallanexActivity dallanexActivity, String resultCode, String message, BindData bindData, String cardNumber, boolean showPersonalInfo) {
		super(dallanexActivity, "关联结果页", true, true);
		this.resultCode = resultCode;
		this.message = message;
		this.bindData = bindData;
		this.cardNumber = cardNumber;
		this.showPersonalInfo = showPersonalInfo;
		this.bindDetail = bindData.getBindDetail();
		// The result code reaches the activity during construction, before the page is shown or
		// its content built.
		dallanexActivity.setResultCode(resultCode);
	}
	
	/**
	 * Builds a label and value pair on one line with 4.0 DensityUtils units above and below; the
	 * fixed ids repeat in every row, so findViewById has to be called on the row.
	 */
	private LinearLayout createInfoRow(String label, String value) {
		LinearLayout row = new LinearLayout(this.activity);
		LinearLayout.LayoutParams rowLayoutParams = matchWidthParams();
		rowLayoutParams.setMargins(0, DensityUtils.toPx(this.activity, 4.0F), 0, DensityUtils.toPx(this.activity, 4.0F));
		row.setLayoutParams(rowLayoutParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView labelView = new TextView(this.activity);
		labelView.setId(3429497);
		labelView.setLayoutParams(wrapParams());
		labelView.setText(label);
		labelView.setTextSize(16.0F);
		labelView.setTextColor(Color.GRAY);
		row.addView(labelView);
		
		TextView valueView = new TextView(this.activity);
		valueView.setId(3429496);
		valueView.setLayoutParams(wrapParams());
		valueView.setText(value);
		valueView.setTextSize(16.0F);
		valueView.setTextColor(Color.GRAY);
		row.addView(valueView);
		
		return row;
	}
	
	private String getCardtypeName() {
		// "1" selects the credit-card label, and every other value, including null, selects the
		// debit-card label; calling equals on the literal avoids a NullPointerException.
		return "1".equals(this.bindData.getCardType()) ? "信用卡" : "借记卡";
	}
	
	/**
	 * Summary header in a RelativeLayout: the icon sits at the top left, the title to its right,
	 * and the message below the title, aligned with its left edge.
	 */
	private View getResultView() {
		RelativeLayout container = new RelativeLayout(this.activity);
		LinearLayout.LayoutParams containerParams = BasePage.matchWidthParams();
		container.setLayoutParams(containerParams);
		container.setPadding(0, 0, 0, DensityUtils.toPx(this.activity, 19.0F));
		container.setBackgroundColor(-1734126);
		ImageView iconView = new ImageView(this.activity);
		iconView.setId(3417172);
		RelativeLayout.LayoutParams iconParams = BasePage.relativeWrapParams();
		iconParams.setMargins(DensityUtils.toPx(this.activity, 15.0F), DensityUtils.toPx(this.activity, 19.0F), 0, 0);
		iconView.setLayoutParams(iconParams);
		iconView.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, "ump_pay_success"));
		container.addView(iconView);
		TextView titleView = new TextView(this.activity);
		RelativeLayout.LayoutParams titleParams = BasePage.relativeWrapParams();
		titleParams.setMargins(DensityUtils.toPx(this.activity, 4.0F), DensityUtils.toPx(this.activity, 19.0F), 0, 0);
		// RIGHT_OF needs the icon's id, which is why setId runs before this rule reads getId.
		titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		titleView.setLayoutParams(titleParams);
		String cardTypeName = this.getCardtypeName();
		// Joins the bank name with the card-type label; getBankInfo must return a non-null object
		// or this line throws.
		titleView.setText("已开通" + this.bindData.getBankInfo().getBankName() + cardTypeName);
		titleView.setTextColor(-1);
		titleView.setTextSize(23.0F);
		// Set before the message rules below read it; moving this after them would make getId
		// return View.NO_ID and break the alignment.
		titleView.setId(3417173);
		container.addView(titleView);
		TextView messageView = new TextView(this.activity);
		RelativeLayout.LayoutParams messageParams = BasePage.relativeWrapParams();
		messageParams.topMargin = DensityUtils.toPx(this.activity, 13.333333F);
		messageParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
		messageParams.addRule(RelativeLayout.BELOW, titleView.getId());
		messageView.setLayoutParams(messageParams);
		// Without font padding, the top margin alone sets the gap under the title.
		messageView.setIncludeFontPadding(false);
		messageView.setText(this.message);
		messageView.setTextColor(-6802944);
		messageView.setTextSize(14.666667F);
		container.addView(messageView);
		return container;
	}
	
	/**
	 * Lists the card number, then the holder name and ID number when showPersonalInfo is set, then
	 * the phone, all between two grey lines. Reads the fields from the detail argument, not the
	 * bindDetail field.
	 */
	public LinearLayout createDetailView(BindDetail detail) {
		LinearLayout detailLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams layoutParams = matchWidthParams();
		int margin = DensityUtils.toPx(this.activity, 20.0F);
		// The top margin is twice the side margin, so the block starts well clear of the header.
		layoutParams.setMargins(margin, margin * 2, margin, 0);
		detailLayout.setLayoutParams(layoutParams);
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		TextView header = new TextView(this.activity);
		LinearLayout.LayoutParams headerParams = wrapParams();
		headerParams.setMargins(0, 0, 0, DensityUtils.toPx(this.activity, 6.0F));
		header.setLayoutParams(headerParams);
		header.setText(this.getCardtypeName() + "信息");
		header.setTextSize(20.0F);
		header.setTextColor(Color.BLACK);
		detailLayout.addView(header);
		detailLayout.addView(getLine());
		detailLayout.addView(createInfoRow(getCardtypeName() + "卡号：", this.cardNumber));
		if (this.showPersonalInfo) {
			// The characters at indices 1 to 3 get colour 0, whose alpha is zero, so only the
			// first character and the last two show. The hidden ones keep their width as blank
			// space, which lines the name label up with the six-character ID label below.
			SpannableString namePrefix = new SpannableString("姓占位符名：");
			namePrefix.setSpan(new ForegroundColorSpan(0), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			LinearLayout nameRow = createInfoRow("", detail.getHolderName());
			// The label is found by its fixed id inside this row and given the spannable text,
			// because createInfoRow only takes a plain String.
			TextView nameLabel = (TextView) nameRow.findViewById(3429497);
			nameLabel.setText(namePrefix);
			detailLayout.addView(nameRow);
			// toUpperCase prints any letter in the ID number in capitals; a null ID number would
			// throw here.
			detailLayout.addView(createInfoRow("身份证号码：", detail.getIdNumber().toUpperCase()));
		}
		
		detailLayout.addView(createInfoRow("银行预留手机号码：", detail.getPhone()));
		detailLayout.addView(getLine());
		return detailLayout;
	}
	
	@Override
	protected void buildContent(LinearLayout container) {
		// Only "0000" builds the success content; with the literal first, a null code falls to the
		// else branch.
		if ("0000".equals(this.resultCode)) {
			container.addView(getResultView());
			container.addView(createDetailView(this.bindDetail));
			LinearLayout.LayoutParams buttonParams = matchWidthParams();
			buttonParams.setMargins(DensityUtils.toPx(this.activity, 18.0F), DensityUtils.toPx(this.activity, 70.0F), DensityUtils.toPx(this.activity, 18.0F), 0);
			// The params and background from createButton are both replaced below, keeping its
			// text, colour, size and id.
			Button backButton = (Button) createButton(backButtonId, "返        回", 0);
			backButton.setLayoutParams(buttonParams);
			backButton.setBackgroundDrawable(new ButtonStyleVariant(this.activity, "ump_forward_btn_normal", "ump_forward_btn_forcus").getBackground());
			backButton.setOnClickListener(this.clickListener);
			container.addView(backButton);
		} else {
			// Navigation happens from inside view building, so this page's column stays empty.
			this.activity.getPageNavigator().goBack();
		}
	}
	
	/**
	 * Order summary from activity.initResponse: five icon rows, a divider, then a centred success
	 * icon and message.
	 */
	protected View getBindInfoView() {
		LinearLayout orderInfoLayout = new LinearLayout(this.activity);
		orderInfoLayout.setPadding(DensityUtils.toPx(this.activity, 10.0F), 0, DensityUtils.toPx(this.activity, 10.0F), 0);
		orderInfoLayout.setOrientation(LinearLayout.VERTICAL);
		orderInfoLayout.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, "ump_order_detail_bg"));
		LinearLayout orderDetailLayout = new LinearLayout(this.activity);
		orderDetailLayout.setLayoutParams(fillParams());
		orderDetailLayout.setOrientation(LinearLayout.VERTICAL);
		orderDetailLayout.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) matchWidthParams()));
		orderDetailLayout.setPadding(DensityUtils.toPx(this.activity, 10.0F), DensityUtils.toPx(this.activity, 10.0F), DensityUtils.toPx(this.activity, 10.0F), DensityUtils.toPx(this.activity, 10.0F));
		View orderNoView = createIconRow("", "订单编号：", "ump_base_icon_no", activity.initResponse.getOrderNo());
		View goodsNameView = createIconRow("", "商品名称：", "ump_base_icon_goods_name", activity.initResponse.getGoodsName());
		// The second and fourth rows get their own background colour, which stripes the list.
		goodsNameView.setBackgroundColor(-1118489);
		View goodsDescView = createIconRow("", "订单描述：", "ump_base_icon_goods_lable", activity.initResponse.getGoodsDesc());
		View orderTimeView = createIconRow("", "订单时间：", "ump_base_icon_time", activity.initResponse.getOrderTime());
		orderTimeView.setBackgroundColor(-1118489);
		// The amount is formatted by StringUtils.formatAmount and drawn in a value colour distinct
		// from the other rows.
		LinearLayout paymentAmountLayout = createIconRow("", "消费金额：", "ump_base_icon_goods_amout", StringUtils.formatAmount(activity.initResponse.getAmount()), -31744);
		orderDetailLayout.addView(orderNoView);
		orderDetailLayout.addView(goodsNameView);
		orderDetailLayout.addView(goodsDescView);
		orderDetailLayout.addView(orderTimeView);
		orderDetailLayout.addView(paymentAmountLayout);
		LinearLayout successLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams successLayoutParams = matchWidthParams();
		successLayoutParams.setMargins(0, DensityUtils.toPx(this.activity, 10.0F), 0, DensityUtils.toPx(this.activity, 10.0F));
		successLayout.setGravity(Gravity.CENTER);
		successLayout.setLayoutParams(successLayoutParams);
		successLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView successIcon = new ImageView(this.activity);
		LinearLayout.LayoutParams successIconParams = wrapParams();
		successIconParams.gravity = 17;
		successIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, "ump_pay_success"));
		successIconParams.setMargins(0, 0, 0, 0);
		successIcon.setLayoutParams(successIconParams);
		successLayout.addView(successIcon);
		TextView successText = new TextView(this.activity);
		LinearLayout.LayoutParams successTextParams = wrapParams();
		successTextParams.setMargins(DensityUtils.toPx(this.activity, 10.0F), 0, 0, 0);
		successTextParams.gravity = 17;
		successText.setTextColor(ThemeColors.colorBlack);
		successText.setTextSize(18.0F);
		successText.setLayoutParams(successTextParams);
		successText.setText("完成签约！");
		successLayout.addView(successText);
		orderInfoLayout.addView(orderDetailLayout);
		orderInfoLayout.addView(createDivider("ump_orderdetail_divideline"));
		orderInfoLayout.addView(successLayout);
		return orderInfoLayout;
	}
	
	/**
	 * A horizontal rule one pixel high, since the 1 is not passed through DensityUtils, with 5.0
	 * units of margin at the sides and top.
	 */
	protected View getLine() {
		ImageView lineView = new ImageView(this.activity);
		LinearLayout.LayoutParams lineParams = linearHeightParams(1);
		lineParams.setMargins(DensityUtils.toPx(this.activity, 5.0F), DensityUtils.toPx(this.activity, 5.0F), DensityUtils.toPx(this.activity, 5.0F), 0);
		lineView.setLayoutParams(lineParams);
		lineView.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		return lineView;
	}
}
