/*
 * Binds ShenqingInfo entries to rows and makes each row open one of six detail activities. A row
 * shows title, a dash-prefixed note, a note text, creation time, a bracketed status and a type
 * icon. The approval type string drives three decisions in getView: how the note text is cut from
 * getApproval_note_json, which icon is shown and which activity a tap starts. Rows are recycled
 * through a ViewHolder kept in the view's tag. Any view that getView sets only inside a matching
 * branch therefore keeps its old value on a reused row when no branch matches.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.ShenqingInfo;
import cn.allerex.R;
import cn.allerex.shenpi.MyBaoxiaoShenqingActivity;
import cn.allerex.shenpi.MyFapiaoShenqingActivity;
import cn.allerex.shenpi.MyJiaokuangShenqingActivity;
import cn.allerex.shenpi.MyQingjiaShenqingActivity;
import cn.allerex.shenpi.MyQitashenqingActivity;
import cn.allerex.shenpi.MyhuodongshengqingActivity;
import cn.beldelix.RoundImageView;

import java.util.List;

public class ShenqingInfoAdapter extends BaseAdapter {
    private List<ShenqingInfo> shenqingInfos;
    private Context context;


    public ShenqingInfoAdapter(List<ShenqingInfo> shenqingInfos, Context context) {
        this.shenqingInfos = shenqingInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return shenqingInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return shenqingInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so it does not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflate and look up the six children only when no recycled view is supplied. Otherwise
        // reuse the holder kept in the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_shenqinginfo, parent, false);
            mHolder.textView_shenqinginfo_date_start = (TextView) convertView.findViewById(R.id.textView_shenqinginfo_date_start);
            mHolder.textView_shenqinginfo_approval_note = (TextView) convertView.findViewById(R.id.textView_shenqinginfo_approval_note);
            mHolder.textView_shenqinginfo_title = (TextView) convertView.findViewById(R.id.textView_shenqinginfo_title);
            mHolder.textView_shenqinginfo_note = (TextView) convertView.findViewById(R.id.textView_shenqinginfo_note);
            mHolder.textView_shenqinginfo_stat = (TextView) convertView.findViewById(R.id.textView_shenqinginfo_stat);
            mHolder.imageView_shenqinginfo_admin_img = (RoundImageView) convertView.findViewById(R.id.imageView_shenqinginfo_admin_img);
            mHolder.imageView_shenqinginfo_admin_img.setType(RoundImageView.TYPE_ROUND);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.textView_shenqinginfo_title.setText(shenqingInfos.get(position).getApproval_title());
        // The note always gets a leading dash, e.g. "abc" becomes "-abc". A null note becomes
        // "-null" through string concatenation.
        mHolder.textView_shenqinginfo_note.setText("-" + shenqingInfos.get(position).getApproval_note());
        // For huodong and free, only the text after the first "$" in the JSON note is shown:
        // "x$y$z" yields "y$z". With no "$", indexOf returns -1, so substring(0) shows the whole
        // string. getApproval_type() must not be null.
        if (shenqingInfos.get(position).getApproval_type().equals("huodong")) {
            String huodongshuoming = shenqingInfos.get(position).getApproval_note_json().substring(shenqingInfos.get(position).getApproval_note_json().indexOf("$") + 1);
            mHolder.textView_shenqinginfo_approval_note.setText(huodongshuoming);
        } else if (shenqingInfos.get(position).getApproval_type().equals("free")) {
            String shiyou = shenqingInfos.get(position).getApproval_note_json().substring(shenqingInfos.get(position).getApproval_note_json().indexOf("$") + 1);
            mHolder.textView_shenqinginfo_approval_note.setText(shiyou);
        } else {
            // All other types show the JSON note string unchanged.
            mHolder.textView_shenqinginfo_approval_note.setText(shenqingInfos.get(position).getApproval_note_json());
        }
        mHolder.textView_shenqinginfo_date_start.setText(shenqingInfos.get(position).getCtime());
        // Four known status words are shown wrapped in brackets. Any other value leaves the status
        // view as it was, which on a reused row is the previous entry's status. getStat() must not
        // be null.
        if (shenqingInfos.get(position).getStat().equals("中止")) {
            mHolder.textView_shenqinginfo_stat.setText("[中止]");
        } else if (shenqingInfos.get(position).getStat().equals("等待")) {
            mHolder.textView_shenqinginfo_stat.setText("[等待]");
        } else if (shenqingInfos.get(position).getStat().equals("完成")) {
            mHolder.textView_shenqinginfo_stat.setText("[完成]");
        }else if (shenqingInfos.get(position).getStat().equals("进行")) {
            mHolder.textView_shenqinginfo_stat.setText("[进行]");
        }
        final int p = position;

        // Each of the six types sets its icon and a new click listener that captures this row's
        // index, replacing the listener a recycled row had. A type outside the six sets neither. A
        // reused row then keeps the old icon and the old listener, which still opens the activity
        // for the previous entry's position.
        if (shenqingInfos.get(position).getApproval_type().equals("baoxiao")) {
            mHolder.imageView_shenqinginfo_admin_img.setImageResource(R.drawable.baoxiaoo);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the row index goes to the detail activity, under the extra "position".
                    // All six branches use the same key.
                    Intent intent = new Intent(context, MyBaoxiaoShenqingActivity.class);
                    intent.putExtra("position", p);
                    context.startActivity(intent);
                }
            });
        } else if (shenqingInfos.get(position).getApproval_type().equals("qingjia")) {
            mHolder.imageView_shenqinginfo_admin_img.setImageResource(R.drawable.qingjiaa);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyQingjiaShenqingActivity.class);
                    intent.putExtra("position", p);
                    context.startActivity(intent);
                }
            });
        } else if (shenqingInfos.get(position).getApproval_type().equals("huodong")) {
            mHolder.imageView_shenqinginfo_admin_img.setImageResource(R.drawable.huodong);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyhuodongshengqingActivity.class);
                    intent.putExtra("position", p);
                    context.startActivity(intent);
                }
            });
        } else if (shenqingInfos.get(position).getApproval_type().equals("jiaokuan")) {
            mHolder.imageView_shenqinginfo_admin_img.setImageResource(R.drawable.jiaokuang);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyJiaokuangShenqingActivity.class);
                    intent.putExtra("position", p);
                    context.startActivity(intent);
                }
            });
        } else if (shenqingInfos.get(position).getApproval_type().equals("fapiao")) {
            mHolder.imageView_shenqinginfo_admin_img.setImageResource(R.drawable.fapiao);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyFapiaoShenqingActivity.class);
                    intent.putExtra("position", p);
                    context.startActivity(intent);
                }
            });
        } else if (shenqingInfos.get(position).getApproval_type().equals("free")) {
            mHolder.imageView_shenqinginfo_admin_img.setImageResource(R.drawable.zidingyi);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyQitashenqingActivity.class);
                    intent.putExtra("position", p);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the six child views of one row so rebinding skips findViewById.
     */
    public class ViewHolder {
        private TextView textView_shenqinginfo_date_start;
        private TextView textView_shenqinginfo_approval_note;
        private TextView textView_shenqinginfo_title;
        private TextView textView_shenqinginfo_note;
        private TextView textView_shenqinginfo_stat;
        private RoundImageView imageView_shenqinginfo_admin_img;
    }

}
