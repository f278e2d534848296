/*
 * Binds a list of ShengpiInfo entries to rows of a list view and sends a tap on a row to one of
 * six detail activities, picked by the entry's approval type. getView inflates a row only when no
 * recycled view is handed in. It caches the row's child views in a ViewHolder stored as the view's
 * tag, then fills title, note, number and an avatar and installs a fresh click listener. The list
 * and context are set only by the two-argument constructor, and every other method reads them.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.ShengpiInfo;
import cn.allerex.R;
import cn.allerex.shenpi.BaoxiaoShenqingActivity;
import cn.allerex.shenpi.FaPiaoShenqingActivity;
import cn.allerex.shenpi.HuodongshenqingActivity;
import cn.allerex.shenpi.JiaoKuangShenqingActivity;
import cn.allerex.shenpi.QiTaShenqingActivity;
import cn.allerex.shenpi.QingjiaShengqingActivity;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import java.util.List;

public class ShengpiInfoAdapter extends BaseAdapter {
    private List<ShengpiInfo> list;
    private Context context;

    public ShengpiInfoAdapter(Context context, List<ShengpiInfo> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Leaves list and context null, and getCount, getItem and getView all read them, so the
     * adapter needs the two-argument constructor before it is attached.
     */
    public ShengpiInfoAdapter() {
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
        // The id is just the row index, so it is not tied to an entry and shifts when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means no recycled row is available. In that case inflate one (parent
        // supplies layout params, attachToRoot is false), look up its children once and store the
        // holder in the tag. Otherwise reuse the holder an earlier call stored.
        if(convertView==null){
            mHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_listview_shengpiinfo,parent,false);
            mHolder.textView_shengpiInfo_approval_title= (TextView) convertView.findViewById(R.id.textView_shengpiInfo_approval_title);
            mHolder.textView_shengpiInfo_approval_note= (TextView) convertView.findViewById(R.id.textView_shengpiInfo_approval_note);
            mHolder.textView_shengpiInfo_approval_num= (TextView) convertView.findViewById(R.id.textView_shengpiInfo_approval_num);
            mHolder.imageView_shengpiInfo_admin_img= (RoundImageView) convertView.findViewById(R.id.imageView_shengpiInfo_admin_img);
            mHolder.imageView_shengpiInfo_admin_img.setType(RoundImageView.TYPE_ROUND);
            convertView.setTag(mHolder);
        }else {
            mHolder= (ViewHolder) convertView.getTag();
        }
        System.out.println("------huodong---------"+list.toString());

        mHolder.textView_shengpiInfo_approval_title.setText(list.get(position).getApproval_title());
        mHolder.textView_shengpiInfo_approval_note.setText(list.get(position).getApproval_note());
        mHolder.textView_shengpiInfo_approval_num.setText(list.get(position).getApproval_num());
        // Both branches set the image, so a recycled row never keeps the avatar of its previous
        // entry. A null admin_img falls back to the bundled default picture.
        if (list.get(position).getAdmin_img()!=null){
            BitmapHelper.getBitmapUtils().display(mHolder.imageView_shengpiInfo_admin_img,list.get(position).getAdmin_img());
        }else {
            mHolder.imageView_shengpiInfo_admin_img.setImageResource(R.drawable.morentouxiang);
        }
        final int p=position;
        // A new listener replaces the old one on every bind, so a reused row opens the entry at
        // its current position rather than the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getApproval_type() is dereferenced and must not be null. A type other than the
                // six matched strings makes the tap do nothing. Each target receives only the row
                // index under the extra "position", not the entry itself.
                if (list.get(p).getApproval_type().equals("baoxiao")){
                    Intent intent=new Intent(context, BaoxiaoShenqingActivity.class);
                    intent.putExtra("position",p);
                    context.startActivity(intent);
                }else if (list.get(p).getApproval_type().equals("qingjia")){
                    Intent intent=new Intent(context, QingjiaShengqingActivity.class);
                    intent.putExtra("position",p);
                    context.startActivity(intent);
                }else if (list.get(p).getApproval_type().equals("huodong")){
                    Intent intent=new Intent(context, HuodongshenqingActivity.class);
                    intent.putExtra("position",p);
                    context.startActivity(intent);
                }else if (list.get(p).getApproval_type().equals("jiaokuan")){
                    Intent intent=new Intent(context, JiaoKuangShenqingActivity.class);
                    intent.putExtra("position",p);
                    context.startActivity(intent);
                }else if (list.get(p).getApproval_type().equals("fapiao")){
                    Intent intent=new Intent(context, FaPiaoShenqingActivity.class);
                    intent.putExtra("position",p);
                    context.startActivity(intent);
                }else if (list.get(p).getApproval_type().equals("free")){
                    Intent intent=new Intent(context, QiTaShenqingActivity.class);
                    intent.putExtra("position",p);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }
    /**
     * Holds the four child views looked up once per inflated row, so rebinding a recycled row
     * skips findViewById.
     */
    public class ViewHolder{
        private TextView textView_shengpiInfo_approval_title;
        private TextView textView_shengpiInfo_approval_note;
        private TextView textView_shengpiInfo_approval_num;
        private RoundImageView imageView_shengpiInfo_admin_img;
    }
}
