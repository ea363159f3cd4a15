/*
 * Mutable holder for the four portal login values: auth key, portal name, email and password.
 * MesseDatabase.loadUserProfile() returns it, and both the GET URL built in VmpParser and the POST
 * request XML in VmpRequest read every field from it.
 */
package de.elmenex.messeapp.core.vmp;

public class PortalCredentials {

	private String authKey;
	private String portalName;
	private String email;
	private String password;

	public PortalCredentials(String authKey, String portalName, String email, String password) {
		this.authKey = authKey;
		this.portalName = portalName;
		this.email = email;
		this.password = password;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getPortalName() {
		return portalName;
	}

	public void setPortalName(String portalName) {
		this.portalName = portalName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
