/*
 * Checks AiSensors.update on real tracks by placing a car, setting a scripted AI's inputs, and
 * asserting checkpoints, explosion frames, ranking distance and top speed. carOn also repoints the
 * ai field, so drive calls always steer the car built last.
 */
package lenz.htw.ai4g.ai;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lenz.htw.racing.RaceRenderer;
import tests.s111111.TestAIs;
import unnamed.BaseTrack;
import unnamed.Track10;
import unnamed.Track30;

class AiSensorsTest {
	private BaseTrack track;
	private AiSensors car;
	private TestAIs.Scripted ai;

	@BeforeEach
	void setUp() {
		// Fixing the seed makes the track's checkpoints and walls repeat from run to run.
		RaceRenderer.random = new Random(42);
		track = new Track10();
		car = carOn(track);
	}

	private AiSensors carOn(BaseTrack track) {
		final AiSensors sensors = new AiSensors();
		sensors.setTrack(track);
		ai = new TestAIs.Scripted(new Info(sensors));
		sensors.setAi(ai);
		return sensors;
	}

	private void moveTo(Point point) {
		car.x = point.x;
		car.y = point.y;
		// The checkpoint test in update runs after one 20 ms move step, so the car is judged close
		// to the point it was placed on.
		car.update(20);
	}

	@Test
	void checkpointsCountInOrderAndTheLastFinishesOnce() {
		final Point[] checkpoints = track.getCheckpoints();
		// Only checkpoints[checkpointsReached] is tested, so arriving at the second one first
		// counts nothing.
		moveTo(checkpoints[1]);
		assertEquals(0, car.checkpointsReached);
		for (int i = 0; i < checkpoints.length; i++) {
			assertFalse(car.isFinished());
			moveTo(checkpoints[i]);
			assertEquals(i + 1, car.checkpointsReached);
			// justFinished is cleared at the start of each update, so only the last arrival
			// reports it.
			assertEquals(i == checkpoints.length - 1, car.hasJustFinished());
		}
		assertTrue(car.isFinished());
		assertEquals(1f, car.fraction());
	}

	@Test
	void aCarInAWallExplodesFor48UpdatesAndStandsAtItsLastCheckpoint() {
		moveTo(track.getCheckpoints()[0]);
		car.x = 20;
		// The test relies on x = 20 at this height lying inside a wall, so this update sets frame
		// 0.
		car.update(20);
		for (int frame = 0; frame < 48; frame++) {
			assertEquals(frame, car.explosionFrame);
			assertFalse(car.isRacing());
			// Frames 0 to 47 are checked; the 48th update reaches EXPLOSION_FRAMES and respawns
			// the car at checkpoints[0], the last one reached.
			car.update(20);
		}
		assertTrue(car.isRacing());
		assertEquals(track.getCheckpoints()[0], new Point((int) car.x, (int) car.y));
	}

	@Test
	void aCarLeavingTheFieldExplodesAndStandsAtTheSpawnPointBeforeTheFirstCheckpoint() {
		car.y = -1;
		car.update(20);
		assertEquals(0, car.explosionFrame);
		for (int frame = 0; frame < 48; frame++) {
			car.update(20);
		}
		assertEquals(track.getSpawnPoint(), new Point((int) car.x, (int) car.y));
	}

	@Test
	void theCarDrivesAlongItsHeadingAndTurnsWithTheSteering() {
		ai.drive(5, 0);
		for (int i = 0; i < 100; i++) {
			car.update(50);
		}
		// five seconds at up to 100 units a second, clamped to full throttle
		assertTrue(car.x > 800 && car.x < 1000, "x " + car.x);
		// Zero steering keeps heading at 0, so sin(heading) adds nothing and y keeps its starting
		// value.
		assertEquals(500, car.y, 0.01);
		ai.drive(1, 1);
		car.update(50);
		assertTrue(car.heading > 0 && car.y > 500);
		assertTrue(car.steerAngle() > 0 && car.bodyRoll > 0);
	}

	@Test
	void rankingDistancePutsMoreCheckpointsFirstThenTheNearerCar() {
		final Point first = track.getCheckpoints()[0];
		final Point second = track.getCheckpoints()[1];
		moveTo(first);
		final float atFirst = car.distance;
		moveTo(new Point((first.x + second.x) / 2, (first.y + second.y) / 2));
		assertTrue(car.distance > atFirst);
		final AiSensors behind = carOn(track);
		behind.x = first.x + 13;
		behind.y = first.y;
		behind.update(20);
		// 13 units is beyond the 12-unit radius, so behind has 0 checkpoints and a distance of
		// about -13, below atFirst's 10000 minus the gap to the second checkpoint.
		assertTrue(behind.distance < atFirst);
	}

	@Test
	void bonusZonesRaiseAndObstacleZonesLowerTheTopSpeed() {
		final BaseTrack zones = new Track30();
		car = carOn(zones);
		assertEquals(100, topSpeedAt(zones.getSpawnPoint()), 1);
		assertEquals(150, topSpeedAt(zones.getSurface()[0].getBounds().getLocation()), 1);
		assertEquals(50, topSpeedAt(zones.getBounds()[2].getBounds().getLocation()), 1);
	}

	private float topSpeedAt(Point corner) {
		final Info info = new Info(car);
		ai.drive(1, 0);
		// Each 50 ms step closes 1.5 × 0.05 = 7.5% of the gap to top speed, so after 100 steps
		// only 0.925^100 ≈ 0.0004 of it is left, well inside the tolerance of 1.
		for (int i = 0; i < 100; i++) {
			car.x = corner.x + 5;
			car.y = corner.y + 5;
			car.update(50);
		}
		return info.getVelocity();
	}
}
