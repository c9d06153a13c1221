/*
 * Holds one record of float readings plus a start time, end time and user, with one plain getter
 * and setter per field and no checks or derived values. The full constructor passes every argument
 * through its setter, so any logic later added to a setter also applies at construction. Nothing
 * here relates startTime to endTime, so callers must keep their order themselves.
 */
package app.storage;

/**
 * Plain holder for one set of values tied to a start and end time. Every field starts at zero or
 * an empty user, so a no-argument instance reads as all zeros.
 */
public class Measurements{

	/**
	 * Both times are longs with no unit fixed here. They are stored exactly as passed, and neither
	 * constructor checks that endTime is not before startTime.
	 */
	private long startTime = 0 , endTime = 0;
	/**
	 * Defaults to the empty string, but setUser stores whatever it is given, including null, so
	 * getUser can return null after a set.
	 */
	private String user = "";
	private float poorSignal = 0;
	private float raw = 0;
	private float meditation = 0;
	private float attention = 0;
	private float delta = 0;
	private float theta = 0;
	private float lowAlpha = 0;
	private float highAlpha = 0;
	private float lowBeta = 0;
	private float highBeta = 0;
	private float lowGamma = 0;
	private float middleGamma = 0;
	private float rr = 0;

	/**
	 * Leaves every field at its declared default: zero for each number and "" for user.
	 */
	public Measurements(){
	}

	/**
	 * Argument order differs from field order: poorSignal comes last here, after rr, so positional
	 * callers must not follow the field list.
	 */
	public Measurements(long startTime, long endTime, String user,float raw, float meditation, float attention, float delta
			, float theta, float lowAlpha, float highAlpha, float lowBeta, float highBeta, float lowGamma, float middleGamma
			, float rr, float poorSignal){

		// The order of these setter calls does not change the result, since each setter writes one
		// field and reads no other.
		setStartTime(startTime);setUser(user);setEndTime(endTime);setRaw(raw);setMeditation(meditation);setAttention(attention);
		setDelta(delta);setTheta(theta);setLowAlpha(lowAlpha);setHighAlpha(highAlpha);setLowBeta(lowBeta);setHighBeta(highBeta);
		setLowGamma(lowGamma);setMiddleGamma(middleGamma);setRr(rr);setPoorSignal(poorSignal);
	}

	public void setRaw(float raw) {
		this.raw = raw;
	}

	public void setRr(float rr) {
		this.rr = rr;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTheta(float theta) {
		this.theta = theta;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public float getPoorSignal() {
		return poorSignal;
	}

	public float getAttention() {
		return attention;
	}

	public float getDelta() {
		return delta;
	}

	public float getHighAlpha() {
		return highAlpha;
	}

	public float getHighBeta() {
		return highBeta;
	}

	public float getLowAlpha() {
		return lowAlpha;
	}

	public float getLowBeta() {
		return lowBeta;
	}

	public float getLowGamma() {
		return lowGamma;
	}

	public float getMeditation() {
		return meditation;
	}

	public float getMiddleGamma() {
		return middleGamma;
	}

	public float getRaw() {
		return raw;
	}

	public float getRr() {
		return rr;
	}

	public long getStartTime() {
		return startTime;
	}

	public float getTheta() {
		return theta;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getUser() {
		return user;
	}

	public void setPoorSignal(float poorSignal) {
		this.poorSignal = poorSignal;
	}

	public void setAttention(float attention) {
		this.attention = attention;
	}

	public void setDelta(float delta) {
		this.delta = delta;
	}

	public void setHighAlpha(float highAlpha) {
		this.highAlpha = highAlpha;
	}

	public void setHighBeta(float highBeta) {
		this.highBeta = highBeta;
	}

	public void setLowAlpha(float lowAlpha) {
		this.lowAlpha = lowAlpha;
	}

	public void setLowBeta(float lowBeta) {
		this.lowBeta = lowBeta;
	}

	public void setLowGamma(float lowGamma) {
		this.lowGamma = lowGamma;
	}

	public void setMeditation(float meditation) {
		this.meditation = meditation;
	}

	public void setMiddleGamma(float middleGamma) {
		this.middleGamma = middleGamma;
	}
}
