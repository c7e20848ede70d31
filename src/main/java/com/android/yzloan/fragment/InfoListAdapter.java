/*
 * Adapter for the six-tile personal info grid. Each position pairs a label with an icon from two
 * parallel arrays. getView reads status fields from the owning PersonalInfoFragment to decide
 * whether a warning tag or a done tag shows. PersonalInfoFragment calls notifyDataSetChanged after
 * refreshing those fields, so the tags follow the latest status response. Taps are handled by
 * ItemClickListener2, which uses the same position order as labels.
 */
package com.android.yzloan.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.widget.ViewFinder;

public class InfoListAdapter extends BaseAdapter {

    /**
     * labels and icons are parallel and must stay the same length. getCount uses labels.length, so
     * a shorter icons array would throw in getView.
     */
    public String[] labels = {"我的银行卡", "基本信息", "身份证信息", "手机详单", "信用财力证明", "补充资料"};
    public int[] icons = {R.drawable.user_info_bank_card, R.drawable.user_info_basic_info,
            R.drawable.user_info_id_icon, R.drawable.user_info_phone_bill,
            R.drawable.user_info_credit, R.drawable.user_info_picto_add};
    private Context context;
    private final PersonalInfoFragment owner;

    public InfoListAdapter(PersonalInfoFragment owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.labels.length;
    }

    /**
     * The position itself serves as the item. The click listener routes on position, not on item
     * data.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled row is offered. Every branch below sets both tag
        // views, directly or through updateVisibility, so a reused row never keeps a tag from its
        // previous position.
        if (convertView == null) {
            convertView = (LayoutInflater.from(context))
                    .inflate(R.layout.item_personinfo_pitco, parent, false);
        }
        TextView category = (TextView) ViewFinder.findViewCached(convertView, R.id.picto_title);
        TextView credit = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_credit);
        ImageView imageView = (ImageView) ViewFinder.findViewCached(convertView, R.id.picto_image);
        ImageView warm = (ImageView) ViewFinder.findViewCached(convertView, R.id.picto_tag_warm);
        ImageView done = (ImageView) ViewFinder.findViewCached(convertView, R.id.picto_tag_done);

        imageView.setBackgroundResource(this.icons[position]);
        category.setText(this.labels[position]);
        // For the ID tile (position 2), idStatus -1 shows the warning tag and hides done;
        // ItemClickListener2 treats that value as an already verified ID. Otherwise position 2
        // falls to the later branch. Positions 0, 1, 3 and 4 take their done tag from the bank
        // card, basic info, phone bill and credit states. Position 5 gets neither tag.
        if (position == 2 && owner.idStatus == -1) {
            warm.setVisibility(View.VISIBLE);
            done.setVisibility(View.GONE);
        } else if (position == 0) {
            owner.updateVisibility(done, owner.bankCardState, position);
            warm.setVisibility(View.GONE);
        } else if (1 == position) {
            owner.updateVisibility(done, owner.basicInfoState, position);
            warm.setVisibility(View.GONE);
        } else if (3 == position) {
            owner.updateVisibility(done, owner.phoneBillState, position);
            warm.setVisibility(View.GONE);
        } else if (2 == position && owner.idStatus != -1) {
            owner.updateVisibility(done, owner.supplementState, position);
            warm.setVisibility(View.GONE);
        } else if (4 == position) {
            owner.updateVisibility(done, owner.creditState, position);
            warm.setVisibility(View.GONE);
        } else {
            warm.setVisibility(View.GONE);
            done.setVisibility(View.GONE);
        }

        // Only the credit tile (position 4) is underlined and shows the note that it is required
        // for loans over 5000 yuan. Other rows reset the paint flags to 0 and clear the note, so a
        // recycled credit row does not carry them over.
        if (position == 4) {
            category.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            category.getPaint().setAntiAlias(true);
            credit.setText("借款5000元以上必填");
        } else {
            category.getPaint().setFlags(0);
            credit.setText("");
        }
        return convertView;
    }
}
