/*
 * Holds one comment on a work-circle post: its text, the commenter's name and an image value.
 */
package cn.jalnenex;

/**
 * 工作圈的一条评论
 */
public class Commit {
	private String topic;
	private String name;
	private String img;

	/**
	 * The empty constructor leaves every field null. topic and name can be set later, but img has
	 * no setter, so only the three-argument constructor fills it.
	 */
	public Commit() {
	}

	public Commit(String topic, String name, String img) {
		this.topic = topic;
		this.name = name;
		this.img = img;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}
}
