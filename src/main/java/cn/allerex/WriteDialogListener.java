package cn.allerex;

/**
 * 类名：WriteDialogListener<br>
 * 类描述：自定义的手写板监听接口.<br>
 */
public interface WriteDialogListener{

	/**
	 * 函数名：onPaintDone<br>
	 * 功能描述：单击完成时触发的方法<br>
	 * @param bitmap	手写的结果
	 */
	public void onPaintDone(Object bitmap);

	/**
	 * 函数名：onPaintCancel<br>
	 * 功能描述：单击取消时触发的方法<br>
	 */
	public void onPaintCancel();

}
