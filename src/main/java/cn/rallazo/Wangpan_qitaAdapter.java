/*
 * Shows rows of Wangpan_qita files with name, modification time, size and an icon chosen from the
 * file's extension. getView inflates the shared file-row layout only for new rows, keeps the four
 * views in a ViewHolder in the tag, and rebinds all of them on each call. Tapping a row opens
 * nothing. It only shows a short toast saying the file cannot be opened here and must be viewed on
 * the web.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.Wangpan_qita;
import cn.allerex.R;

import java.util.List;

public class Wangpan_qitaAdapter extends BaseAdapter {

	private List<Wangpan_qita> list;
	private Context context;
	public Wangpan_qitaAdapter(List<Wangpan_qita> list, Context context) {
		super();
		this.list = list;
		this.context = context;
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
		
		// New rows are inflated and their views looked up once; recycled rows take their holder
		// back from the tag.
		ViewHolder mHolder;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_fragment_wendan, parent, false);
			mHolder.textView_wangpan_zuijin_filename = (TextView) convertView.findViewById(R.id.textView_wangpan_zuijin_filename);
			mHolder.textView_wangpan_zuijin_fsize = (TextView) convertView.findViewById(R.id.textView_wangpan_zuijin_fsize);
			mHolder.textView_wangpan_zuijin_mtime = (TextView) convertView.findViewById(R.id.textView_wangpan_zuijin_mtime);
			mHolder.imageView_wangpan_zuijin_url = (ImageView) convertView.findViewById(R.id.imageView_wangpan_zuijin_url);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.textView_wangpan_zuijin_filename.setText(list.get(position).getFilename());
		mHolder.textView_wangpan_zuijin_mtime.setText(list.get(position).getMtime());
		mHolder.textView_wangpan_zuijin_fsize.setText(list.get(position).getFsize());
		// getEx() must not be null, because the chain below calls equals on it.
		String ex = list.get(position).getEx();
		//判断文件类型加图标
		if(ex.equals(".png") || ex.equals(".jpg") || ex.equals(".jpeg")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_9);
		}else if(ex.equals(".js") || ex.equals(".html")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_10);
		}else if(ex.equals(".docx") || ex.equals(".dox")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_11);
		}else if(ex.equals(".txt")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_1);
		}else if(ex.equals(".mp3")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_3);
		}else if(ex.equals(".xls")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_4);
		}else if(ex.equals(".zip") || ex.equals(".rar")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_5);
		}else if(ex.equals(".ppt")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_6);
		}else if(ex.equals(".apk")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_7);
		}else if(ex.equals(".ai") || ex.equals(".eps") || ex.equals(".sag")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_8);
		}else if(ex.equals(".psd")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_9);
		}else if(ex.equals(".pdf")){
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_12);
		}else{
			mHolder.imageView_wangpan_zuijin_url.setImageResource(R.drawable.img_2);
		}
		
		// A new listener is set on every bind and it ignores the position, so every row behaves
		// the same when tapped.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "本文件不支持打开，请上web查看", Toast.LENGTH_SHORT).show();
			}
		});
		
		return convertView;
	}
	public class ViewHolder{
		private TextView textView_wangpan_zuijin_filename;
		private TextView textView_wangpan_zuijin_fsize;
		private TextView textView_wangpan_zuijin_mtime;
		private ImageView imageView_wangpan_zuijin_url;
	}
	
}
