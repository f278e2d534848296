package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply nottic, with no arguments or result.
 */
public interface NotticState {

	public abstract void nottic();
}
