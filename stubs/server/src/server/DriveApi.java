// Stand-in company server: the network drive, the projection box, the shield and the devices.
package server;

import org.json.JSONObject;

public class DriveApi {
	private final CompanyServer s;

	DriveApi(CompanyServer s, JSONObject seed) {
		this.s = s;
	}
}
