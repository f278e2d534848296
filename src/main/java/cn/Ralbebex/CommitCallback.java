package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply commit, with no arguments or result.
 */
public interface CommitCallback {
	public abstract void commit();
}
