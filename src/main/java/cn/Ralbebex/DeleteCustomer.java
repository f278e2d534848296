/*
 * Single-method callback interface; implementers supply deleteGengxin, with no arguments or
 * result.
 */
package cn.Ralbebex;

/**
 * 删除客户
 */
public interface DeleteCustomer {

	public abstract void deleteGengxin();
}
