/*
 * A 980×1080 track. Its border is four polygons: a top wall with two notches reaching down to
 * y=240, a bottom wall with two reaching up to y=840, and left and right strips. Three thin
 * slanted inner walls follow. Bonus and obstacle rectangles, each 100 wide, alternate in the
 * columns x=290–390 and x=590–690: obstacle, bonus, obstacle in the first, and bonus, obstacle,
 * bonus in the second. All three arrays are set before createMesh.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class Track30 extends BaseTrack {
	public Track30() {
		polygons = new Polygon[]{
				createPolygon(0, 0,
						980, 0, 
						940, 40,
						660, 40,
						680, 240,
						600, 240,
						620, 40,
						360, 40,
						380, 240,
						300, 240,
						320, 40,
						40, 40),
				createPolygon(0, 0,
						40, 40,
						40, 1040,
						0, 1080),
				createPolygon(980, 0,
						980, 1080,
						940, 1040,
						940, 40),
				createPolygon(40, 1040,
						320, 1040,
						300, 840,
						380, 840,
						360, 1040,
						620, 1040,
						600, 840,
						680, 840,
						660, 1040,
						940, 1040,
						980, 1080,
						0, 1080),
				createPolygon(440, 440,
						590, 410,
						530, 640,
						505, 630,
						560, 440,
						445, 470),
				createPolygon(120, 570,
						190, 380,
						210, 390,
						140, 580),
				createPolygon(840, 780,
						740, 550,
						760, 540,
						860, 770)
		};
		bonuses = new Polygon[] {
				createPolygon(290, 480,
						390, 480,
						390, 600,
						290, 600),
				createPolygon(590, 240,
						690, 240,
						690, 330,
						590, 330),
				createPolygon(590, 750,
						690, 750,
						690, 840,
						590, 840)
		};
		obstacles = new Polygon[] {
				createPolygon(290, 240,
						390, 240,
						390, 470,
						290, 470),
				createPolygon(290, 610,
						390, 610,
						390, 840,
						290, 840),
				createPolygon(590, 340,
						690, 340,
						690, 740,
						590, 740)
		};
		createMesh();
	}

	@Override
	public final int getWidth() {
		return 980;
	}

	@Override
	public final int getHeight() {
		return 1080;
	}

	@Override
	public final Point getSpawnPoint() {
		return new Point(490, 540);
	}

	@Override
	public final int getTimeLimit() {
		// Returns 360000, that is 6 × 60000.
		return 6 * 60000;
	}
}
