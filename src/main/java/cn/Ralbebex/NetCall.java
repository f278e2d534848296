package cn.Ralbebex;

/**
 * Callback interface whose getNet takes a boxed Boolean, so null can be passed.
 */
public interface NetCall {

	public abstract void getNet(Boolean isNet);
}
