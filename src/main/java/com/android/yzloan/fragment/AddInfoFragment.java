/*
 * Lists eight supplementary-material rows and opens the matching screen when one is tapped.
 * onCreateView finds the rows, registers this fragment as each row's listener and fills their
 * labels and images through setupRows; onPicRowClick then identifies the tapped row by reference
 * and launches the upload screen with a numeric upload type, or the mail authorization screen for
 * the credit-card row. onResume also keeps the soft keyboard hidden while the screen is shown.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.PicLineRow;
import com.android.yzloan.widget.PicRowListener;

public class AddInfoFragment extends BaseFragment implements PicRowListener{
    public static final int classHash = AddInfoFragment.class.hashCode();
    private final String pageName = "AddInfoFragment";
    /**
     * Each row field is compared by identity in onPicRowClick, so it must hold the exact view
     * found in onCreateView.
     */
    private PicLineRow creditCardRow;
    private PicLineRow propertyRow;
    private PicLineRow vehicleRow;
    private PicLineRow phoneBillRow;
    private PicLineRow shoppingRow;
    private PicLineRow educationRow;
    private PicLineRow marriageRow;
    private PicLineRow otherRow;
    public static AddInfoFragment newInstance() {
        AddInfoFragment fragment = new AddInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the returned view's layout parameters come from whatever
        // container adds it.
        View view = inflater.inflate(R.layout.fragment_add_info, null);
        creditCardRow = (PicLineRow)view.findViewById(R.id.row_card_info);
        propertyRow = (PicLineRow)view.findViewById(R.id.row_property);
        vehicleRow = (PicLineRow)view.findViewById(R.id.row_vehicle);
        phoneBillRow = (PicLineRow)view.findViewById(R.id.row_phone_bill);
        shoppingRow = (PicLineRow)view.findViewById(R.id.row_shopping);
        educationRow = (PicLineRow)view.findViewById(R.id.row_education);
        marriageRow = (PicLineRow)view.findViewById(R.id.row_marriage);
        otherRow = (PicLineRow)view.findViewById(R.id.row_other);
        // All eight rows share this fragment as their listener; setupRows below only changes
        // appearance.
        propertyRow.setOnPicListener(this);
        vehicleRow.setOnPicListener(this);
        phoneBillRow.setOnPicListener(this);
        shoppingRow.setOnPicListener(this);
        educationRow.setOnPicListener(this);
        marriageRow.setOnPicListener(this);
        otherRow.setOnPicListener(this);
        creditCardRow.setOnPicListener(this);
        setupRows();
        return view;
    }

    private void setupRows() {
        propertyRow.setName("房产资料");
        propertyRow.setPicImage(R.drawable.img_add_property);
        vehicleRow.setName("车辆资料");
        vehicleRow.setPicImage(R.drawable.img_add_car);
        // The phone-bill row gets a name but no image here, so it shows whatever the layout
        // provides.
        phoneBillRow.setName("手机详单");

        shoppingRow.setName("网购截屏");
        shoppingRow.setPicImage(R.drawable.img_add_net);

        educationRow.setName("学历证明");
        educationRow.setPicImage(R.drawable.img_add_edu);

        marriageRow.setName("婚姻情况证明");
        marriageRow.setPicImage(R.drawable.img_add_marry);

        otherRow.setName("其他资料");
        // The "other" row alone shows a red description noting it is required for students,
        // aligned right across the full row height.
        otherRow.setDescDrawLeft(null);
        otherRow.setDescVisibility(View.VISIBLE);
        otherRow.setDescTextSize(13);
        otherRow.setDescText("学生必填");
        otherRow.setDescTextColor(getResources().getColor(R.color.red));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        otherRow.setDescLayoutParams(layoutParams);
        otherRow.setPicImage(R.drawable.img_add_other);

        creditCardRow.setName("信用卡信息");
        creditCardRow.setPicImage(R.drawable.img_add_credit);
    }

    /**
     * Uses a fresh bundle per tap; a view matching none of the rows does nothing.
     */
    @Override
    public void onPicRowClick(View view) {
        Bundle bundle = new Bundle();
        if (view == propertyRow) {
            // Upload types run 3 to 9 in row order, for example a tap on the vehicle row sends 4.
            bundle.putInt(UploadFragment.uploadTypeKey, 3);
            YZContentScreen.launchWithExtras(getActivity()
                    , UploadFragment.classId, bundle);
        } else if (view == vehicleRow) {
            bundle.putInt(UploadFragment.uploadTypeKey, 4);
            YZContentScreen.launchWithExtras(getActivity()
                    , UploadFragment.classId, bundle);
        } else if (view == phoneBillRow) {
            bundle.putInt(UploadFragment.uploadTypeKey, 5);
            YZContentScreen.launchWithExtras(getActivity(), UploadFragment.classId, bundle);
        } else if (view == shoppingRow) {
            bundle.putInt(UploadFragment.uploadTypeKey, 6);
            YZContentScreen.launchWithExtras(getActivity(), UploadFragment.classId, bundle);
        } else if (view == educationRow) {
            bundle.putInt(UploadFragment.uploadTypeKey, 7);
            YZContentScreen.launchWithExtras(getActivity()
                    , UploadFragment.classId, bundle);
        } else if (view == marriageRow) {
            bundle.putInt(UploadFragment.uploadTypeKey, 8);
            YZContentScreen.launchWithExtras(getActivity()
                    , UploadFragment.classId, bundle);
        } else if (view == otherRow) {
            bundle.putInt(UploadFragment.uploadTypeKey, 9);
            YZContentScreen.launchWithExtras(getActivity()
                    , UploadFragment.classId, bundle);
        } else if (view == creditCardRow) {
            // The credit-card row opens a different screen and does not use the bundle.
            YZContentScreen.launch(getActivity(), MailAuthorizeFragment.FRAGMENT_ID);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(pageName);
        // Re-applied on each resume so returning from an upload screen does not leave the keyboard
        // open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
