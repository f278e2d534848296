/*
 * Holds four string fields with getters, setters and a toString that prints all four.
 * is_currently_device is a String rather than a boolean, so any flag test on it is a string
 * comparison. The accessors for _ctime are get_ctime and set_ctime.
 */
package cn.jalnenex;

public class OdunItem {
	
	private String    mac;
	private String    devname;
	private String    is_currently_device;
	private String    _ctime;
	
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getDevname() {
		return devname;
	}
	public void setDevname(String devname) {
		this.devname = devname;
	}
	public String getIs_currently_device() {
		return is_currently_device;
	}
	public void setIs_currently_device(String is_currently_device) {
		this.is_currently_device = is_currently_device;
	}
	public String get_ctime() {
		return _ctime;
	}
	public void set_ctime(String _ctime) {
		this._ctime = _ctime;
	}
	@Override
	public String toString() {
		return "OdunItem [mac=" + mac + ", devname=" + devname
				+ ", is_currently_device=" + is_currently_device + ", _ctime="
				+ _ctime + "]";
	}
	
	

	
}
