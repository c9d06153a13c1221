package app.storage;

/**
 * In-memory profile. timestamp defaults to the time of construction, and separator defaults to
 * "#".
 */
public class Profile{
	private long timestamp = System.currentTimeMillis();
	private String token = "", email = "", name = "", separator ="#";
	private byte [] photo = null;

	public String getEmail() {
		return email;
	}

	public String getSeparator() {
		return separator;
	}

	public String getToken() {
		return token;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getName() {
		return name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Stores the caller's array as given, so later changes to that array show through.
	 */
	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}
}
