/*
 * Pairs two strings, nString and pString. The only constructor takes both, so no instance can be
 * created empty; setters can replace either value later, and toString prints both.
 */
package cn.jalnenex;

public class KeHuTXL {

	private String nString;
	private String pString;

	public KeHuTXL(String nString, String pString) {
		super();
		this.nString = nString;
		this.pString = pString;
	}

	public String getnString() {
		return nString;
	}

	public void setnString(String nString) {
		this.nString = nString;
	}

	public String getpString() {
		return pString;
	}

	public void setpString(String pString) {
		this.pString = pString;
	}

	@Override
	public String toString() {
		return "KeHuTXL [nString=" + nString + ", pString=" + pString + "]";
	}

}
