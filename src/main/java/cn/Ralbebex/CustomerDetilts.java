package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply genxin, with no arguments or result.
 */
public interface CustomerDetilts {
	public abstract void genxin();

}
