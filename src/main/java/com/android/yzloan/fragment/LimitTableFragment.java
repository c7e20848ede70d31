/*
 * Shows a table of banks and their daily limits. onCreateView inflates the layout and hands its
 * DynamicTopTable two fixed column titles plus header and value arrays read from string resources.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.widget.DynamicTopTable;

public class LimitTableFragment extends BaseFragment {

    /**
     * The class hash code, in the same form as the classId values other screens pass to
     * YZContentScreen.launch.
     */
    public static final int classId = LimitTableFragment.class.hashCode();

    private String[] columnTitles = {"银行", "日限额"};
    private DynamicTopTable table;
    private String[] headers;
    private String[] values;

    public static LimitTableFragment newInstance() {
        final LimitTableFragment fragment = new LimitTableFragment();
        return fragment;

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_limittale, null);
        this.table = (DynamicTopTable) view.findViewById(R.id.limit_table);
        headers = this.getActivity().getResources().getStringArray(R.array.tabletitles);
        values = this.getActivity().getResources().getStringArray(R.array.tablevalues);
        // The table's contents come entirely from the tabletitles and tablevalues resources, so
        // changing the listed banks or limits means editing those arrays, not this class.
        this.table.setData(columnTitles, headers, values);
        return view;
    }
}
