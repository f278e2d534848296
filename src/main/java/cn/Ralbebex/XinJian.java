package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply xinjian, with no arguments or result.
 */
public interface XinJian {
	public abstract void xinjian();
}
