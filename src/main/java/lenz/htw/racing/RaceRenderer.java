/*
 * Draws the race with OpenGL immediate mode: the constructor loads textures and meshes, and
 * precomputes triangulations and a ring of offset polygons around the track obstacles. render runs
 * once per frame. It frames the camera on the cars and smooths it against the previous frame, then
 * draws the ground, surface, bounds, sensors, offset obstacles, checkpoint cones, cars or
 * explosions, and names. It ends with a minimap and a ranking table. drawPodium draws the end
 * screen with up to three finishers. scaledPolygons and scaledTriangles are filled by the
 * constructor and share indices with track.getPolygons(), which render relies on.
 */
package lenz.htw.racing;

import java.awt.Point;
import java.awt.Polygon;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import lenz.htw.ai4g.ai.AiSensors;
import lenz.htw.ai4g.track.Track;
import lenz.htw.ai4g.track.TrackRenderer;
import unnamed.CarMesh;
import unnamed.ConeMesh;
import unnamed.TextFormat;
import unnamed.TextRenderer;
import unnamed.Texture;
import unnamed.TrackGlState;

// Redraws the whole scene for each frame.
public final class RaceRenderer
{
	/**
	 * Zero means no frame has been rendered yet, so render takes the first framing as is instead
	 * of blending into it.
	 */
	private float scale = 0f;
	/**
	 * Camera box in track units, carried between frames and eased towards each new target.
	 */
	private float viewMinX, viewMaxX, viewMinY, viewMaxY;

	private Track track;
	private List ranking;
	private float aspectRatio;

	/**
	 * Offset copies of track.getPolygons(), same order, holding coordinates multiplied by 100 as
	 * ints; every use divides by 100 to get back to track units.
	 */
	private Polygon scaledPolygons[];
	/**
	 * One int[] of vertex indices per scaled polygon, read three at a time as GL_TRIANGLES.
	 */
	private List scaledTriangles = new ArrayList();
	/**
	 * One index array per entry of track.getSurface(), in the same order; boundTriangles does the
	 * same for track.getBounds().
	 */
	private List trackTriangles = new ArrayList();
	private List boundTriangles = new ArrayList();

	private Texture groundTexture;
	private Texture explosionTexture;
	private CarMesh carMesh;
	private ConeMesh coneMesh;
	private Texture goldMedal;
	private Texture silverMedal;
	private Texture bronzeMedal;

	private TrackRenderer trackRenderer;


	private TextRenderer font;

	public static Random random;

	/**
	 * Keeps the ranking list by reference and reads it every frame, so its order and contents at
	 * draw time decide the table and minimap. Mesh load failures surface as RuntimeException.
	 */
	public RaceRenderer(Track track, List ranking, float aspectRatio)
	{
		this.track = track;
		this.ranking = ranking;
		this.aspectRatio = aspectRatio;

		groundTexture = new Texture("ground.png", 6);
		trackRenderer = new TrackRenderer();
		goldMedal = new Texture("gold.png");
		silverMedal = new Texture("silver.png");
		bronzeMedal = new Texture("bronze.png");
		explosionTexture = new Texture("exp2_0.png");

		// Calculate polygon outsets to compute the bounding zone.
		scalePolygons();

		// Triangulate the surface and bound polygons.
		if (track.getSurface() != null)
			for (Polygon polygon : track.getSurface())
				this.trackTriangles.add(TextRenderer.triangulate(polygon));
		if (track.getBounds() != null)
			for (Polygon polygon : track.getBounds())
				this.boundTriangles.add(TextRenderer.triangulate(polygon));

		// Loading car model and checkpoint model.
		try
		{
			carMesh = new CarMesh("car.obj");
		}
		catch (IOException e)
		{
			throw new RuntimeException("Unable to load car model", e);
		}
		try
		{
			coneMesh = new ConeMesh("cone.obj");
		}
		catch (IOException e)
		{
			throw new RuntimeException("Unable to load checkpoint model", e);
		}

		font = new TextRenderer("font");
	}

