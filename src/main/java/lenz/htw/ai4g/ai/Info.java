package lenz.htw.ai4g.ai;

import java.awt.Point;

import lenz.htw.ai4g.track.Track;

/**
 * What an AI may read of its car.
 */
public final class Info {
	private final AiSensors sensors;

	public Info(AiSensors sensors) {
		this.sensors = sensors;
	}

	public float getX() {
		return sensors.x;
	}

	public float getY() {
		return sensors.y;
	}

	/**
	 * The heading in radians, counter-clockwise from the x axis.
	 */
	public float getOrientation() {
		return sensors.heading;
	}

	/**
	 * Track units per second along the heading; negative when reversing.
	 */
	public float getVelocity() {
		return sensors.speed;
	}

	public Point getCurrentCheckpoint() {
		return sensors.track.getCheckpoints()[sensors.checkpointsReached];
	}

	public Track getTrack() {
		return sensors.track;
	}
}
