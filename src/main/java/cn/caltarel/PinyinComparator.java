/*
 * Orders Minci entries by their first-char value: "@" sorts first, "#" sorts last, all other
 * values use String.compareTo, and equal values tie. A null value throws NullPointerException at
 * the first equals call.
 */
package cn.caltarel;

import cn.jalnenex.Minci;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Minci> {

	@Override
	public int compare(Minci o1, Minci o2) {
		// 相同的首字母（也包括两个 "#" 或两个 "@"）排在一起，不分先后
		if (o1.getFirst_char_by_uname().equals(o2.getFirst_char_by_uname())) {
			return 0;
		}
		// This runs after the equality test, so o1 "@" with o2 "B" gives -1, while o1 "#" with o2
		// "@" fails this test and returns 1 below.
		if(o1.getFirst_char_by_uname().equals("@")||o2.getFirst_char_by_uname().equals("#")){
			return -1;
		}else if(o1.getFirst_char_by_uname().equals("#")||o2.getFirst_char_by_uname().equals("@")){
			return 1;
		}else{	
			return o1.getFirst_char_by_uname().compareTo(o2.getFirst_char_by_uname());
		}
	}

}
