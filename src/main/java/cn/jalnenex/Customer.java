/*
 * Read-only contact record filled once through its constructor. Unlike Company, it keeps a company
 * name instead of an address and exposes create_img through a getter.
 */
package cn.jalnenex;

/** 联系人（客户） */
public class Customer {
	private String name;
	private String company;
	private String introduces;
	private String create_img;
	private String phone;
	/**
	 * itemId is the only numeric field; all the others are strings.
	 */
	private int itemId;

	public Customer(String name, String company, String introduces,
			String create_img, String phone, int itemId) {
		this.name = name;
		this.company = company;
		this.introduces = introduces;
		this.create_img = create_img;
		this.phone = phone;
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public String getCompany() {
		return company;
	}

	public String getIntroduces() {
		return introduces;
	}

	public String getCreate_img() {
		return create_img;
	}

	public String getPhone() {
		return phone;
	}

	public int getItemId() {
		return itemId;
	}
}
