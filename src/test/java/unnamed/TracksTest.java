/*
 * Builds the nine track classes from one seeded RaceRenderer.random and checks their checkpoints,
 * wall clearance, triangulation and time limits. It also checks that a seed repeats a layout and
 * that Simulator.main refuses unknown track ids.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.util.Random;

import org.junit.jupiter.api.Test;

import lenz.htw.ai4g.track.Track;
import lenz.htw.racing.RaceRenderer;
import lenz.htw.racing.Simulator;

class TracksTest {
	private static Track[] tracks(long seed) {
		// The tracks share this static Random, so the same seed with the same building order
		// yields the same layouts.
		RaceRenderer.random = new Random(seed);
		return new Track[] { new Track10(), new Track11(), new Track12(), new Track13(), new Track20(), new Track21(),
				new Track30(), new Track31(), new Track32() };
	}

	@Test
	void everyTrackHasCheckpointsClearOfItsWallsAndPolygonsThatTriangulate() {
		for (Track track : tracks(7)) {
			final String name = track.getClass().getSimpleName();
			assertEquals(10, track.getCheckpoints().length, name);
			for (Point point : track.getCheckpoints()) {
				assertTrue(point.x > 0 && point.y > 0 && point.x < track.getWidth() && point.y < track.getHeight(), name);
				for (Polygon polygon : track.getPolygons()) {
					assertFalse(polygon.contains(point), name);
					for (int i = 0; i < polygon.npoints; i++) {
						final int next = (i + 1) % polygon.npoints;
						// Each checkpoint lies outside every wall and at least 20 units from each
						// edge, so a car within the 12-unit checkpoint radius is still at least 8
						// units clear.
						assertTrue(Line2D.ptSegDist(polygon.xpoints[i], polygon.ypoints[i], polygon.xpoints[next], polygon.ypoints[next], point.x, point.y) >= 20, name);
					}
				}
			}
			// RaceRenderer triangulates every wall and zone, which fails on the wrong winding
			for (Polygon[] polygons : new Polygon[][] { track.getPolygons(), track.getSurface(), track.getBounds() }) {
				// Surface and bounds may be null, as AiSensors.isInside also allows.
				for (int i = 0; (polygons != null) && (i < polygons.length); i++) {
					// A simple polygon of n vertices splits into n − 2 triangles of three indices
					// each, so a quad gives 6.
					assertEquals(3 * (polygons[i].npoints - 2), TextRenderer.triangulate(polygons[i]).length, name);
				}
			}
			// Tracks 30 to 32 get 360000 ms, six minutes; the rest get 180000 ms.
			assertEquals(track instanceof Track30 || track instanceof Track31 || track instanceof Track32 ? 360000 : 180000, track.getTimeLimit(), name);
		}
	}

	@Test
	void aSeedRepeatsTheCheckpointsAndTheLayout() {
		final Track[] first = tracks(3);
		final Track[] again = tracks(3);
		for (int i = 0; i < first.length; i++) {
			assertArrayEquals(first[i].getCheckpoints(), again[i].getCheckpoints());
			assertEquals(first[i].getPolygons().length, again[i].getPolygons().length);
		}
		// A different seed moves Track10's checkpoints.
		assertFalse(java.util.Arrays.equals(first[0].getCheckpoints(), tracks(4)[0].getCheckpoints()));
	}

	@Test
	void unknownIdsAndTrack32OutsideATournamentAreRejected() {
		Simulator.tournament = false;
		for (String id : new String[] { "14", "32" }) {
			// 14 matches no track, and 32 is refused while tournament is false.
			final RuntimeException e = assertThrows(RuntimeException.class, () -> Simulator.main(new String[] { "320", "240", id, "1" }));
			assertEquals("Invalid track id", e.getMessage());
		}
	}
}
