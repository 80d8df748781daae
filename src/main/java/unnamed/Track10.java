/*
 * Defines an open 1000-square field inside a 40-wide frame of two wall polygons, with the spawn
 * point at the centre.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class Track10 extends BaseTrack {
	public Track10() {
		// Track11's frame around an open field.
		polygons = new Polygon[]{
		createPolygon(0, 0, 1000, 0, 1000, 1000, 960, 960, 960, 40, 40, 40),
		createPolygon(0, 0, 40, 40, 40, 960, 960, 960, 1000, 1000, 0, 1000) };
		// Runs after polygons is set, because isClear tests each random checkpoint against them.
		createMesh();
	}

	@Override
	public final int getWidth() {
		return 1000;
	}

	@Override
	public final int getHeight() {
		return 1000;
	}

	@Override
	public final Point getSpawnPoint() {
		return new Point(500, 500);
	}
}
