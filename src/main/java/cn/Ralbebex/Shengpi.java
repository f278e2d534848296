package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply shengpi, with no arguments or result.
 */
public interface Shengpi {
	public abstract void shengpi();
}
