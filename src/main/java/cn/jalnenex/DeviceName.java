/*
 * Holds two strings, mingzi and oid, and is built either empty or through the two-argument
 * constructor. Equality and hashing are both computed from oid alone, so instances act as set or
 * map keys by that value.
 */
package cn.jalnenex;

public class DeviceName {

	public String getMingzi() {
		return mingzi;
	}

	public void setMingzi(String mingzi) {
		this.mingzi = mingzi;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}
	
	
	public DeviceName(String mingzi, String oid) {
		super();
		this.mingzi = mingzi;
		this.oid = oid;
	}

	public DeviceName() {
		
	}

	private String       mingzi;
	private String       oid;
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		else if(this == obj)
			return true;
		else if(obj instanceof DeviceName){
			DeviceName deviceName = (DeviceName) obj;
			// Only oid is compared, so two instances with the same oid but different mingzi are
			// equal.
			if(this.oid == null ? deviceName.oid == null : this.oid.equals(deviceName.oid)){
				return true;
			}
		}
		return false;
		
	}
	
	@Override
	public int hashCode() {
		return this.oid.hashCode();
	}
}
