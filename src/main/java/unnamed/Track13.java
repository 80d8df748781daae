package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class Track13 extends BaseTrack {
	public Track13() {
		// The frame with two 40-wide bars, 160 units clear of it at both ends.
		polygons = new Polygon[]{
		createPolygon(0, 0, 1000, 0, 1000, 1000, 960, 960, 960, 40, 40, 40),
		createPolygon(0, 0, 40, 40, 40, 960, 960, 960, 1000, 1000, 0, 1000),
		createPolygon(300, 200, 340, 200, 340, 800, 300, 800),
		createPolygon(660, 200, 700, 200, 700, 800, 660, 800) };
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
		// Between the two bars.
		return new Point(500, 500);
	}
}
