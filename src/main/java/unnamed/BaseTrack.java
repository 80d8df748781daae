package unnamed;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.util.Random;

import lenz.htw.ai4g.track.Track;
import lenz.htw.racing.RaceRenderer;

/**
 * A track built from its layout: the subclass sets the polygons, then calls createMesh().
 */
public abstract class BaseTrack extends Track {
	private static final int CHECKPOINT_COUNT = 10;
	/**
	 * Space that a checkpoint keeps from every wall edge, so a car standing there is clear.
	 */
	private static final int CHECKPOINT_CLEARANCE = 20;

	protected Polygon[] polygons;
	protected Polygon[] bonuses;
	protected Polygon[] obstacles;
	private Point[] checkpoints;

	/**
	 * Takes x, y pairs, counter-clockwise with y up.
	 */
	protected static Polygon createPolygon(int... coordinates) {
		final Polygon polygon = new Polygon();
		for (int i = 0; i < coordinates.length; i += 2) {
			polygon.addPoint(coordinates[i], coordinates[i + 1]);
		}
		return polygon;
	}

	/**
	 * Draws the checkpoints from RaceRenderer.random, so a seed repeats them.
	 */
	protected final void createMesh() {
		final Random random = RaceRenderer.random;
		checkpoints = new Point[CHECKPOINT_COUNT];
		for (int i = 0; i < CHECKPOINT_COUNT; ) {
			final Point point = new Point(
					CHECKPOINT_CLEARANCE + random.nextInt(getWidth() - 2 * CHECKPOINT_CLEARANCE),
					CHECKPOINT_CLEARANCE + random.nextInt(getHeight() - 2 * CHECKPOINT_CLEARANCE));
			if (isClear(point)) {
				checkpoints[i++] = point;
			}
		}
	}

	private boolean isClear(Point point) {
		for (Polygon polygon : polygons) {
			if (polygon.contains(point)) {
				return false;
			}
			for (int i = 0; i < polygon.npoints; i++) {
				final int next = (i + 1) % polygon.npoints;
				if (Line2D.ptSegDist(polygon.xpoints[i], polygon.ypoints[i], polygon.xpoints[next], polygon.ypoints[next], point.x, point.y) < CHECKPOINT_CLEARANCE) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public final Polygon[] getPolygons() {
		return polygons;
	}

	@Override
	public final Polygon[] getSurface() {
		return bonuses;
	}

	@Override
	public final Polygon[] getBounds() {
		return obstacles;
	}

	@Override
	public final Point[] getCheckpoints() {
		return checkpoints;
	}

	@Override
	public int getTimeLimit() {
		return 3 * 60000;
	}
}
