package cn.Ralbebex;

/**
 * Single-method callback interface; implementers supply mails, with no arguments or result.
 */
public interface MailState {

	public abstract void mails();
}
