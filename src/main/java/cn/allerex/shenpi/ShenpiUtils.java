package cn.allerex.shenpi;

import cn.jalnenex.ShengpiPeople;

import java.util.List;

public class ShenpiUtils {
	//将审批人转换成一字符串，以&分隔
	public static  String getShenpiRen(List<ShengpiPeople> shengpiPeoples){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < shengpiPeoples.size(); i++) {
			String uname = shengpiPeoples.get(i).getUname();
			sb.append(uname+"&");
		}
		// Drops the trailing "&". Example: names a, b give "a&b"; an empty list gives "".
		int end = sb.lastIndexOf("&");
		if (end < 0) {
			return sb.toString();
		}
		String s = sb.substring(0,end);
		return s;
	}
}
