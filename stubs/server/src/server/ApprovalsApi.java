// Stand-in company server: approvals: templates, applications and their decisions.
package server;

import org.json.JSONObject;

public class ApprovalsApi {
	private final CompanyServer s;

	ApprovalsApi(CompanyServer s, JSONObject seed) {
		this.s = s;
	}
}
