/*
 * Mutable in-memory profile of name, email, id, token, photo bytes and a timestamp, with getters
 * and setters that store and return values as given.
 */
package app.storage;

/**
 * In-memory profile. timestamp defaults to the time of construction, and id defaults to "#".
 */
public class Profile{
	/**
	 * Read from System.currentTimeMillis() when the object is built, so it holds the construction
	 * time until setTimestamp replaces it.
	 */
	private long timestamp = System.currentTimeMillis();
	private String name = "", email = "", token = "", id ="#";
	/**
	 * Stays null until setPhoto is called. getPhoto returns this same array reference, so a
	 * caller's changes to the array show through.
	 */
	private byte [] photo = null;

	public String getEmail() {
		return email;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
