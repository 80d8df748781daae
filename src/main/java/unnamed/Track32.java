/*
 * Defines a 1080-square field framed by four wall strips, with four 100-unit wall squares around
 * the centre spawn point, two bonus squares left and right of it, two obstacle squares above and
 * below, and a six-minute limit.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class Track32 extends BaseTrack {
	public Track32() {
		// Track31's frame with four fixed wall squares around the centre, bonuses left and right
		// of it and obstacles above and below.
		polygons = new Polygon[]{
				createPolygon(0, 0, 1080, 0, 1040, 40, 40, 40),
				createPolygon(0, 0, 40, 40, 40, 1040, 0, 1080),
				createPolygon(1080, 0, 1080, 1080, 1040, 1040, 1040, 40),
				createPolygon(40, 1040, 1040, 1040, 1080, 1080, 0, 1080),
				createPolygon(290, 290, 390, 290, 390, 390, 290, 390),
				createPolygon(690, 290, 790, 290, 790, 390, 690, 390),
				createPolygon(290, 690, 390, 690, 390, 790, 290, 790),
				createPolygon(690, 690, 790, 690, 790, 790, 690, 790)
		};
		bonuses = new Polygon[] {
				createPolygon(190, 490, 290, 490, 290, 590, 190, 590),
				createPolygon(790, 490, 890, 490, 890, 590, 790, 590)
		};
		obstacles = new Polygon[] {
				createPolygon(490, 190, 590, 190, 590, 290, 490, 290),
				createPolygon(490, 790, 590, 790, 590, 890, 490, 890)
		};
		// Runs last so the checkpoints keep clear of every wall, the squares included; only walls
		// are checked, not zones.
		createMesh();
	}

	@Override
	public final int getWidth() {
		return 1080;
	}

	@Override
	public final int getHeight() {
		return 1080;
	}

	@Override
	public final Point getSpawnPoint() {
		return new Point(540, 540);
	}

	@Override
	public final int getTimeLimit() {
		return 6 * 60000;
	}
}
