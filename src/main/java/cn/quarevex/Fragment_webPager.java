/*
 * Shows the web-projection tile; tapping its image opens TouYingResultActivity with an int extra
 * "value" of 4. The public fields inputName and mBitmap are neither read nor written within this
 * class.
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

//网页投影的Fragment
public class Fragment_webPager extends Fragment {
    private View layout_web;
    private ImageView imageView_web;

    public String inputName;
    public Bitmap mBitmap;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied.
        layout_web = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_webpager, null);
        initView();
        return layout_web;

    }

    private void initView() {
        imageView_web = (ImageView) layout_web.findViewById(R.id.imageView_web);
        imageView_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //携带了告诉这边是网页
                Intent intent=new Intent(getActivity(),TouYingResultActivity.class);
                // Fragment_picture sends 1 to the same activity, so 4 marks this launch as the
                // web-page entry.
                intent.putExtra("value",4);
                startActivity(intent);
            }
        });
    }
}