	/**
	 * time drives the track and bounds drawing calls and is formatted for the clock. Needs a
	 * current GL context and a non-empty aiSensorsList.
	 */
	public final void render(List aiSensorsList, int time)
	{
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

		// Mins start at +MAX and maxes at -MAX so the first framed car sets both; if none is
		// framed, min stays above max.
		float newScale, newViewMinX = Float.MAX_VALUE, newViewMaxX = -Float.MAX_VALUE, newViewMinY = Float.MAX_VALUE, newViewMaxY = -Float.MAX_VALUE;
		// Holding Z frames the whole track instead of the cars.
		if (!Keyboard.isKeyDown(Keyboard.KEY_Z))
		{
			// Throws on an empty list. Once the first entry has reached a checkpoint, only the
			// first 5 unfinished cars frame the view.
			int maxViews = ((AiSensors)aiSensorsList.get(0)).checkpointsReached == 0 ? aiSensorsList.size() : 5;
			for (Iterator iterator = aiSensorsList.iterator(); iterator.hasNext(); )
			{
				AiSensors aiSensors;
				if ((aiSensors = (AiSensors)iterator.next()).isFinished())
					continue;
				newViewMinX = Math.min(aiSensors.x, newViewMinX);
				newViewMaxX = Math.max(aiSensors.x, newViewMaxX);
				newViewMinY = Math.min(aiSensors.y, newViewMinY);
				newViewMaxY = Math.max(aiSensors.y, newViewMaxY);
				// Finished cars skip before this decrement, so the limit counts framed cars only.
				if (--maxViews <= 0)
					break;
			}
			// When every car has finished, none is framed and the view stays where it is.
			if (newViewMinX > newViewMaxX)
			{
				newViewMinX = viewMinX;
				newViewMaxX = viewMaxX;
				newViewMinY = viewMinY;
				newViewMaxY = viewMaxY;
			}
			// The larger side of the box plus a 20-unit margin fits into 1.7 view units, capped at
			// 0.05. A 100-unit spread gives 1.7 / 120 ≈ 0.014; cars bunched together give 1.7 / 20
			// = 0.085, capped to 0.05.
			newScale = Math.min(0.05f, 1.7f / (Math.max(newViewMaxX - newViewMinX, newViewMaxY - newViewMinY) + 20f));

		}
		else
		{
			newViewMinX = 0;
			newViewMinY = 0;
			newViewMaxX = track.getWidth();
			newViewMaxY = track.getHeight();
			// A 1000-unit track gives 2 / 1000 = 0.002.
			newScale = Math.min(0.05f, 2.0f / Math.max(newViewMaxX, newViewMaxY));
		}

		if (scale == 0)
		{
			scale = newScale;
			viewMinX = newViewMinX;
			viewMaxX = newViewMaxX;
			viewMinY = newViewMinY;
			viewMaxY = newViewMaxY;
		}
		else
		{
			// Each frame moves 20% of the way to the target. Scale 0.01 with target 0.02 becomes
			// 0.012, so zoom and pan ease in over several frames.
			scale = scale * 0.8f + newScale * 0.2f;
			viewMinX = viewMinX * 0.8f + newViewMinX * 0.2f;
			viewMaxX = viewMaxX * 0.8f + newViewMaxX * 0.2f;
			viewMinY = viewMinY * 0.8f + newViewMinY * 0.2f;
			viewMaxY = viewMaxY * 0.8f + newViewMaxY * 0.2f;
		}

		// Vertices are translated to centre the view box, then scaled, then tilted 5 degrees.
		// Depth is stretched 50 times so small z values like the offset ring at z = 1 show as
		// raised.
		GL11.glLoadIdentity();
		GL11.glRotatef(-5, 1, 0, 0);
		GL11.glScalef(scale, scale, scale * 50);
		GL11.glTranslatef(-(viewMinX + viewMaxX) / 2, -(viewMinY + viewMaxY) / 2, 0);

		// Render the ground below.
		GL11.glColor3f(1, 1, 1);
		GL11.glPushMatrix();
		// Sits the ground just below z = 0, where the surface and bounds are drawn.
		GL11.glTranslatef(0, 0, -0.001f);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, groundTexture.getId());
		GL11.glBegin(GL11.GL_QUADS);
		// The ground texture repeats 20 times per 1000 track units; a height of 500 gives 10
		// repeats.
		GL11.glTexCoord2f(0, 20 * track.getHeight() / 1000f);
		GL11.glVertex2i(0, track.getHeight());
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2i(0, 0);
		GL11.glTexCoord2f(20 * track.getWidth() / 1000f, 0);
		GL11.glVertex2i(track.getWidth(), 0);
		GL11.glTexCoord2f(20 * track.getWidth() / 1000f, 20 * track.getHeight() / 1000f);
		GL11.glVertex2i(track.getWidth(), track.getHeight());
		GL11.glEnd();
		GL11.glPopMatrix();

