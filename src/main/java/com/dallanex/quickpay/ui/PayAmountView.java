/*
 * Builds a banner in code. A bank logo sits at the left, a currency sign and a large formatted
 * amount sit to its right, and a prompt line naming the bank sits beneath. The child views are
 * positioned with RelativeLayout rules that refer to each other by fixed numeric ids, so an id
 * changed here must also be changed in every rule that names it. After construction, setMontyText
 * and setPromptText change the existing currency and prompt views in place rather than rebuilding
 * the banner.
 */
package com.dallanex.quickpay.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

public class PayAmountView extends RelativeLayout {
    private TextView currencyView;
    private DallanexActivity activity;
    private TextView promptView;

    public PayAmountView(DallanexActivity activity, String bankId, boolean hasDiscount) {
        super(activity);
        setId(3294599);
        this.activity = activity;
        setBackgroundColor(-1734126);

        ImageView bankLogo = new ImageView(activity);
        bankLogo.setId(3417172);
        LayoutParams logoParams = BasePage.relativeWrapParams();
        logoParams.leftMargin = DensityUtils.dpToPx(activity, 5.3333335f);
        bankLogo.setLayoutParams(logoParams);
        // A logo id of zero or less means there is no bank-specific logo, so the generic
        // other-bank drawable is used instead.
        int logoRes = BankInfo.getLogoResId(activity, bankId);
        if (logoRes <= 0) {
            bankLogo.setBackgroundDrawable(
                activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "ump_otherbank_bg"))
            );
        } else {
            bankLogo.setBackgroundDrawable(activity.getResources().getDrawable(logoRes));
        }
        addView(bankLogo);

        currencyView = new TextView(activity);
        LayoutParams cyParams = BasePage.relativeWrapParams();
        cyParams.leftMargin = DensityUtils.dpToPx(activity, 23.333334f);
        cyParams.topMargin = DensityUtils.dpToPx(activity, 22.666666f);
        // The currency sign is placed to the right of the logo through the logo's id 3417172.
        cyParams.addRule(RelativeLayout.RIGHT_OF, 3417172);
        currencyView.setLayoutParams(cyParams);
        currencyView.setText("￥");
        currencyView.setId(3417173);
        currencyView.setTextColor(-1);
        currencyView.setTextSize(16.0f);
        addView(currencyView);

        TextView moneyLabel = new TextView(activity);
        LayoutParams moneyParams = BasePage.relativeWrapParams();
        moneyParams.addRule(RelativeLayout.RIGHT_OF, 3417173);
        // The amount sits right of the currency sign and is top-aligned with it, so the 16sp sign
        // and the 36sp digits share a top edge.
        moneyParams.addRule(RelativeLayout.ALIGN_TOP, 3417173);
        moneyLabel.setLayoutParams(moneyParams);
        moneyLabel.setTextColor(-1);
        moneyLabel.setTextSize(36.0f);
        moneyLabel.setId(3417174);
        // Removing font padding and adding slight negative vertical padding tightens the space
        // around the large digits.
        moneyLabel.setIncludeFontPadding(false);
        moneyLabel.setPadding(0, -2, 0, -2);
        // The amount arrives as a cent count in a string: formatCents turns "12345" into "123.45",
        // or into "" if the string does not parse.
        moneyLabel.setText(CommonUtils.formatCents(activity.initResponse.getAmount()));
        addView(moneyLabel);

        promptView = new TextView(activity);
        LayoutParams promptParams = BasePage.relativeWrapParams();
        promptParams.topMargin = DensityUtils.dpToPx(activity, 13.333333f);
        // The prompt starts at the currency sign's left edge and sits below the amount view.
        promptParams.addRule(RelativeLayout.ALIGN_LEFT, 3417173);
        promptParams.addRule(RelativeLayout.BELOW, 3417174);
        promptView.setLayoutParams(promptParams);
        promptView.setIncludeFontPadding(false);
        promptView.setText("本服务由U付与" + activity.initResponse.getBankName() + "联合提供");
        promptView.setId(2372246);
        promptView.setTextColor(-6802944);
        promptView.setTextSize(14.666667f);
        addView(promptView);
    }

    /**
     * Returns "" only when promptView is null; the constructor always sets promptView.
     */
    public String getPromptText() {
        return promptView != null ? promptView.getText().toString() : "";
    }

    /**
     * Despite the name, this replaces the currency sign's text, not the amount. It also gives the
     * prompt new layout params that centre it vertically and keep it aligned with the sign, which
     * drops its earlier BELOW rule and top margin.
     */
    public void setMontyText(String text) {
        if (currencyView != null) {
            currencyView.setText(text);
        }
        if (promptView != null) {
            LayoutParams params = BasePage.relativeWrapParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_LEFT, 3417173);
            promptView.setLayoutParams(params);
            promptView.invalidate();
        }
    }

    public void setPromptText(String text) {
        if (promptView != null) {
            promptView.setText(text);
        }
    }
}
