/*
 * Single-method callback interface whose implementers supply addgengxin, taking no arguments.
 */
package cn.Ralbebex;

/**
 * 添加联系人的接口
 */
public interface AddLinkman {

	public abstract void addgengxin();

}
