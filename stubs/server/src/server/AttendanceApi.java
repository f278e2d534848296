// Stand-in company server: attendance: sign-in records, reports, rankings, who is at work, payroll.
package server;

import org.json.JSONObject;

public class AttendanceApi {
	private final CompanyServer s;

	AttendanceApi(CompanyServer s, JSONObject seed) {
		this.s = s;
	}
}
