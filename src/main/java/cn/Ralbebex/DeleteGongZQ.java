package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply deletegzq, with no arguments or result.
 */
public interface DeleteGongZQ {

	public abstract void deletegzq();
}
