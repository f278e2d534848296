/*
 * Binds a ranked list of Minci records into the same row layout as MinciAdapter but without letter
 * headers, showing name, department, job, time, avatar and a rank number. The rank comes from the
 * position alone, so the list must arrive already ordered. On each bind the current user's name is
 * read from SharedPreferences, and a row whose name equals it gets a highlight colour on the name.
 */
package cn.rallazo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalnenex.Minci;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;
import cn.beldelix.SharedPreferencesUtils;

import java.util.List;

public class MinciAdapter2 extends BaseAdapter {
    private List<Minci> list = null;
    private Context context;

    public MinciAdapter2(Context context, List<Minci> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_minci_layout, parent, false);
            mHolder.uname = (TextView) convertView
                    .findViewById(R.id.textView_minci_uname);
            mHolder.departement = (TextView) convertView
                    .findViewById(R.id.textView_minci_departement);
            mHolder.job = (TextView) convertView
                    .findViewById(R.id.textView_minci_job);
            mHolder.img = (RoundImageView) convertView
                    .findViewById(R.id.imageView_minci_title);
            mHolder.img.setType(RoundImageView.TYPE_CIRCLE);
            mHolder.minci = (TextView) convertView
                    .findViewById(R.id.textView_minci_mc);
            mHolder.time = (TextView) convertView
                    .findViewById(R.id.textView_time);
            mHolder.textView_item_top = (TextView) convertView
                    .findViewById(R.id.textView_item_top);
            // The header is hidden once at inflation and nothing later shows it, so recycled rows
            // keep it hidden.
            mHolder.textView_item_top.setVisibility(View.GONE);
            mHolder.imageView_item_minci_on_line_type = (ImageView) convertView
                    .findViewById(R.id.imageView_item_minci_on_line_type);
            convertView.setTag(mHolder);
            if (position == 0) {
                int f = Color.parseColor("#666666");
                mHolder.minci.setTextColor(f);
                int t = Color.parseColor("#222222");
                mHolder.time.setTextColor(t);
            }
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        Minci minci = list.get(position);
        // "加载。。" is the fallback when no uname is stored; only a record with exactly that name
        // would then be highlighted.
        String myName = (String) SharedPreferencesUtils.get(context, "uname", "加载。。");
        // Both branches set the colour, so a recycled row that once held the user's name does not
        // keep the highlight.
        if (myName != null && myName.equals(minci.getName())) {
            mHolder.uname.setTextColor(context.getResources().getColor(R.color.mici_myName_color));
        } else {
            // The layout's default colour, which the department text never changes from.
            mHolder.uname.setTextColor(mHolder.departement.getTextColors());
        }
        mHolder.uname.setText(minci.getName());
        mHolder.departement.setText(minci.getDepartment());
        mHolder.job.setText(minci.getJos());
        mHolder.time.setText(minci.getTime());
        // Only an exact empty string selects ic_launcher; a value such as " " still goes to the
        // loader.
        if (!minci.getImg().equals("")) {
            BitmapHelper.getBitmapUtils().display(mHolder.img,
                    minci.getImg());
        } else {
            mHolder.img.setImageResource(R.drawable.ic_launcher);
        }
        // 排序后添加数字排序
        int mc = position + 1;
        // Ranks are 1-based: position 0 shows "1" and position 9 shows "10", while from position
        // 10 on (mc 11) the text is cleared, which also wipes a number left on a recycled row.
        if (mc < 11) {
            mHolder.minci.setText(mc + "");
        } else {
            mHolder.minci.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        private RoundImageView img;
        private TextView departement;
        private TextView job;
        private TextView uname;
        private TextView textView_item_top, time;
        private TextView minci;
        private ImageView imageView_item_minci_on_line_type;// 机型

    }
}
