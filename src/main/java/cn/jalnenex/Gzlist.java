/*
 * One work-circle share, fixed at construction: author details, text, images, comments and the
 * people linked to it. The constructor stores the arrays and lists it is given as they are. Later
 * changes by the caller therefore show through the getters, which hand back those same objects.
 */
package cn.jalnenex;

import java.util.List;

/**
 * 工作圈的一条分享
 */
public class Gzlist {
	private String name;
	private String image;
	private String content;
	private String time;
	private String job;
	private String imgnum;
	/**
	 * Nothing here ties the lengths of imgs and thumb_imgs to each other or to imgnum, which is a
	 * string.
	 */
	private String[] imgs;
	private String[] thumb_imgs;
	private String id;
	private List<Commit> commits;
	/**
	 * listname and listworkid are separate lists, and nothing here keeps them the same length.
	 */
	private List<String> listname;
	private List<String> listworkid;
	private String addr;
	private String umac;
	private String from;

	public Gzlist(String name, String image, String content, String time,
			String job, String imgnum, String[] imgs, String[] thumb_imgs,
			String id, List<Commit> commits, List<String> listname,
			List<String> listworkid, String addr, String umac, String from) {
		this.name = name;
		this.image = image;
		this.content = content;
		this.time = time;
		this.job = job;
		this.imgnum = imgnum;
		this.imgs = imgs;
		this.thumb_imgs = thumb_imgs;
		this.id = id;
		this.commits = commits;
		this.listname = listname;
		this.listworkid = listworkid;
		this.addr = addr;
		this.umac = umac;
		this.from = from;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getJob() {
		return job;
	}

	public String getImgnum() {
		return imgnum;
	}

	public String[] getImgs() {
		return imgs;
	}

	public String[] getThumb_imgs() {
		return thumb_imgs;
	}

	public String getId() {
		return id;
	}

	public List<Commit> getCommits() {
		return commits;
	}

	public List<String> getListname() {
		return listname;
	}

	public List<String> getListworkid() {
		return listworkid;
	}

	public String getAddr() {
		return addr;
	}

	public String getUmac() {
		return umac;
	}

	public String getFrom() {
		return from;
	}
}
