/*
 * Camera tab of the projection screen. Tapping the image starts the system camera, which writes to
 * temp.jpg at the root of external storage. Only a successful return with the matching request
 * code opens TouYingResultActivity. The file name is fixed, so each new photo overwrites the last
 * one.
 */
package cn.quarevex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allerex.R;
import cn.allerex.TouYingResultActivity;

import java.io.File;

//拍照投影的Fragment
public class Fragment_cameraPager extends Fragment {
    /**
     * Takes a photo into temp.jpg on external storage, then opens the result screen in camera mode.
     */
    private View layout_camera;
    private ImageView imageView_camera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_camera = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_camerapager, null);
        initView();
        return layout_camera;
    }

    private void initView() {
        imageView_camera = (ImageView) layout_camera.findViewById(R.id.imageView_camera);
        imageView_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority must match a FileProvider declared for the app, and the
                // external-storage root must be in its path configuration; otherwise getUriForFile
                // throws.
                Uri output = FileProvider.getUriForFile(getActivity(), "cn.allerex.fileprovider",
                        new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // Without this grant the camera app could not write through the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Request code 2 is the value onActivityResult checks. A different code here would
                // mean the result screen is never opened.
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns without RESULT_OK, so nothing opens and temp.jpg keeps
        // whatever it held before.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            //携带了告诉这边是拍照
            Intent intent = new Intent(getActivity(), TouYingResultActivity.class);
            intent.putExtra("value", 2);
            startActivity(intent);
        }
    }
}
