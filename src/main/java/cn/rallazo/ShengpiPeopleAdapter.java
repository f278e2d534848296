/*
 * Binds ShengpiPeople entries to rows showing name, department, the getJos value, an approval
 * status word and a round avatar. Recycled rows are reused through a ViewHolder kept in each
 * view's tag. The status label is derived from the entry's pass code.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.ShengpiPeople;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import java.util.List;

public class ShengpiPeopleAdapter extends BaseAdapter {
    private List<ShengpiPeople> list;
    private Context context;

    public ShengpiPeopleAdapter(Context context, List<ShengpiPeople> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Leaves list and context null while the other methods read both, so only the two-argument
     * constructor yields a usable adapter.
     */
    public ShengpiPeopleAdapter() {
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflate and look up children only when nothing is recycled. Otherwise the holder stored
        // by an earlier call already points at this row's views.
        if(convertView==null){
            mHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_listview_shengpipeople,parent,false);
            mHolder.textView_shengpipeople_uname= (TextView) convertView.findViewById(R.id.textView_shengpipeople_uname);
            mHolder.textView_shengpipeople_department= (TextView) convertView.findViewById(R.id.textView_shengpipeople_department);
            mHolder.textView_shengpipeople_jos= (TextView) convertView.findViewById(R.id.textView_shengpipeople_jos);
            mHolder.tv_shengpiren_zhuangtai= (TextView) convertView.findViewById(R.id.tv_shengpiren_zhuangtai);
            mHolder.imageView_shengpipeople_img= (RoundImageView) convertView.findViewById(R.id.imageView_shengpipeople_img);
            mHolder.imageView_shengpipeople_img.setType(RoundImageView.TYPE_ROUND);
            convertView.setTag(mHolder);
        }else {
            mHolder= (ViewHolder) convertView.getTag();
        }
        mHolder.textView_shengpipeople_uname.setText(list.get(position).getUname());
        mHolder.textView_shengpipeople_department.setText(list.get(position).getDepartment());
        mHolder.textView_shengpipeople_jos.setText(list.get(position).getJos());
        // A pass of "1" shows 通过 (approved) and "2" shows 终止 (stopped). Anything else, including
        // an empty string, shows 进行 (in progress). getPass() must not be null. Every path sets the
        // text, so a recycled row never carries an old status.
        if (list.get(position).getPass().equals("1")){
            mHolder.tv_shengpiren_zhuangtai.setText("通过");
        }else if (list.get(position).getPass().equals("2")){
            mHolder.tv_shengpiren_zhuangtai.setText("终止");
        }else {
            mHolder.tv_shengpiren_zhuangtai.setText("进行");
        }
        // A null image URL falls back to the bundled default avatar, which also replaces any
        // picture left from the row's previous entry.
        if (list.get(position).getAdmin_list_img() != null) {
            BitmapHelper.getBitmapUtils().display(mHolder.imageView_shengpipeople_img, list.get(position).getAdmin_list_img());
        } else {
            mHolder.imageView_shengpipeople_img.setImageResource(R.drawable.morentouxiang);
        }

        return convertView;
    }
    /**
     * Caches the five child views of one row so rebinding skips findViewById.
     */
    public class ViewHolder{
        private TextView textView_shengpipeople_uname;
        private TextView textView_shengpipeople_department;
        private TextView textView_shengpipeople_jos;
        private TextView tv_shengpiren_zhuangtai;
        private RoundImageView imageView_shengpipeople_img;
    }

}
