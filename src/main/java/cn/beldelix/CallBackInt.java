/*
 * Callback interface through which one int result is handed back.
 */
package cn.beldelix;

public interface CallBackInt {
	
	void getIntValue(int i);
}
