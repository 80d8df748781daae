/*
 * Builds a 1080 by 1080 track. It adds four border strips 40 wide, then a random 5 by 5 grid of
 * 100-unit wall squares, then an offset 4 by 4 grid where each placed square becomes an obstacle
 * or a bonus, and finally the mesh. The layout depends on the state of the shared RaceRenderer
 * random generator.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lenz.htw.racing.RaceRenderer;

public final class Track31 extends BaseTrack {
	public Track31() {
		Random random = RaceRenderer.random;
		List polygonList = new ArrayList();
		polygonList.add(createPolygon(0, 0, 1080, 0, 1040, 40, 40, 40));
		polygonList.add(createPolygon(0, 0, 40, 40, 40, 1040, 0, 1080));
		polygonList.add(createPolygon(1080, 0, 1080, 1080, 1040, 1040, 1040, 40));
		polygonList.add(createPolygon(40, 1040, 1040, 1040, 1080, 1080, 0, 1080));
		int squareChance = 7;
		// A square appears with chance squareChance in 10; placing one lowers it by one and
		// skipping raises it by two, so long gaps and long runs even out.
		for (int y = 90; y < 1040; y += 200) {
			for (int x = 90; x < 1040; x += 200) {
				if (random.nextInt(10) < squareChance) {
					Polygon polygon = createPolygon(x, y,
							x + 100, y,
							x + 100, y + 100,
							x, y + 100);
					polygonList.add(polygon);
					--squareChance;
				} else {
					squareChance += 2;
				}
			}
		}

		polygons = (Polygon[])polygonList.toArray(new Polygon[polygonList.size()]);
		
		// These cells start at 190, so they sit diagonally between the wall cells.
		squareChance = 6;
		int obstacleChance = 5;
		List obstacleList = new ArrayList();
		List bonusList = new ArrayList();
		for (int y = 190; y < 940; y += 200) {
			for (int x = 190; x < 940; x += 200) {
				if (random.nextInt(10) < squareChance) {
					Polygon polygon = createPolygon(x, y,
							x + 100, y,
							x + 100, y + 100,
							x, y + 100);
					if (random.nextInt(10) < obstacleChance) {
						obstacleList.add(polygon);
						--obstacleChance;
					} else {
						bonusList.add(polygon);
						obstacleChance++;
					}
					--squareChance;
				} else {
					squareChance += 3;
				}
			}
		}
		// Arrays are only assigned when something was placed; otherwise the inherited fields keep
		// their values.
		if (!obstacleList.isEmpty()) {
			obstacles = (Polygon[])obstacleList.toArray(
					new Polygon[obstacleList.size()]);
		}

		if (!bonusList.isEmpty()) {
			bonuses = (Polygon[])bonusList.toArray(new Polygon[bonusList.size()]);
		}

		// Runs last, once all polygon arrays are set.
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
		return new Point(540, 440);
	}

	@Override
	public final int getTimeLimit() {
		// In milliseconds: six minutes.
		return 6 * 60000;
	}
}
