/*
 * A 1000×800 track. Two wall polygons split the 40-unit border at the diagonal corners, and two
 * octagons stand left and right of center. The spawn point at (500,400) lies in the gap between
 * them, whose x range is 400 to 600.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class Track12 extends BaseTrack {
	public Track12() {
		polygons = new Polygon[]{
		createPolygon(0, 0, 1000, 0, 1000, 800, 960, 760, 960, 40, 40, 40),
		createPolygon(0, 0, 40, 40, 40, 760, 960, 760, 1000, 800, 0, 800),
		createPolygon(200, 450, 200, 350, 250, 300, 350, 300, 400, 350, 400, 450, 350, 500, 250, 500),
		createPolygon(600, 450, 600, 350, 650, 300, 750, 300, 800, 350, 800, 450, 750, 500, 650, 500) };
		createMesh();
	}

	@Override
	public final int getWidth() {
		return 1000;
	}

	@Override
	public final int getHeight() {
		return 800;
	}

	@Override
	public final Point getSpawnPoint() {
		return new Point(500, 400);
	}
}