		// Surface and bounds are flat at z = 0, so with depth testing off they layer in draw
		// order.
		GL11.glDisable(GL11.GL_DEPTH_TEST);

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		// Render the track.
		if (track.getSurface() != null)
		{
			// Vertices are sent after drawTrack so whatever state it sets applies to them; each
			// triple of indices picks points of surface polygon i.
			trackRenderer.drawTrack(time);
			GL11.glBegin(GL11.GL_TRIANGLES);
			for (int i = 0; i < track.getSurface().length; i++)
				for (int p = 0; p < ((int[])trackTriangles.get(i)).length; p++)
					GL11.glVertex3f(track.getSurface()[i].xpoints[((int[])trackTriangles.get(i))[p]], track.getSurface()[i].ypoints[((int[])trackTriangles.get(i))[p]], 0);
			GL11.glEnd();
		}

		// Render the bounds.
		if (track.getBounds() != null)
		{
			trackRenderer.drawBounds(time);
			GL11.glBegin(GL11.GL_TRIANGLES);
			for (int i = 0; i < track.getBounds().length; i++)
				for (int p = 0; p < ((int[])boundTriangles.get(i)).length; p++)
					GL11.glVertex3f(track.getBounds()[i].xpoints[((int[])boundTriangles.get(i))[p]], track.getBounds()[i].ypoints[((int[])boundTriangles.get(i))[p]], 0.0f);
			GL11.glEnd();
		}

		// Turn off shaders and reset the GL state.
		GL20.glUseProgram(0);
		// Line width follows the zoom, so sensor lines keep a similar width in track units: scale
		// 0.01 gives 5.
		GL11.glLineWidth(500 * scale);
		TrackGlState.reset();
		GL11.glDisable(GL11.GL_BLEND);

		// Draw the sensor data if not in a tournament.
		if (!Simulator.tournament)
			for (Iterator it = aiSensorsList.iterator(); it.hasNext(); )
			{
				AiSensors aiSensors;
				if (!(aiSensors = (AiSensors)it.next()).isFinished())
					aiSensors.drawSensors();
			}
		GL11.glEnable(GL11.GL_DEPTH_TEST);

		// Draw the polygon outsets we detect as bounding boxes.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glBegin(GL11.GL_TRIANGLES);
		GL11.glColor3f(0, 0, 1);
		// The offset ring is drawn at z = 1 in blue, indices from scaledTriangles.
		for (int i = 0; i < scaledPolygons.length; i++)
			for (int p = 0; p < ((int[])scaledTriangles.get(i)).length; p++)
				GL11.glVertex3f(scaledPolygons[i].xpoints[((int[])scaledTriangles.get(i))[p]] / 100.0f, scaledPolygons[i].ypoints[((int[])scaledTriangles.get(i))[p]] / 100.0f, 1);
		GL11.glEnd();
		int polyCount = 0;
		// polyCount walks scaledPolygons in step with getPolygons. Each strip pairs an offset
		// vertex at z = 1 (bright) with its source vertex at z = 0 (dark), forming sloped walls.
		for (Polygon polygon : track.getPolygons())
		{
			GL11.glBegin(GL11.GL_QUAD_STRIP);
			for (int p = 0; p < polygon.npoints; p++)
			{
				GL11.glColor3f(1, 0, 1);
				GL11.glVertex3f(scaledPolygons[polyCount].xpoints[p] / 100.0f, scaledPolygons[polyCount].ypoints[p] / 100.0f, 1);
				GL11.glColor3f(0.5f, 0, 0.5f);
				GL11.glVertex3i(polygon.xpoints[p], polygon.ypoints[p], 0);
			}
			// Repeating vertex 0 closes the strip back to the first pair.
			GL11.glColor3f(1, 0, 1);
			GL11.glVertex3f(scaledPolygons[polyCount].xpoints[0] / 100.0f, scaledPolygons[polyCount].ypoints[0] / 100.0f, 1);
			GL11.glColor3f(0.5f, 0, 0.5f);
			GL11.glVertex3i(polygon.xpoints[0], polygon.ypoints[0], 0);
			GL11.glEnd();
			polyCount++;
		}
		GL11.glEnable(GL11.GL_TEXTURE_2D);

