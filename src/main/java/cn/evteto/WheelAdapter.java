package cn.evteto;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

	/**
	 * @return 总元素数
	 */
	int getItemsCount();
	
	/**
	 * @return 获取指定位置的元素
	 * @param index 元素在集合中的索引
	 */
	String getItem(int index);

	/**
	 *
	 * @return 最大长度
	 */
	int getMaximumLength();
}
