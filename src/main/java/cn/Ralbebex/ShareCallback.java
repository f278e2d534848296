package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply zan, with no arguments or result.
 */
public interface ShareCallback {

	public abstract void zan();
}
