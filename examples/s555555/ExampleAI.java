package s555555;

import java.awt.Point;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.Enlistment;
import lenz.htw.ai4g.ai.Info;

/**
 * Steers straight for its next checkpoint, slowing down for sharp turns.
 */
public final class ExampleAI extends AI {
	public ExampleAI(Info info) {
		super(info);
		enlist(Enlistment.TRAINING_AND_TOURNAMENT);
	}

	@Override
	public int[] getMatrikelnummern() {
		return new int[] { 555555 };
	}

	@Override
	public String getName() {
		return "Example";
	}

	@Override
	public void update() {
		final Point checkpoint = info.getCurrentCheckpoint();
		double angle = Math.atan2(checkpoint.y - info.getY(), checkpoint.x - info.getX()) - info.getOrientation();
		// the turn to take, from -pi to pi
		angle = Math.atan2(Math.sin(angle), Math.cos(angle));
		steering = (float) (angle * 4);
		throttle = (Math.abs(angle) > 1) ? 0.3f : 1f;
	}
}
