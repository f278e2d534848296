/*
 * Company record that takes all six values in one constructor call. Nothing outside can change
 * them afterwards, because the class has no setters.
 */
package cn.jalnenex;

/** 公司 */
public class Company {
	private String name;
	private String address;
	private String introduces;
	private String create_img;
	private String phone;
	/**
	 * itemId is an int, unlike the text fields, so it is the one value here that can be used
	 * directly as a number.
	 */
	private int itemId;

	public Company(String name, String address, String introduces,
			String create_img, String phone, int itemId) {
		this.name = name;
		this.address = address;
		this.introduces = introduces;
		this.create_img = create_img;
		this.phone = phone;
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getIntroduces() {
		return introduces;
	}

	public String getPhone() {
		return phone;
	}

	public int getItemId() {
		return itemId;
	}
}
