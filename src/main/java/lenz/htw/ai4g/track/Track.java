package lenz.htw.ai4g.track;

import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A race track as the simulator and the AIs see it. Coordinates run from 0 to getWidth() and
 * getHeight(), y up.
 */
public abstract class Track {
	public abstract int getWidth();

	public abstract int getHeight();

	public abstract Point getSpawnPoint();

	/**
	 * The walls. A car that enters one explodes.
	 */
	public abstract Polygon[] getPolygons();

	/**
	 * The bonus zones, which raise the top speed, or null.
	 */
	public abstract Polygon[] getSurface();

	/**
	 * The obstacle zones, which lower the top speed, or null.
	 */
	public abstract Polygon[] getBounds();

	/**
	 * In the order they are to be reached.
	 */
	public abstract Point[] getCheckpoints();

	/**
	 * In milliseconds.
	 */
	public abstract int getTimeLimit();

	/**
	 * Loads a class by name without initialising it. A class that can't be loaded or linked
	 * throws an IllegalArgumentException.
	 */
	public static Class loadClass(String className) {
		try {
			return Class.forName(className, false, Track.class.getClassLoader());
		}
		catch (ClassNotFoundException | LinkageError e) {
			throw new IllegalArgumentException("Unable to load class " + className, e);
		}
	}

	public static Collection loadClasses(Collection classNames) {
		final List classes = new ArrayList(classNames.size());
		for (Iterator it = classNames.iterator(); it.hasNext();) {
			classes.add(loadClass((String) it.next()));
		}
		return classes;
	}
}
