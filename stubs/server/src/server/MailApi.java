// Stand-in company server: mail, notices, the work circle, the blog and shares.
package server;

import org.json.JSONObject;

public class MailApi {
	private final CompanyServer s;

	MailApi(CompanyServer s, JSONObject seed) {
		this.s = s;
	}
}
