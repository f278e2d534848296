// Stand-in company server: customers, companies and projects (beyond the generic row store).
package server;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrmApi {
	private final CompanyServer s;

	CrmApi(CompanyServer s, JSONObject seed) {
		this.s = s;
		s.on("/appagent/api-app-project-plan-type-sum.php", r -> typeSum());
	}

	/** Projects of "project_plan" counted by their dates against today: not started, in progress, finished. */
	private Object typeSum() {
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		int wating = 0, start = 0, stop = 0;
		for (JSONObject row : s.rows("project_plan")) {
			int b = day(row.optString("projects_time_s"));
			int e = day(row.optString("projects_time_e"));
			if (today < b) {
				wating++;
			} else if (today == b || today < e) {
				start++;
			} else {
				stop++;
			}
		}
		return CompanyServer.json("data", CompanyServer.json("wating", wating, "start", start, "stop", stop));
	}

	/** "yyyy-MM-dd" (a time after it left out) as the number yyyyMMdd. */
	static int day(String date) {
		return Integer.parseInt(date.replaceAll("[^0-9]", "").substring(0, 8));
	}
}