		GL11.glColor3f(1, 1, 1);
		// Each checkpoint is a cone mesh scaled 12 across and 1.8 high at its point.
		for (Point point : track.getCheckpoints())
		{
			GL11.glPushMatrix();
			GL11.glTranslatef(point.x, point.y, 0);
			GL11.glScalef(12.0f, 12.0f, 1.8f);
			coneMesh.draw();
			GL11.glPopMatrix();
		}

		// Draw the car and explosion.
		for (Iterator it = aiSensorsList.iterator(); it.hasNext(); )
		{
			AiSensors carInfo;
			if (!(carInfo = (AiSensors)it.next()).isFinished())
			{
				// A non-negative explosionFrame draws an explosion sprite in place of the car.
				if (carInfo.explosionFrame >= 0)
				{
					// minU and minV pick the corner of a quarter-by-quarter cell of the explosion
					// texture, chosen from explosionFrame.
					float minU = carInfo.explosionFrame / 3 % 4 / 4.0f;
					float minV = 0.75f - carInfo.explosionFrame / 3 / 4 / 4.0f;
					GL11.glPushMatrix();
					GL11.glTranslatef(carInfo.x, carInfo.y, 0);
					// The blended sprite does not write depth, so it does not hide whatever is
					// drawn after it.
					GL11.glDepthMask(false);
					GL11.glEnable(GL11.GL_BLEND);
					GL11.glBindTexture(GL11.GL_TEXTURE_2D, explosionTexture.getId());
					GL11.glBegin(GL11.GL_QUADS);
					GL11.glTexCoord2f(minU, minV);
					GL11.glVertex3f(-7, -10, 1);
					GL11.glTexCoord2f(minU + 0.25f, minV);
					GL11.glVertex3f(7, -10, 1);
					GL11.glTexCoord2f(minU + 0.25f, minV + 0.25f);
					GL11.glVertex3f(7, 4, 1);
					GL11.glTexCoord2f(minU, minV + 0.25f);
					GL11.glVertex3f(-7, 4, 1);
					GL11.glEnd();
					GL11.glDisable(GL11.GL_BLEND);
					GL11.glDepthMask(true);
					GL11.glPopMatrix();
				}
				else
				{
					GL11.glPushMatrix();
					GL11.glTranslatef(carInfo.x, carInfo.y, 0);
					// heading is in radians and glRotated takes degrees.
					GL11.glRotated(Math.toDegrees(carInfo.heading), 0, 0, 1);
					GL11.glScalef(2.0f, 2.0f, 0.3f);
					carMesh.draw(carInfo.wheelSpin * 22f, carInfo.bodyRoll, carInfo.steerAngle());
					GL11.glPopMatrix();
				}
			}
		}

		// Draw the player names above the cars.
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glColor3f(1, 0.9f, 0.6f);
		for (Iterator it = aiSensorsList.iterator(); it.hasNext(); )
		{
			AiSensors carInfo;
			if (!(carInfo = (AiSensors)it.next()).isFinished())
			{
				font.drawText(carInfo.x, carInfo.y + 3f, 1, 4f, carInfo.name());
			}
		}
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		GL11.glEnable(GL11.GL_BLEND);

		// Draw the small map.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glLoadIdentity();
		// The minimap is anchored to the left edge at -aspectRatio.
		GL11.glTranslatef(-aspectRatio + 0.02f, 0.38f, 0);
		GL11.glScalef(0.0006f, 0.0006f, 1);
		GL11.glColor4f(1, 1, 1, 0.3f);
		GL11.glBegin(GL11.GL_TRIANGLES);
		for (int i = 0; i < scaledPolygons.length; i++)
			for (int p = 0; p < ((int[])scaledTriangles.get(i)).length; p++)
				GL11.glVertex3f(scaledPolygons[i].xpoints[((int[])scaledTriangles.get(i))[p]] / 100.0f, scaledPolygons[i].ypoints[((int[])scaledTriangles.get(i))[p]] / 100.0f, 1);
		GL11.glEnd();
		GL11.glPointSize(5f);

