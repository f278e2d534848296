/*
 * Wraps one Integer error code; the no-argument constructor leaves it null until the setter
 * assigns one.
 */
package cn.jalnenex;

public class UploadSuccessInfo {
	private Integer error;

	public UploadSuccessInfo(Integer error) {
		super();
		this.error = error;
	}

	public UploadSuccessInfo() {
		super();
	}

	public Integer getError() {
		return error;
	}

	public void setError(Integer error) {
		this.error = error;
	}
}
