package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply refreshTouxiang, with no arguments or
 * result.
 */
public interface TouxiangCallback {
	public abstract void refreshTouxiang();
}
