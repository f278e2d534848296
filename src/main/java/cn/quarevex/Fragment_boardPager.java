/*
 * Shows one image in a fragment and, when it is tapped, opens TouYingResultActivity with the int
 * extra "value" set to 3. onCreateView inflates the layout into layout_board first, because
 * initView looks the image up inside that view.
 */
package cn.quarevex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allerex.R;
import cn.allerex.TouYingResultActivity;

public class Fragment_boardPager extends Fragment {
	private View layout_board;
	private ImageView imageView_board;
	private Bitmap bitmap;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout parameters are not resolved
		// against any container.
		layout_board = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_boardpager, null);
		
		initView();
		
		return layout_board;
	}


	private void initView() {
		imageView_board = (ImageView) layout_board.findViewById(R.id.imageView_board);
		imageView_board.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TouYingResultActivity.class);
				intent.putExtra("value", 3);
				getActivity().startActivity(intent);
			}
		});
	}
	


}