		// Draw the checkpoints on the map, coloured by the leader's progress.
		int leaderCheckpoints = 999;
		for (Iterator it = ranking.iterator(); it.hasNext(); )
		{
			AiSensors carInfo;
			if (!(carInfo = (AiSensors)it.next()).isFinished())
			{
				leaderCheckpoints = carInfo.checkpointsReached;
				break;
			}
		}
		int checkpoints = track.getCheckpoints().length;
		int remainingCheckpoints = checkpoints - leaderCheckpoints;
		GL11.glBegin(GL11.GL_POINTS);
		for (int i = 0; i < checkpoints; i++)
		{
			if (i < leaderCheckpoints)
				GL11.glColor4f(1, 0.8f, 0, 0.3f);
			else
				GL11.glColor4f(1, 1, 0, (0.3f * (i - leaderCheckpoints) + 0.8f * (checkpoints - i)) / remainingCheckpoints);
			GL11.glVertex2i(track.getCheckpoints()[i].x, track.getCheckpoints()[i].y);
		}
		GL11.glEnd();
		GL11.glColor4f(0, 1, 1, 0.3f);
		GL11.glBegin(GL11.GL_POINTS);
		// One cyan dot per unfinished car in ranking order.
		for (Iterator it = ranking.iterator(); it.hasNext(); )
		{
			AiSensors carInfo;
			if (!(carInfo = (AiSensors)it.next()).isFinished())
			{
				GL11.glVertex2f(carInfo.x, carInfo.y);
			}
		}
		GL11.glEnd();

		GL11.glEnable(GL11.GL_TEXTURE_2D);

