/*
 * Clickable span on a loan record's note text: a tap opens the RepayWaterFragment screen through
 * YZContentScreen, passing only the creditId found at this span's group position in the fragment's
 * creditIds.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class ContractTwoSpan extends ClickableSpan {

    final LoanRecordAdapter adapter;
    final int groupPosition;

    ContractTwoSpan(LoanRecordAdapter a, int g) {
        adapter = a;
        groupPosition = g;
    }

    @Override
    public void onClick(View widget) {

        Bundle args = new Bundle();
        args.putString("creditId",
                (String) adapter.fragment.creditIds.get(groupPosition));
        YZContentScreen.launch(adapter.fragment.getActivity(),
                RepayWaterFragment.classId, args);

    }

}
