/*
 * Repayment screen with two tabs that swap a child screen inside id_fl_repay_container: the first
 * tab puts in RepayOnlineFragment and the second OfflineRepayFragment, each built from this
 * screen's own arguments. Creating the view already puts the online screen in place, and tab
 * clicks also swap the two tabs' background drawables.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.umeng.analytics.MobclickAgent;

public class RepayFragment extends BaseFragment implements View.OnClickListener{

	public static final int CLASS_ID = RepayFragment.class.hashCode();

	private final String TAG = "RepayFragment";	
	private TextView firstTabView;
	private TextView secondTabView;

	/**
	 * Arguments given here are passed on to whichever child screen a tab creates.
	 */
	public static RepayFragment newInstance(Bundle bundle) {
		RepayFragment f = new RepayFragment();
        f.setArguments(bundle);
		return f;
	}

    /**
     * Replaces whatever sits in viewRes through the activity's support FragmentManager; commit()
     * schedules the change rather than applying it at once.
     */
    public void replaceFragment(int viewRes,BaseFragment fragment) {
        FragmentManager fragManger = getActivity().getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragManger.beginTransaction();
        beginTransaction.replace(viewRes, fragment);
        beginTransaction.commit();
    }

	@Override
	public void onClick(View v) {
		// Each click, even on the tab already selected, builds a new child instance that replaces
		// the current one, so that tab's state is not kept.
		if(v==firstTabView){
			firstTabView.setBackgroundResource(R.drawable.layer_repay_tab_right_selected);
			secondTabView.setBackgroundResource(R.drawable.layer_repay_tab_left_unselected);
			// The online tab is given this screen's arguments, as when first shown.
			replaceFragment(R.id.id_fl_repay_container, RepayOnlineFragment.newInstance(getArguments()));
		}else if(v==secondTabView){
			secondTabView.setBackgroundResource(R.drawable.layer_repay_tab_right_selected);
			firstTabView.setBackgroundResource(R.drawable.layer_repay_tab_left_unselected);
			replaceFragment(R.id.id_fl_repay_container, OfflineRepayFragment.newInstance(getArguments()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_repay, null);

		firstTabView = (TextView)rootView.findViewById(R.id.id_tv_repay_online);
		firstTabView .setOnClickListener(this);

		secondTabView= (TextView)rootView.findViewById(R.id.id_tv_repay_offline);
		secondTabView .setOnClickListener(this);

		secondTabView.setBackgroundResource(R.drawable.layer_repay_tab_right_selected);

        replaceFragment(R.id.id_fl_repay_container, RepayOnlineFragment.newInstance(getArguments()));

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so the analytics page span covers the time this screen
		// is in front.
		MobclickAgent.onPageStart(TAG);
	}	
}
