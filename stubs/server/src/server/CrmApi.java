// Stand-in company server: customers, companies and projects (beyond the generic row store).
package server;

import org.json.JSONObject;

public class CrmApi {
	private final CompanyServer s;

	CrmApi(CompanyServer s, JSONObject seed) {
		this.s = s;
	}
}
