package cn.evteto;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * 滚轮视图适配器接口
 */
public interface WheelViewAdapter {

	/**
	 * @return the number of items在数据集
	 */
	int getItemsCount();

	/**
	 * Get a View that displays the data at the specified position in the data set. 获取View
	 * @param index 在项目列表中的位置
	 * @param convertView 视图将被回收/修改(if necessary)
	 * @param parent 父节点
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 *  获取null项目view
	 * @param convertView 可复用的视图
	 * @param parent 父节点
	 * @return 空项目的视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter. 注册观察者
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter. 注销观察者
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
