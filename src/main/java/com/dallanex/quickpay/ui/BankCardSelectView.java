/*
 * Builds the bank card selection screen: a header bar with back and more buttons over a centered
 * logo or title, and under it a content area run by a PageNavigator that is also registered on the
 * activity. What the content shows comes from activity.initResponse, which must be set before
 * construction. A non-empty gate list yields a CardTypeView list whose taps go to
 * CardItemClickListener; otherwise CardInputView opens directly for the bank named in the
 * response.
 */
package com.dallanex.quickpay.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.PageNavigator;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.list.CardTypeView;
import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.model.GateInfoList;
import com.dallanex.quickpay.ui.buttons.ButtonStyleVariant;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.quickpay.util.ResourceUtil;
import com.dallanex.quickpay.util.StubHelper;
import com.dallanex.stats.EventTracker;

import java.util.ArrayList;

public class BankCardSelectView extends RelativeLayout implements View.OnClickListener {

    /**
     * True only when the gate list was non-null and non-empty at construction, so the first page
     * is the card list.
     */
    public boolean hasCardList = false;

    DallanexActivity activity;

    private ImageView imageViewLogo;

    /**
     * Added as GONE in buildHeader; both it and the logo are fields so showHeaderLogo can toggle
     * them later.
     */
    private TextView mTitleTextView;

    public BankCardSelectView(DallanexActivity activity) {
        super(activity);
        this.activity = activity;
        setLayoutParams(new RelativeLayout.LayoutParams(CardLayoutParams.matchParent));
        setBackgroundResource(ResourceUtil.getDrawableId(activity,
                "ump_qucikpay_bg"));
        // The header gets id 1, which the BELOW rule in buildContent depends on; building it first
        // also means the logo and title fields exist before any page is shown.
        buildHeader();
        buildContent();
    }

