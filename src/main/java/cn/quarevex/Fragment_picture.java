/*
 * Shows the picture-projection tile; tapping its image opens TouYingResultActivity with an int
 * extra "value" of 1.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allerex.R;
import cn.allerex.TouYingResultActivity;

//图片投影的Fragment
public class Fragment_picture extends Fragment {
    private View layout_picture;
    private ImageView imageView_picture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied.
        layout_picture = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_picturepager, null);
        initView();
        return layout_picture;
    }
    private void initView() {
        imageView_picture = (ImageView) layout_picture.findViewById(R.id.imageView_picture);
        imageView_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //携带了告诉这边是图片
                Intent intent=new Intent(getActivity(),TouYingResultActivity.class);
                // Fragment_webPager opens the same activity with 4, so this number is what tells
                // the two entries apart.
                intent.putExtra("value",1);
                startActivity(intent);
            }
        });

    }
}
