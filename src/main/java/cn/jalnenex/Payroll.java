/*
 * Carries one pay record as twenty-two string fields: four identifying ones, seventeen named
 * amounts and a note. It can be built empty, leaving every field null for setters to fill, or all
 * at once through the full constructor. Amounts are stored as text, with no sums, totals or
 * parsing anywhere in the class. toString prints every field in declaration order.
 */
package cn.jalnenex;

/**
 * 工资
 *
 */
public class Payroll {

	private String uname;   //姓名
	private String month_cn; //月份
	private String gongling;
	private String makingName;
	
	
	/**
	 * Every amount from here to 其它 is a String. A caller computing pay has to parse each value and
	 * decide how to treat null, empty or non-numeric text.
	 */
	private String 全额基本工资;
	private String 全额绩效奖金;
	private String 全勤奖;
	private String 交通补助;
	private String 饭补;
	private String 住房补助;
	private String 加班费;
	private String 企业缴5险;
	private String 企业缴住房公积金;
	private String 扣缺勤;
	private String 扣脱岗;
	private String 扣事故;
	private String 扣5险;
	private String 扣住房公积金;
	private String 扣个人所得税;
	private String 扣奖金;
	private String 其它;
	private String note;
	
	
	
	
	
	/**
	 * Parameters are positional and all String, so the compiler cannot catch two swapped
	 * arguments. Their order matches the field declarations: for example, the fifth argument
	 * becomes 全额基本工资 and the fourteenth becomes 扣缺勤.
	 */
	public Payroll(String uname, String month_cn, String gongling, String makingName, String 全额基本工资, String 全额绩效奖金, String 全勤奖, String 交通补助, String 饭补,
			String 住房补助,String 加班费, String 企业缴5险, String 企业缴住房公积金, String 扣缺勤, 
			String 扣脱岗, String 扣事故, String 扣5险,
			String 扣住房公积金, String 扣个人所得税, String 扣奖金, String 其它, String note) {
		// The explicit super call only runs Object's constructor and has no effect on the fields.
		super();
		this.uname = uname;
		this.month_cn = month_cn;
		this.gongling = gongling;
		this.makingName = makingName;
		this.全额基本工资 = 全额基本工资;
		this.全额绩效奖金 = 全额绩效奖金;
		this.全勤奖 = 全勤奖;
		this.交通补助 = 交通补助;
		this.饭补 = 饭补;
		this.住房补助 = 住房补助;
		this.加班费 = 加班费;
		this.企业缴5险 = 企业缴5险;
		this.企业缴住房公积金 = 企业缴住房公积金;
		this.扣缺勤  = 扣缺勤 ;
		this.扣脱岗  = 扣脱岗 ;
		this.扣事故  = 扣事故 ;
		this.扣5险  = 扣5险 ;
		this.扣住房公积金 = 扣住房公积金;
		this.扣个人所得税 = 扣个人所得税;
		this.扣奖金 = 扣奖金;
		this.其它 = 其它;
		this.note = note;
	}
	/**
	 * Leaves all twenty-two fields null.
	 */
	public Payroll() {
		
	}

	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getMonth_cn() {
		return month_cn;
	}
	public void setMonth_cn(String month_cn) {
		this.month_cn = month_cn;
	}
	public String getGongling() {
		return gongling;
	}
	public void setGongling(String gongling) {
		this.gongling = gongling;
	}
	public String getMakingName() {
		return makingName;
	}
	public void setMakingName(String makingName) {
		this.makingName = makingName;
	}
	/**
	 * Getter and setter names embed the Chinese field names unchanged, as in get全额基本工资, so
	 * bean-style property lookup uses those exact names.
	 */
	public String get全额基本工资() {
		return 全额基本工资;
	}
	public void set全额基本工资(String 全额基本工资) {
		this.全额基本工资 = 全额基本工资;
	}
	public String get全额绩效奖金() {
		return 全额绩效奖金;
	}
	public void set全额绩效奖金(String 全额绩效奖金) {
		this.全额绩效奖金 = 全额绩效奖金;
	}
	public String get全勤奖() {
		return 全勤奖;
	}
	public void set全勤奖(String 全勤奖) {
		this.全勤奖 = 全勤奖;
	}
	public String get交通补助() {
		return 交通补助;
	}
	public void set交通补助(String 交通补助) {
		this.交通补助 = 交通补助;
	}
	public String get饭补() {
		return 饭补;
	}
	public void set饭补(String 饭补) {
		this.饭补 = 饭补;
	}
	public String get住房补助() {
		return 住房补助;
	}
	public void set住房补助(String 住房补助) {
		this.住房补助 = 住房补助;
	}
	public String get加班费() {
		return 加班费;
	}
	public void set加班费(String 加班费) {
		this.加班费 = 加班费;
	}
	public String get企业缴5险() {
		return 企业缴5险;
	}
	public void set企业缴5险(String 企业缴5险) {
		this.企业缴5险 = 企业缴5险;
	}
	public String get企业缴住房公积金() {
		return 企业缴住房公积金;
	}
	public void set企业缴住房公积金(String 企业缴住房公积金) {
		this.企业缴住房公积金 = 企业缴住房公积金;
	}
	public String get扣缺勤() {
		return 扣缺勤;
	}
	public void set扣缺勤(String 扣缺勤) {
		this.扣缺勤 = 扣缺勤;
	}
	public String get扣脱岗() {
		return 扣脱岗;
	}
	public void set扣脱岗(String 扣脱岗) {
		this.扣脱岗 = 扣脱岗;
	}
	public String get扣事故() {
		return 扣事故;
	}
	public void set扣事故(String 扣事故) {
		this.扣事故 = 扣事故;
	}
	public String get扣5险() {
		return 扣5险;
	}
	public void set扣5险(String 扣5险) {
		this.扣5险 = 扣5险;
	}
	public String get扣住房公积金() {
		return 扣住房公积金;
	}
	public void set扣住房公积金(String 扣住房公积金) {
		this.扣住房公积金 = 扣住房公积金;
	}
	public String get扣个人所得税() {
		return 扣个人所得税;
	}
	public void set扣个人所得税(String 扣个人所得税) {
		this.扣个人所得税 = 扣个人所得税;
	}
	public String get扣奖金() {
		return 扣奖金;
	}
	public void set扣奖金(String 扣奖金) {
		this.扣奖金 = 扣奖金;
	}
	public String get其它() {
		return 其它;
	}
	public void set其它(String 其它) {
		this.其它 = 其它;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * Output follows declaration order and includes all twenty-two fields; null fields are printed
	 * as the text null.
	 */
	@Override
	public String toString() {
		return "Payroll [uname=" + uname + ", month_cn=" + month_cn + ", gongling=" + gongling + ", makingName="
				+ makingName + ", 全额基本工资=" + 全额基本工资 + ", 全额绩效奖金=" + 全额绩效奖金 + ", 全勤奖=" + 全勤奖 + ", 交通补助="
				+ 交通补助 + ", 饭补=" + 饭补 + ", 住房补助=" + 住房补助 + ", 加班费=" + 加班费 + ", 企业缴5险=" + 企业缴5险 + ", 企业缴住房公积金="
				+ 企业缴住房公积金 + ", 扣缺勤=" + 扣缺勤 + ", 扣脱岗=" + 扣脱岗 + ", 扣事故=" + 扣事故 + ", 扣5险=" + 扣5险 + ", 扣住房公积金="
				+ 扣住房公积金 + ", 扣个人所得税=" + 扣个人所得税 + ", 扣奖金=" + 扣奖金 + ", 其它=" + 其它 + ", note=" + note + "]";
	}
	
	
	
	
}
