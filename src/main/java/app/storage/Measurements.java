package app.storage;

/**
 * Plain holder for one set of values tied to a start and end time. Every field starts at zero or
 * an empty label, so a no-argument instance reads as all zeros.
 */
public class Measurements{

	private long startTime = 0 , endTime = 0;
	private String label = "";
	private float score = 0;
	private float distance = 0;
	private float speed = 0;
	private float rate = 0;
	private float ratio = 0;
	private float elevation = 0;
	private float heartRate = 0;
	private float cadence = 0;
	private float power = 0;
	private float calories = 0;
	private float fuel = 0;
	private float load = 0;
	private float energy = 0;

	public Measurements(){
	}

	/**
	 * Argument order differs from field order: score comes last here, after energy, so positional
	 * callers must not follow the field list.
	 */
	public Measurements(long startTime, long endTime, String label,float distance, float speed, float rate, float ratio
			, float elevation, float heartRate, float cadence, float power, float calories, float fuel, float load
			, float energy, float score){

		// Each value goes through its setter, so any check later added to a setter also applies
		// here. The setters have no ordering dependency today.
		setStartTime(startTime);setLabel(label);setEndTime(endTime);setDistance(distance);setSpeed(speed);setRate(rate);
		setRatio(ratio);setElevation(elevation);setHeartRate(heartRate);setCadence(cadence);setPower(power);setCalories(calories);
		setFuel(fuel);setLoad(load);setEnergy(energy);setScore(score);
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setEnergy(float energy) {
		this.energy = energy;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setElevation(float elevation) {
		this.elevation = elevation;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public float getScore() {
		return score;
	}

	public float getRate() {
		return rate;
	}

	public float getRatio() {
		return ratio;
	}

	public float getCadence() {
		return cadence;
	}

	public float getCalories() {
		return calories;
	}

	public float getHeartRate() {
		return heartRate;
	}

	public float getPower() {
		return power;
	}

	public float getFuel() {
		return fuel;
	}

	public float getSpeed() {
		return speed;
	}

	public float getLoad() {
		return load;
	}

	public float getDistance() {
		return distance;
	}

	public float getEnergy() {
		return energy;
	}

	public long getStartTime() {
		return startTime;
	}

	public float getElevation() {
		return elevation;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getLabel() {
		return label;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setCadence(float cadence) {
		this.cadence = cadence;
	}

	public void setCalories(float calories) {
		this.calories = calories;
	}

	public void setHeartRate(float heartRate) {
		this.heartRate = heartRate;
	}

	public void setPower(float power) {
		this.power = power;
	}

	public void setFuel(float fuel) {
		this.fuel = fuel;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setLoad(float load) {
		this.load = load;
	}
}
