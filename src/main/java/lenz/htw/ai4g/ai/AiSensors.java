package lenz.htw.ai4g.ai;

import java.awt.Point;
import java.awt.Polygon;

import lenz.htw.ai4g.track.Track;

import org.lwjgl.opengl.GL11;

/**
 * One car on the track, driven by its AI.
 */
public final class AiSensors {
	/**
	 * Track units per second at full throttle, so a car crosses a 1000-unit field in ten seconds.
	 */
	private static final float MAX_SPEED = 100f;
	private static final float BONUS_FACTOR = 1.5f;
	private static final float OBSTACLE_FACTOR = 0.5f;
	/**
	 * The part of the gap to throttle times top speed that the speed closes each second.
	 */
	private static final float RESPONSE = 1.5f;
	/**
	 * Radians of heading per unit driven at full steering: a turning circle of radius 10.
	 */
	private static final float TURN_RATE = 0.1f;
	private static final float MAX_STEER_ANGLE = 30f;
	private static final float MAX_BODY_ROLL = 8f;
	/**
	 * Fits the cone that RaceRenderer draws on a checkpoint, which is wider than the turning
	 * circle, so a car steering for it always gets there.
	 */
	private static final float CHECKPOINT_RADIUS = 12f;
	private static final float DISTANCE_PER_CHECKPOINT = 10000f;
	/**
	 * RaceRenderer's explosion sheet has 16 cells of 3 frames each.
	 */
	private static final int EXPLOSION_FRAMES = 48;

	/**
	 * In milliseconds since the start, set by the simulator.
	 */
	public int finishTime;
	/**
	 * Orders the ranking: more checkpoints first, then nearer the next one.
	 */
	public float distance;
	public int checkpointsReached;
	public float x;
	public float y;
	/**
	 * In radians, counter-clockwise from the x axis.
	 */
	public float heading;
	/**
	 * -1 unless the car explodes.
	 */
	public int explosionFrame = -1;
	/**
	 * The distance driven.
	 */
	public float wheelSpin;
	/**
	 * In degrees.
	 */
	public float bodyRoll;

	float speed;
	Track track;
	private AI ai;
	private float steering;
	private boolean justFinished;

	public final void setTrack(Track track) {
		this.track = track;
		final Point spawnPoint = track.getSpawnPoint();
		x = spawnPoint.x;
		y = spawnPoint.y;
	}

	public final void setAi(AI ai) {
		this.ai = ai;
	}

	public final String getPackageName() {
		return ai.getClass().getPackageName();
	}

	public final String name() {
		return ai.getName();
	}

	/**
	 * Moves the car by delta milliseconds.
	 */
	public final void update(int delta) {
		justFinished = false;
		if (explosionFrame >= 0) {
			if (++explosionFrame == EXPLOSION_FRAMES) {
				respawn();
			}
			return;
		}

		ai.update();
		steering = clamp(ai.steering);
		float maxSpeed = MAX_SPEED;
		if (isInside(track.getSurface())) {
			maxSpeed *= BONUS_FACTOR;
		}
		if (isInside(track.getBounds())) {
			maxSpeed *= OBSTACLE_FACTOR;
		}
		final float seconds = delta / 1000f;
		speed += (clamp(ai.throttle) * maxSpeed - speed) * Math.min(1f, RESPONSE * seconds);
		final float step = speed * seconds;
		heading += steering * TURN_RATE * step;
		x += Math.cos(heading) * step;
		y += Math.sin(heading) * step;
		wheelSpin += step;
		bodyRoll = steering * speed / MAX_SPEED * MAX_BODY_ROLL;

		if ((x < 0) || (y < 0) || (x > track.getWidth()) || (y > track.getHeight()) || isInside(track.getPolygons())) {
			explosionFrame = 0;
			speed = 0;
			return;
		}
		final Point[] checkpoints = track.getCheckpoints();
		if (checkpoints[checkpointsReached].distance(x, y) < CHECKPOINT_RADIUS) {
			checkpointsReached++;
			justFinished = isFinished();
		}
		distance = checkpointsReached * DISTANCE_PER_CHECKPOINT - (isFinished() ? 0 : (float) checkpoints[checkpointsReached].distance(x, y));
	}

	private void respawn() {
		final Point point = (checkpointsReached == 0) ? track.getSpawnPoint() : track.getCheckpoints()[checkpointsReached - 1];
		x = point.x;
		y = point.y;
		explosionFrame = -1;
	}

	private boolean isInside(Polygon[] polygons) {
		if (polygons != null) {
			for (Polygon polygon : polygons) {
				if (polygon.contains(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	private static float clamp(float value) {
		return Math.max(-1f, Math.min(1f, value));
	}

	/**
	 * False while the car explodes.
	 */
	public final boolean isRacing() {
		return explosionFrame < 0;
	}

	/**
	 * True in the update that reached the last checkpoint alone.
	 */
	public final boolean hasJustFinished() {
		return justFinished;
	}

	public final boolean isFinished() {
		return checkpointsReached == track.getCheckpoints().length;
	}

	public final float fraction() {
		return checkpointsReached / (float) track.getCheckpoints().length;
	}

	/**
	 * The front wheels' angle in degrees.
	 */
	public final float steerAngle() {
		return steering * MAX_STEER_ANGLE;
	}

	/**
	 * A line from the car to its next checkpoint.
	 */
	public final void drawSensors() {
		final Point checkpoint = track.getCheckpoints()[checkpointsReached];
		GL11.glColor3f(0, 1, 0);
		GL11.glBegin(GL11.GL_LINES);
		GL11.glVertex2f(x, y);
		GL11.glVertex2i(checkpoint.x, checkpoint.y);
		GL11.glEnd();
	}
}
