/*
 * Shows the cloud-drive projection tile; tapping its image opens WangPanPagerActivity through the
 * host activity, with no extras.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allerex.R;
import cn.allerex.WangPanPagerActivity;

//网盘投影的Fragment
public class Fragment_wangPanPager extends Fragment {
    private View mView;
    private ImageView imageView_wangpan;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wangpanpager, null);
        initView();
        return mView;
    }

    private void initView() {
        imageView_wangpan = (ImageView) mView.findViewById(R.id.imageView_wangpancj);
        imageView_wangpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),WangPanPagerActivity.class);
                // Unlike the picture and web tiles, no "value" extra is sent to the activity it
                // opens.
                getActivity().startActivity(intent);
            }
        });
    }
}
