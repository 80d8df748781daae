package tests.s111111;

import java.awt.Point;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.Enlistment;
import lenz.htw.ai4g.ai.Info;

/**
 * AIs that the simulator finds on the test class path, one for each case of its enlistment.
 */
public final class TestAIs {
	/**
	 * Steers for its next checkpoint; races in practice and in the tournament.
	 */
	public static class Driver extends AI {
		public Driver(Info info) {
			super(info);
			enlist(Enlistment.TRAINING_AND_TOURNAMENT);
		}

		@Override
		public int[] getMatrikelnummern() {
			return new int[] { 123, 111111 };
		}

		@Override
		public String getName() {
			return getClass().getSimpleName();
		}

		@Override
		public void update() {
			final Point checkpoint = info.getCurrentCheckpoint();
			final double angle = Math.atan2(checkpoint.y - info.getY(), checkpoint.x - info.getX()) - info.getOrientation();
			steering = (float) (4 * Math.atan2(Math.sin(angle), Math.cos(angle)));
			throttle = 1;
		}
	}

	public static class TrainingDriver extends Driver {
		public TrainingDriver(Info info) {
			super(info);
			enlist(Enlistment.TRAINING_ONLY);
		}
	}

	public static class WrongNumber extends Driver {
		public WrongNumber(Info info) {
			super(info);
		}

		@Override
		public int[] getMatrikelnummern() {
			return new int[] { 999999 };
		}
	}

	public static class NoInfo extends Driver {
		public NoInfo() {
			super(null);
		}
	}

	/**
	 * Never enlists; the tests set its throttle and steering.
	 */
	public static class Scripted extends AI {
		public Scripted(Info info) {
			super(info);
		}

		@Override
		public int[] getMatrikelnummern() {
			return null;
		}

		@Override
		public String getName() {
			return "Scripted";
		}

		@Override
		public void update() {
		}

		public void drive(float throttle, float steering) {
			this.throttle = throttle;
			this.steering = steering;
		}
	}
}
