/*
 * Row object for the session table. It carries every stored column except start_time, which the
 * table passes to the long constructor and the constructor then drops. Values are only stored and
 * returned. setTimestamp alone returns this, so it can be chained.
 */
package app.storage;

public class SessionRecord{
	private long timestamp = 0;
	/**
	 * sync starts as "no", while the other strings start empty and every long starts at zero.
	 */
	private String sync = "no", user="", sku = "", observ = "", tipo = "", hmi = "", hmf = "";
	private long hmiti = 0, hmitf = 0, hmfti = 0, hmftf = 0, bti=0, btf = 0;

	public SessionRecord(){
	}

	// startTime no se guarda en el registro
	public SessionRecord(final long startTime, final long timestamp, final String sync, final String user, final String observ, final String tipo, final String sku, final String hmi, final long hmiti, final long hmitf, final String hmf, final long hmfti, final long hmftf,final long bti, final long btf){
		// Arguments reach their setters in column order. startTime is read nowhere, so a record
		// cannot report which start_time row it came from.
		setTimestamp(timestamp);setSync(sync);setUser(user);setObserv(observ);setTipo(tipo);setSku(sku);setHmi(hmi);setHmiti(hmiti);
		setHmitf(hmitf);setHmf(hmf);setHmfti(hmfti);setHmftf(hmftf);setBti(bti);setBtf(btf);

	}

	public void setBtf(long btf) {
		this.btf = btf;
	}

	public void setBti(long bti) {
		this.bti = bti;
	}

	public void setHmf(String hmf) {
		this.hmf = hmf;
	}

	public void setHmftf(long hmftf) {
		this.hmftf = hmftf;
	}

	public void setHmfti(long hmfti) {
		this.hmfti = hmfti;
	}

	public void setHmi(String hmi) {
		this.hmi = hmi;
	}

	public void setHmitf(long hmitf) {
		this.hmitf = hmitf;
	}

	public void setHmiti(long hmiti) {
		this.hmiti = hmiti;
	}

	public void setObserv(String observ) {
		this.observ = observ;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	/**
	 * Unlike the other setters, which return void, this returns the record itself, so new
	 * SessionRecord().setTimestamp(t) works as one expression.
	 */
	public SessionRecord setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public long getBtf() {
		return btf;
	}

	public long getBti() {
		return bti;
	}

	public String getHmf() {
		return hmf;
	}

	public long getHmftf() {
		return hmftf;
	}

	public long getHmfti() {
		return hmfti;
	}

	public String getHmi() {
		return hmi;
	}

	public long getHmitf() {
		return hmitf;
	}

	public long getHmiti() {
		return hmiti;
	}

	public String getObserv() {
		return observ;
	}

	public String getSku() {
		return sku;
	}

	public String getSync() {
		return sync;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTipo() {
		return tipo;
	}

	public String getUser() {
		return user;
	}
}