		// Draw time and name table.
		GL11.glLoadIdentity();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		// The panel grows 0.06 per ranking entry, the same step the rows below use, with a colour
		// per corner.
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glColor4f(0, 0, 1, 0.3f);
		GL11.glVertex3f(aspectRatio - 0.65f, 0.95f, 5);
		GL11.glColor4f(0, 0, 0, 0.3f);
		GL11.glVertex3f(aspectRatio - 0.65f, 0.77f - 0.06f * ranking.size(), 5);
		GL11.glColor4f(1, 0, 0, 0.3f);
		GL11.glVertex3f(aspectRatio - 0.02f, 0.77f - 0.06f * ranking.size(), 5);
		GL11.glColor4f(0, 0, 0, 0.3f);
		GL11.glVertex3f(aspectRatio - 0.02f, 0.95f, 5);
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_TEXTURE_2D);

		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glColor3f(1, 0.7f, 0.3f);
		font.drawTextBox(aspectRatio - 0.6f, 0.84f, 5, 0.08f, TextFormat.format(time));
		float y = 0.72f;
		// Starting at -1 makes the first row always print its count; later rows with the same
		// count print no number.
		int shownCheckpoints = -1;
		for (Iterator it = ranking.iterator(); it.hasNext(); )
		{
			AiSensors carInfo;
			int checkpointsReached = (carInfo = (AiSensors)it.next()).checkpointsReached;
			float fraction = carInfo.fraction();
			// Colour moves from (1, 0.9, 0.6) at fraction 0 to (0.1, 0.9, 0.3) at fraction 1.
			GL11.glColor3f(1 - 0.9f * fraction, 0.9f, 0.6f - 0.3f * fraction);
			if (checkpointsReached != shownCheckpoints)
				font.drawTextBox(aspectRatio - 0.6f, y, 5, 0.06f, String.valueOf(shownCheckpoints = checkpointsReached));
			font.drawTextBox(aspectRatio - 0.5f, y, 5, 0.06f, carInfo.name());
			y -= 0.06f;
		}
		GL11.glDisable(GL11.GL_ALPHA_TEST);

		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}

	/**
	 * Moves each vertex 3 units along the sum of the normals of its two adjacent edges. For vertex
	 * (0,0) with neighbours (0,10) and (10,0), the unit edges are (0,1) and (1,0). The offset is
	 * (1,1) with length √2, and dividing it by √2 / 3 gives (2.12, 2.12), stored as (212, 212).
	 * Two equal consecutive points give a zero length and NaN coordinates. So do equal neighbours
	 * on both sides.
	 */
	private void scalePolygons()
	{
		scaledPolygons = new Polygon[track.getPolygons().length];
		int polygonIndex = 0;
		for (Polygon polygon : track.getPolygons())
		{
			scaledPolygons[polygonIndex] = new Polygon();
			for (int i = 0; i < polygon.npoints; i++)
			{
				float prevX = polygon.xpoints[((i - 1 + polygon.npoints) % polygon.npoints)] - polygon.xpoints[i];
				float prevY = polygon.ypoints[((i - 1 + polygon.npoints) % polygon.npoints)] - polygon.ypoints[i];
				float prevLength = (float)Math.sqrt(prevX * prevX + prevY * prevY);
				prevX /= prevLength;
				prevY /= prevLength;
				float nextX = polygon.xpoints[((i + 1) % polygon.npoints)] - polygon.xpoints[i];
				float nextY = polygon.ypoints[((i + 1) % polygon.npoints)] - polygon.ypoints[i];
				float nextLength = (float)Math.sqrt(nextX * nextX + nextY * nextY);
				nextX /= nextLength;
				nextY /= nextLength;
				float offsetX = prevY - nextY;
				float offsetY = nextX - prevX;
				float offsetLength = (float)Math.sqrt(offsetX * offsetX + offsetY * offsetY);
				offsetLength /= 3.0f;
				scaledPolygons[polygonIndex].addPoint((int)((polygon.xpoints[i] + offsetX / offsetLength) * 100.0f), (int)((polygon.ypoints[i] + offsetY / offsetLength) * 100.0f));
			}
			scaledTriangles.add(TextRenderer.triangulate(scaledPolygons[polygonIndex]));
			polygonIndex++;
		}
	}

	/**
	 * gold is always drawn and must be non-null. Silver is drawn only if non-null and finished,
	 * and bronze only inside that branch under the same test.
	 */
	public final void drawPodium(AiSensors gold, AiSensors silver, AiSensors bronze)
	{
		GL11.glLoadIdentity();
		GL11.glColor3f(1, 1, 1);
		drawSprite(goldMedal, 0f, -0.55f, 0.40f);
		GL11.glPushMatrix();
		GL11.glTranslatef(0, 0.2f, 3);
		// The label is drawn before the rotations, so the text stays upright while the car is
		// tilted and turned 325 degrees.
		drawMedalLabel(0.55f, 0.15f, gold);
		GL11.glRotatef(-60, 1, 0, 0);
		GL11.glRotatef(180 + 45 + 90 - 10 + 20, 0, 0, 1);
		GL11.glScalef(0.20f, 0.20f, 0.20f);
		carMesh.draw(10f, 0, gold.steerAngle());
		GL11.glPopMatrix();
		if ((silver != null) && (silver.isFinished()))
		{
			drawSprite(silverMedal, -0.85f, -0.60f, 0.30f);
			GL11.glPushMatrix();
			GL11.glTranslatef(-0.9f, 0, 3);
			drawMedalLabel(0.5f, 0.1f, silver);
			GL11.glRotatef(-60, 1, 0, 0);
			GL11.glRotatef(180 + 45, 0, 0, 1);
			GL11.glScalef(0.167f, 0.167f, 0.167f);
			carMesh.draw(0f, 0, silver.steerAngle());
			GL11.glPopMatrix();
			if (bronze != null && bronze.isFinished())
			{
				drawSprite(bronzeMedal, 0.85f, -0.6f, 0.26f);
				GL11.glTranslatef(0.9f, 0, 3);
				drawMedalLabel(0.45f, 0.1f, bronze);
				GL11.glRotatef(-60, 1, 0, 0);
				GL11.glRotatef(180 + 45, 0, 0, 1);
				GL11.glScalef(0.133f, 0.133f, 0.133f);
				carMesh.draw(0f, 0, bronze.steerAngle());
			}
		}
	}


	/**
	 * Prints the name, and below it the finish time at three quarters of the size. Leaves depth
	 * testing enabled and alpha testing disabled.
	 */
	private void drawMedalLabel(float y, float size, AiSensors carInfo)
	{
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		font.drawText(0, y + 0.01f, 0, size, carInfo.name());
		font.drawText(0, y - 0.12f, 0, size * 0.75f, TextFormat.format(carInfo.finishTime));
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}

	/**
	 * Draws a textured square from -1 to 1, scaled and placed at depth 5. Push and pop leave the
	 * caller's matrix unchanged, and blending is on only for this quad.
	 */
	private static void drawSprite(Texture texture, float x, float y, float scale)
	{
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 5);
		GL11.glScalef(scale, scale, 1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getId());
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0f, 1f);
		GL11.glVertex3f(-1f, 1f, 0f);
		GL11.glTexCoord2f(0f, 0f);
		GL11.glVertex3f(-1f, -1f, 0f);
		GL11.glTexCoord2f(1f, 0f);
		GL11.glVertex3f(1f, -1f, 0f);
		GL11.glTexCoord2f(1f, 1f);
		GL11.glVertex3f(1f, 1f, 0f);
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}
}
