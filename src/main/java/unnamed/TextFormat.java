package unnamed;

public final class TextFormat {
	/**
	 * A time in milliseconds as the clock shows it: 125432 gives 02:05.432.
	 */
	public static String format(int ms) {
		return String.format("%02d:%02d.%03d", ms / 60000, ms / 1000 % 60, ms % 1000);
	}
}
