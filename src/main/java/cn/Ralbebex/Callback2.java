package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply click, with no arguments or result.
 */
public interface Callback2 {
	public abstract void click();

}
