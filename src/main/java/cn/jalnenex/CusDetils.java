/*
 * Read-only record of one follow-up event, set once through the constructor. The name, event text,
 * style and time are strings, while id is an int.
 */
package cn.jalnenex;

/** 客户或公司的跟进事件 */
public class CusDetils {
	private String name;
	private String event;
	private String style;
	private String time;
	private int id;

	public CusDetils(String name, String event, String style, String time, int id) {
		this.name = name;
		this.event = event;
		this.style = style;
		this.time = time;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getEvent() {
		return event;
	}

	public String getStyle() {
		return style;
	}

	public String getTime() {
		return time;
	}

	public int getId() {
		return id;
	}
}
