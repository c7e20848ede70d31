/*
 * Builds the page shown after payment. It has an orange header with an icon, the amount from the
 * init response formatted by CommonUtils.formatCents, and a success label. When bind details
 * exist, a BindResultView detail block follows, then a back button that finishes the activity.
 * buildContent renders this only for code 0000 and otherwise navigates back without adding
 * content.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.BindData;
import com.dallanex.quickpay.BindDetail;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.ui.buttons.ButtonStyleVariant;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

/** The last page shown after the transaction has gone through. */
public class ResultPage extends BasePage {
    private String resultCode;
    private View.OnClickListener backClickListener = new ResultOkClickListener(this);
    public static int buttonId = 5242881;
    private String orderNo;
    private BindData session;
    private BindDetail cardInfo;
    private BindResultView resultCardView;
    private String orderId;

    /**
     * Sets the result code on the activity at construction, before any content is built. This
     * constructor leaves cardInfo and resultCardView null.
     */
    public ResultPage(DallanexActivity activity, String resultCode) {
        super(activity, "结果页", true, true);
        this.resultCode = resultCode;
        activity.setResultCode(resultCode);
    }

    public ResultPage(DallanexActivity activity, String resultCode,
                      String orderNo, BindData session, String orderId, boolean isNotBind) {
        super(activity, "关联结果页", true, true);
        this.resultCode = resultCode;
        this.orderNo = orderNo;
        this.session = session;
        this.orderId = orderId;
        // session is dereferenced here, so it must be non-null. Its bind detail decides in
        // buildContent whether the detail block is shown.
        cardInfo = session.getBindDetail();
        activity.setResultCode(resultCode);
        resultCardView = new BindResultView(activity, resultCode, orderNo,
                session, orderId, isNotBind);
    }

    /**
     * Views are placed in a RelativeLayout by numeric ids. The icon comes first, '￥' sits to its
     * right, the amount sits to the right of '￥' and top-aligned with it, and the label sits below
     * the amount, left-aligned with '￥'. Changing an id means changing every rule that refers to
     * it.
     */
    private View getResultView() {
        RelativeLayout relative = new RelativeLayout(activity);
        relative.setLayoutParams(matchWidthParams());
        relative.setPadding(0, 0, 0, DensityUtils.dpToPx(activity, 19f));
        relative.setBackgroundColor(0xFFE58A12);
        {
            ImageView image = new ImageView(activity);
            image.setId(3417172);
            RelativeLayout.LayoutParams params = relativeWrapParams();
            params.setMargins(DensityUtils.dpToPx(activity, 15f),
                    DensityUtils.dpToPx(activity, 19f), 0, 0);
            image.setLayoutParams(params);
            image.setBackgroundResource(ResourceUtil
                    .getDrawableId(activity, "ump_pay_success"));
            relative.addView(image);
        }
        {
            TextView text = new TextView(activity);
            RelativeLayout.LayoutParams params = relativeWrapParams();
            params.setMargins(DensityUtils.dpToPx(activity, 14f),
                    DensityUtils.dpToPx(activity, 19f), 0, 0);
            params.addRule(RelativeLayout.RIGHT_OF, 3417172);
            text.setLayoutParams(params);
            text.setText("￥");
            text.setId(3417173);
            text.setTextColor(0xFFFFFFFF);
            text.setTextSize(16);
            relative.addView(text);
        }
        {
            TextView text = new TextView(activity);
            RelativeLayout.LayoutParams params = relativeWrapParams();
            params.addRule(RelativeLayout.RIGHT_OF, 3417173);
            params.addRule(RelativeLayout.ALIGN_TOP, 3417173);

            text.setLayoutParams(params);
            text.setTextColor(0xFFFFFFFF);
            text.setTextSize(36);
            text.setId(3417174);
            // With font padding off and -2 px vertical padding, the 36 sp amount's text box is
            // trimmed, which shifts how its top lines up with the 16 sp '￥'.
            text.setIncludeFontPadding(false);
            text.setPadding(0, -2, 0, -2);
            text.setText(CommonUtils.formatCents(activity.initResponse.getAmount()));
            relative.addView(text);
        }
        {
            TextView text = new TextView(activity);
            RelativeLayout.LayoutParams params = relativeWrapParams();
            params.setMargins(DensityUtils.dpToPx(activity, 15f),
                    DensityUtils.dpToPx(activity, 4f), 0, 0);
            params.addRule(RelativeLayout.ALIGN_LEFT, 3417173);
            params.addRule(RelativeLayout.BELOW, 3417174);
            text.setLayoutParams(params);
            text.setText("支付成功");
            text.setTextColor(0xFFFFFFFF);
            text.setTextSize(23);
            relative.addView(text);
        }
        return relative;
    }

    @Override
    protected void buildContent(LinearLayout content) {
        // Only code 0000 builds the page. Any other code calls goBack while content is being
        // built, and nothing is added.
        if ("0000".equals(resultCode)) {
            // 显示支付成功提示信息
            content.addView(getResultView());
            // cardInfo is non-null only when the six-argument constructor was used, so only that
            // path shows the bind detail block.
            if (cardInfo != null) {
                // 展示绑卡成功具体信息
                content.addView(resultCardView.createDetailView(cardInfo));
            }
            // 显示返回按钮
            LinearLayout.LayoutParams params = matchWidthParams();
            params.setMargins(DensityUtils.dpToPx(activity, 18f),
                    DensityUtils.dpToPx(activity, 70f), DensityUtils.dpToPx(activity, 18f),
                    0);
            // The button is created with buttonId so it can be found by id. Its default background
            // is then replaced by a ButtonStyleVariant drawable built from the normal and focused
            // drawable names.
            Button btn = (Button) createButton(buttonId, "返        回", 0);
            btn.setLayoutParams(params);
            btn.setBackgroundDrawable(new ButtonStyleVariant(activity,
                    "ump_forward_btn_normal", "ump_forward_btn_forcus")
                    .getBackground());
            // Pressing the button finishes the activity with code 0000 through
            // ResultOkClickListener.
            btn.setOnClickListener(backClickListener);
            content.addView(btn);
        } else {
            activity.getPageNavigator().goBack();
        }
    }
}
