/*
 * Shows a fixed timeline list. onCreateView inflates the layout, fills two parallel string arrays
 * of month labels and event texts, and gives the list view an adapter built from this fragment.
 * The arrays sit in package-visible fields, so any code in this package that holds the fragment
 * can reach them. onResume and onPause make a paired pair of calls, each keyed by PAGE_NAME.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.widget.YzListView;

public class AboutUsFragment2 extends BaseFragment {

    // Constants
    private static final String PAGE_NAME = "AboutUsFragment2";

    // Views
    private YzListView listView;

    // Vars
    private AboutUsListAdapter adapter;
    /**
     * Index-aligned with contents: entry i of each array describes the same timeline item. Both
     * arrays hold 13 entries, and the last month is empty, so it pairs with the closing line of
     * contents.
     */
    String[] months;
    String[] contents;

    public static final int FRAGMENT_ID = AboutUsFragment2.class.hashCode();

    // Factory
    public static AboutUsFragment2 newInstance() {
        return new AboutUsFragment2();
    }

    // Default Ctor
    public AboutUsFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_aboutus_screen_2, null);

        listView = (YzListView) view.findViewById(R.id.about_us_list);

        // Both arrays are rebuilt on every onCreateView. Adding an event means inserting into both
        // arrays at the same index, or the pairs shift.
        months = new String[]{"2014年04月", "2014年07月", "2014年08月", "2014年11月", "2014年11月", "2014年12月", "2015年01月", "2015年03月", "2015年05月", "2015年09月", "2015年10月", "2016年03月", ""};
        contents = new String[]{
                "一群有梦想的人创建了“指尖贷”，注册资金为1000万",
                "仅三个月，产品技术日夜赶工，推出APP端小额借贷神器“指尖贷”",
                "上线一个月，“指尖贷”用户注册量破万",
                "“指尖贷”理财版上线，首日理财破100万",
                "“大成律师所”成为指尖贷官方唯一指定合作律师事务所",
                "在未推广的情况下，指尖贷用户量破10W",
                "“指尖贷”荣获中国互联网诚信示范企业，并被授予为中国电子商务协会副理事长单位，诚信服务受到互联网金融行业及业界认可",
                "指尖贷用户总量成功突破百万",
                "指尖贷出借金额超过1亿元，理财收益达到325万元",
                "样例集团荣获《中国互联网优秀企业奖》",
                "样例集团被评为《全国小微金融服务公众最佳典范平台》",
                "指尖贷新版APP上线，界面更流畅，借贷步骤更清晰",
                "一路走来，感谢各位“指粉”们的不离不弃"
        };
        // The adapter is built only after both arrays are filled, and it receives the fragment
        // itself rather than the arrays.
        adapter = new AboutUsListAdapter(this);
        listView.setAdapter(adapter);

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the call in onResume with the same PAGE_NAME, so each resume is matched by a
        // pause.
        com.umeng.a.f.b(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(PAGE_NAME);
    }
}