    private void buildContent() {
        LinearLayout mContentView = new LinearLayout(this.activity);
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(CardLayoutParams.matchParent);
        circleParams.addRule(BELOW, 1);
        mContentView.setLayoutParams(circleParams);
        addView(mContentView);
        // Pages render inside mContentView, and registering the navigator on the activity lets
        // other pages navigate within the same area.
        final PageNavigator c = new PageNavigator(this.activity, mContentView, this);
        this.activity.setPageNavigator(c);
        if (activity.initResponse.getGateList() != null&& this.activity.initResponse.getGateList().size() != 0) {
            hasCardList = true;
            CardTypeView cv = new CardTypeView(activity);
            // Gates of card type "1" are tried first; only a null result falls back to type "0",
            // so an empty non-null list for "1" is shown as is.
            ArrayList firstList = GateInfoList.filterByCardType(this.activity.initResponse.getGateList(),"1");
            if (firstList == null) {
                firstList = GateInfoList.filterByCardType(this.activity.initResponse.getGateList(),"0");
            }
            cv.setAdapter(CardTypeView.buildAdapter(firstList, this.activity));
            
            View layout = cv.getView();
            cv.setOnItemClickListener(new CardItemClickListener(this, cv, c));
            try {
                // Failures are only printed; construction still completes.
                c.showPage(layout, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With no gate list, the bank code and name from the response become the bank on
                // payInfo, stored even when the code is empty.
                BankInfo bankInfo = new BankInfo();
                bankInfo.setBankCode(this.activity.initResponse.getBankCode());
                bankInfo.setBankName(this.activity.initResponse.getBankName());
                this.activity.payInfo.setBankInfo(bankInfo);
                // An empty bank code shows a long toast saying the server bank list is empty, and
                // no page is shown.
                if (TextUtils.isEmpty(this.activity.initResponse.getBankCode())){
                    Toast.makeText(this.activity, "服务端银行列表为空", Toast.LENGTH_LONG).show();
                } else {
                    CardInputView btmv = new CardInputView(this.activity, this.activity.payInfo);
                    c.showPage(btmv.getView(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the header to logo mode: the logo is made visible and the title is removed from
     * layout; each view is touched only if it exists and is not already in that state.
     */
    public void showHeaderLogo(){
        if (imageViewLogo!=null){
            if (imageViewLogo.getVisibility()!=View.VISIBLE){
                imageViewLogo.setVisibility(View.VISIBLE);
            }
        }
        if (mTitleTextView!=null){
            if (mTitleTextView.getVisibility()!= View.GONE){
                mTitleTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Header layout: the logo and the hidden title share the center, the left button has id 4, and
     * the right button has id 5 and tag "more"; both buttons are handled by onClick.
     */
    protected void buildHeader() {

        // 标题显示
        RelativeLayout mHeaderView = new RelativeLayout(this.activity);
        mHeaderView.setId(1);
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
        headParams.addRule(ALIGN_PARENT_TOP);
        mHeaderView.setLayoutParams(headParams);
        mHeaderView.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, "ump_header_bg"));

        imageViewLogo = new ImageView(this.activity);
        imageViewLogo.setImageResource(ResourceUtil.getDrawableId(this.activity, "ump_header_logo"));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(CardLayoutParams.wrapContent);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewLogo.setLayoutParams(logoParams);
        mHeaderView.addView(imageViewLogo);

        mTitleTextView = new TextView(this.activity);
        // Reads "please select a bank card"; it starts GONE so the logo shows instead.
        mTitleTextView.setText("请选择银行卡");
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(22);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(CardLayoutParams.wrapContent);
        imageParams.addRule(CENTER_IN_PARENT);
        mTitleTextView.setVisibility(GONE);
        mHeaderView.addView(mTitleTextView, imageParams);

        Button mHelpView = new Button(this.activity);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(CardLayoutParams.wrapContent);
        cardParams.addRule(ALIGN_PARENT_LEFT);
        cardParams.addRule(CENTER_VERTICAL);
        mHelpView.setLayoutParams(cardParams);
        mHelpView.setBackgroundDrawable(new ButtonStyleVariant(this.activity, "ump_header_back_btn_normal", "ump_header_back_btn_forcus").getBackground());
        // Id 4 maps to activity.onBackClicked in onClick, so this button acts as back.
        mHelpView.setId(4);
        mHelpView.setOnClickListener(this);
        mHeaderView.addView(mHelpView);

        // 更多选项
        Button mMoreView = new Button(activity);
        mMoreView.setTag("more");
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(CardLayoutParams.wrapContent);
        moreParams.addRule(ALIGN_PARENT_RIGHT);
        moreParams.addRule(CENTER_VERTICAL);
        mMoreView.setLayoutParams(moreParams);
        mMoreView.setId(5);
        mMoreView.setBackgroundDrawable(new ButtonStyleVariant(activity, "ump_header_more_btn_normal", "ump_header_more_btn_touch").getBackground());
        mMoreView.setOnClickListener(this);
        mHeaderView.addView(mMoreView);
        addView(mHeaderView);
    }

    @Override
    public void onClick(View v) {
        // Ids 4 and 5 are the ones set in buildHeader; any other id does nothing.
        switch (v.getId()) {
        case 4:
            this.activity.onBackClicked();
            break;
        case 5:
            // Both id 5 and the "more" tag must match. Then the click event is logged, the
            // keyboard is hidden, the header switches to logo mode, and the MorePage is shown with
            // a HelpViewCallback that moves page tracking to it.
            if ("more".equals((String) v.getTag())) {
                StubHelper.returnZero("帮助");
                    EventTracker.onClickEvent(
                            activity,
                            ClassTags
                                    .tagOf(BankCardSelectView.class),
                            "10000004", true);
                    CommonUtils.hideKeyboardFromWindow(activity);
                try {
                    showHeaderLogo();
                    MorePage helpLayout = new MorePage(this.activity);
                    this.activity.getPageNavigator().showPage(helpLayout.getView(), new HelpViewCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        default:
            break;
        }
    }
}
