/*
 * A 1000×1000 track. Two wall polygons split the 40-unit border along the diagonal from (0,0) to
 * (1000,1000), and an octagon sits in the middle. The spawn point is 20 units from the octagon's
 * edge at y=400. createMesh runs once the polygons are set.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;

public final class Track11 extends BaseTrack {
	public Track11() {
		polygons = new Polygon[]{
		createPolygon(0, 0, 
				1000, 0, 
				1000, 1000, 
				960, 960, 
				960, 40, 
				40, 40),
		createPolygon(0, 0, 
				40, 40, 
				40, 960, 	
				960, 960, 
				1000, 1000, 
				0, 1000),
		createPolygon(400, 550, 
				400, 450, 
				450, 400, 	
				550, 400, 
				600, 450, 
				600, 550, 
				550, 600, 
				450, 600)};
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
		return new Point(500, 380);
	}
}
