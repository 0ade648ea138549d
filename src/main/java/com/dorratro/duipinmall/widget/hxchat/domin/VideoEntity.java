/*
 * Plain public-field holder for a video's id, title, path, size and duration.
 */
package com.dorratro.duipinmall.widget.hxchat.domin;

public class VideoEntity {
	public int ID;
	public String title;
	public String filePath;
	public int size;
	public int duration;
}
