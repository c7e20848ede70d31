/*
 * Builds a page with a row of card-type titles above one bank list, and switches that list's
 * adapter when a title is tapped. buildContent creates a title view and a CardPart for each card
 * type present, with tags "0" and "1". updateSelection later compares a clicked title's tag with
 * every part to recolour the titles and refresh the list. splitCards divides cards into two groups
 * that are handed to BankListAdapter. The credit list uses whatever the adapter field holds when
 * buildContent runs, so setAdapter decides its content.
 */
package com.dallanex.quickpay.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.model.GateInfoList;
import com.dallanex.quickpay.ui.BasePage;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardTypeView extends BasePage {
    private static final String LOG_TAG = null;
    /**
     * Holds "0" when the credit title is selected and "1" for debit; it is empty until
     * buildContent picks one.
     */
    private String currentCardType = "";//当前卡支付类型
    private BankListAdapter adapter;
    private ArrayList cards;
    /**
     * The single ListView shown under the titles; refreshList swaps its adapter instead of
     * creating another list.
     */
    private ListView cardListView;
    private CardPart selectedPart;//当前卡种对象
    /**
     * One CardPart per title, in creation order; updateSelection walks it to find the tapped
     * title.
     */
    private List parts = new ArrayList();
    DallanexActivity activity2;
    public GateInfoList selectedCard;

    public CardTypeView(DallanexActivity dallanexActivity) {
        super(dallanexActivity, "gh", false, false);
        this.activity2 = dallanexActivity;
        cards = dallanexActivity.payInfo.getCards();
        // Assumes the card list is non-empty, since get(0) throws on an empty list.
        selectedCard = (GateInfoList) dallanexActivity.payInfo.getCards().get(0);//取出确定的银行卡对象
    }

    /**
     * 创建listview
     *
     * @param adapter：列表适配器
     * @param anchor:变色视图
     */
    private ListView createListView(BankListAdapter adapter, LinearLayout anchor, int num) {
        ListView lv = new ListView(activity2);
        lv.setAdapter(adapter);
        lv.setCacheColorHint(0);
        lv.setDivider(null);
        // Each listener keeps this list's adapter as a fallback for the row lookup.
        lv.setOnItemClickListener(new CardItemClickListener(this, adapter));
        CardPart part = new CardPart();
        part.setAdapter(adapter);
        part.setLayout(anchor);
        // The string tag "0" or "1" is what updateSelection compares with the tag of the clicked
        // title view.
        part.getView().setTag("" + num);
        parts.add(part);
        return lv;
    }

    /**
     * 构建银行卡适配器对象
     *
     * @param cards：银行卡列表
     * @param context：上下文
     */
    public static BankListAdapter buildAdapter(ArrayList cards, Context context) {
        ArrayList banks = new ArrayList();
        ArrayList others = new ArrayList();
        // If cards is null, both groups stay empty and the adapter is built over two empty lists.
        splitCards(cards, banks, others);
        BankListAdapter ad = new BankListAdapter(context, banks, others);
        return ad;
    }

    /**
     * 变色
     */
    void updateSelection(View view) {
        // Visits every part, so the tapped part is highlighted and every other part is reset in
        // the same pass.
        for (Iterator iterator = this.parts.iterator(); iterator
                .hasNext(); ) {
            CardPart part = (CardPart) iterator.next();

            if (view.getTag().equals(part.getView().getTag())) {
                this.currentCardType = (String) view.getTag();
                this.selectedPart = part;
                setPartButtonFocals(part.getView());
                // Moves the chosen part's adapter onto the one visible list, which is how the
                // debit rows appear even though their own ListView is never shown.
                refreshList(this.selectedPart.getAdapter());
            } else {
                setPartButtonNormal(part.getView());
            }
        }
    }

    /**
     * 列表刷新
     */
    private void refreshList(BankListAdapter adapter) {
        // Does nothing before buildContent has created the list.
        if (this.cardListView != null) {
            this.cardListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 划分快捷银行与其他银行
     *
     * @param cards：所有支持种支付卡种
     * @param banks：快捷银行
     * @param others：其他银行
     */
    private static void splitCards(ArrayList cards, ArrayList banks,
                                   ArrayList others) {
        // A null cards list leaves banks and others exactly as they were.
        if (null != cards) {
            banks.clear();
            others.clear();

            banks.clear();
            others.clear();
            // Each code is lowercased and matched by substring containment in this comma-separated
            // string. For example, "B003" becomes "b003", is found, and goes to banks, while a
            // code that does not appear in the string goes to others.
            String allsupport = "b001,b002,b003,b004,b005,b006,b007,b008,b009,b010,b011,b012,b014,b015";

            for (Iterator iterator = cards.iterator(); iterator
                    .hasNext(); ) {
                BankInfo card = (BankInfo) iterator.next();
                if (allsupport.contains(card.getBankCode().toLowerCase()))
                    banks.add(card);
                else
                    others.add(card);
            }
        }
    }

    /**
     * 构建创标题视图对象
     *
     * @param title：标题文字
     */
    private LinearLayout createTitleView(String title) {
        LinearLayout layoutAll = new LinearLayout(this.activity2);
        LinearLayout.LayoutParams layoutTypeParams = wrapParams();
        // Weight 1 gives each title an equal share of the horizontal row.
        layoutTypeParams.weight = 1;
        layoutAll.setLayoutParams(layoutTypeParams);
        layoutAll.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this.activity2);
        LinearLayout.LayoutParams params = wrapParams();
        int margin = DensityUtils.dipToPx(this.activity2, 5.0F);
        params.setMargins(0, margin, 0, margin);
        params.gravity = Gravity.CENTER;
        tvTitle.setTextColor(ThemeColors.colorSteelGray);
        tvTitle.setText(title);
        tvTitle.setTextSize(18.0F);
        tvTitle.setLayoutParams(params);
        // setPartButtonFocals and setPartButtonNormal find the title text and the underline
        // through these two ids.
        tvTitle.setId(7902290);
        layoutAll.addView(tvTitle);
        ImageView iv = new ImageView(this.activity2);
        LinearLayout.LayoutParams paramsLine = matchWidthParams();
        iv.setBackgroundDrawable(this.activity2.getResources().getDrawable(
                ResourceUtil.getDrawableId(this.activity2,
                        "ump_select_bank_line_normal")));
        iv.setLayoutParams(paramsLine);
        iv.setId(7902291);
        layoutAll.addView(iv);
        return layoutAll;
    }

    /**
     * 创建监听
     */
    private android.view.View.OnClickListener getTitleViewListener() {
        return new CardTitleClickListener(this);
    }

    /**
     * 设置选中视图格式
     */
    private void setPartButtonFocals(View anchor) {
        TextView tvTitle = (TextView) anchor.findViewById(7902290);
        ImageView iv = (ImageView) anchor.findViewById(7902291);
        // A view that lacks either child id is left unchanged.
        if ((null != tvTitle) && (null != iv)) {
            tvTitle.setTextColor(ThemeColors.colorGreen);
            iv.setBackgroundDrawable(this.activity2.getResources().getDrawable(
                    ResourceUtil.getDrawableId(this.activity2,
                            "ump_select_bank_line_focal")));
        }
    }

    /**
     * 设置常规视图格式
     *
     */
    private void setPartButtonNormal(View anchor) {
        TextView tvTitle = (TextView) anchor.findViewById(7902290);
        ImageView iv = (ImageView) anchor.findViewById(7902291);
        if ((null != tvTitle) && (null != iv)) {
            tvTitle.setTextColor(ThemeColors.colorSteelGray);
            iv.setBackgroundDrawable(this.activity2.getResources()
                    .getDrawable(
                            ResourceUtil.getDrawableId(this.activity2,
                                    "ump_select_bank_line_normal")));
        }
    }

    @Override
    protected void buildContent(LinearLayout content) {
        LinearLayout typeAnchor = new LinearLayout(this.activity2);
        LinearLayout.LayoutParams typeParams = matchWidthParams();
        typeAnchor.setLayoutParams(typeParams);
        typeAnchor.setOrientation(LinearLayout.HORIZONTAL);
        // Cards filtered with "1" get the credit title and tag "0"; a null result means the type
        // is absent and its title is skipped.
        ArrayList creditCards = GateInfoList.filterByType(
                this.activity2.payInfo.getCards(), "1");
        if (null != creditCards) {
            LinearLayout creditTitleView = createTitleView("信用卡");
            creditTitleView.setOnClickListener(getTitleViewListener());
            typeAnchor.addView(creditTitleView);
            // Credit is built first, so when it exists its list becomes the visible one and starts
            // highlighted.
            this.cardListView = createListView(this.adapter, creditTitleView,
                    0);
            currentCardType = "0";
            this.setPartButtonFocals(creditTitleView);
        }

        ArrayList savingCards = GateInfoList.filterByType(
                this.activity2.payInfo.getCards(), "0");
        if (null != savingCards) {
            LinearLayout savingTitleView = createTitleView("借记卡");
            savingTitleView.setOnClickListener(getTitleViewListener());

            // The debit ListView is kept only when there is no credit title; otherwise only its
            // CardPart survives, holding the adapter that refreshList later attaches.
            ListView tmplist = createListView(buildAdapter(savingCards,
                    this.activity2), savingTitleView, 1);
            if (null == creditCards) {
                this.setPartButtonFocals(savingTitleView);
                this.cardListView = tmplist;
                currentCardType = "1";
            }
            typeAnchor.addView(savingTitleView);
        }
        content.addView(typeAnchor);
        content.addView(
                this.cardListView, fillParams());
    }

    public String getCurrentCardType() {
        return this.currentCardType;
    }

    public void setAdapter(BankListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(
            android.widget.AdapterView.OnItemClickListener listener) {
        // Replaces the CardItemClickListener set in createListView on the visible list, so
        // buildContent must already have run.
        this.cardListView.setOnItemClickListener(listener);
    }
}
