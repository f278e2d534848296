package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply bianji, which takes and returns nothing.
 */
public interface BianJi {
	public abstract void bianji();

}
