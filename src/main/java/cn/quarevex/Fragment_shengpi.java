/*
 * Hosts three child fragments declared in its own layout and switches among them with a radio
 * group. Each switch hides all three and shows one in a single transaction from the child fragment
 * manager. The first is shown when the view is built. The radio group is static, so other code can
 * reach it.
 */
package cn.quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.allerex.R;

/**
 * 审批的Fragment
 *
 */
public class Fragment_shengpi extends Fragment{
	private FragmentManager fragmentManager;
	private Fragment[] fragmentList;
	private FragmentTransaction fragmentTransaction;
	public static RadioGroup radioGroup_fragment_shengpi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_shengpi,container,false);
		initView(view);
		setListener();
		return view;
	}

	private void initView(View view) {
		radioGroup_fragment_shengpi = (RadioGroup)view.findViewById(R.id.radioGroup_fragment_shengpi);
		// Indexes 0, 1 and 2 match the three radio button cases in the listener below.
		fragmentList=new Fragment[3];
		//实例化FragmentManager
		fragmentManager=getChildFragmentManager();
		fragmentList[0]=fragmentManager.findFragmentById(R.id.fragement_shengpiInfo);
		fragmentList[1]=fragmentManager.findFragmentById(R.id.fragement_myshengpi);
		fragmentList[2]=fragmentManager.findFragmentById(R.id.fragment_daiwoshenpi);

		// Hiding all three before showing one means exactly one child is visible after commit.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(fragmentList[0])
				.hide(fragmentList[1])
				.hide(fragmentList[2]);
		fragmentTransaction.show(fragmentList[0]).commit();
	}

	private void setListener() {
		//RadioButton的监听
		radioGroup_fragment_shengpi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//由于Fragment嵌套Fragment用getChildFragmentManager()，所以开始启动事物
				fragmentTransaction = fragmentManager.beginTransaction()
						.hide(fragmentList[0])
						.hide(fragmentList[1])
						.hide(fragmentList[2]);

				// If checkedId matches no case, the transaction is never committed, so the visible
				// child stays as it was.
				switch (checkedId) {
				case R.id.radio_fragment_shengpiInfo:
					fragmentTransaction.show(fragmentList[0]).commit();
					break;
				case R.id.radio_fragment_myshengpi:
					fragmentTransaction.show(fragmentList[1]).commit();
					break;
				case R.id.radio_fragment_daimyshengpi:
					fragmentTransaction.show(fragmentList[2]).commit();
					break;
				}
			}
		});
	}
}
