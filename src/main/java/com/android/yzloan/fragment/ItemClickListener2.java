/*
 * Handles taps on the personal info grid and opens a screen per tile, keyed by position in the
 * same order as InfoListAdapter's labels. Positions 2 and 3 first check status fields held by the
 * owning PersonalInfoFragment.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final PersonalInfoFragment owner;

    ItemClickListener2(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        final Bundle bundle = new Bundle();
        // Positions above 5 match no case and do nothing. The bundle built above is not passed to
        // any launch.
        switch (position) {
            case 0: {//我的银行卡
                YZContentScreen.launch(owner.getActivity(), BankCardListFragment.classId);
            }
            break;
            case 1: {
                YZContentScreen.launch(owner.getActivity(), BasicInfoTabFragment.classId);
            }
            break;
            case 2: {//身份证信息
                // idStatus -1 means the ID has already passed verification, so a toast says so
                // instead of opening the ID card screen.
                if (owner.idStatus == -1) {
                    MessageUtil.showToast(owner.getActivity(), "您的身份证已通过验证!");
                } else {
                    YZContentScreen.launch(owner.getActivity(), IdCardFragment.fragmentId);
                }
            }
            break;
            case 3: {
                // The phone bill list needs a bound card. With bankCardState "0", an alert asks
                // the user to bind one, and its confirm action opens the bank card list through
                // BankCardConfirmRunnable.
                if ("0".equals(owner.bankCardState)) {//请绑定银行卡
                    MessageUtil.showAlertWithAction(owner.getActivity(), "请绑定银行卡", "确定",
                            new BankCardConfirmRunnable(this));
                } else {
                    YZContentScreen.launch(owner.getActivity(), MobilePhoneListFragment.classId);
                }
            }
            break;
            case 4:
                YZContentScreen.launch(owner.getActivity(), CreditProveFragment.fragmentId);
                break;
            case 5:
                YZContentScreen.launch(owner.getActivity(), AddInfoFragment.classHash);
                break;
        }
    }
}
