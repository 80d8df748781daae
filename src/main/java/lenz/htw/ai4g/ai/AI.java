package lenz.htw.ai4g.ai;

/**
 * The base of every driving AI. A subclass has a public constructor taking an Info, calls
 * enlist in it, and lives in a package whose name ends with one of its matriculation numbers.
 */
public abstract class AI {
	/**
	 * What the AI may read of its car and the track.
	 */
	protected final Info info;

	/**
	 * Set in update(), each from -1 to 1: full reverse to full throttle, full right to full left.
	 */
	protected float throttle;
	protected float steering;

	private Enlistment enlistedFor;

	public AI(Info info) {
		this.info = info;
	}

	protected final void enlist(Enlistment enlistment) {
		this.enlistedFor = enlistment;
	}

	/**
	 * Null until enlist is called.
	 */
	public final Enlistment getEnlistedFor() {
		return enlistedFor;
	}

	/**
	 * The authors' matriculation numbers; null skips the package name check.
	 */
	public abstract int[] getMatrikelnummern();

	/**
	 * The name shown on screen.
	 */
	public abstract String getName();

	/**
	 * Called every frame while the car races: sets throttle and steering.
	 */
	public abstract void update();
}
