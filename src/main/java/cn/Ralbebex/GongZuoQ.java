package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply gong, with no arguments or result.
 */
public interface GongZuoQ {

	public abstract void gong();
}
