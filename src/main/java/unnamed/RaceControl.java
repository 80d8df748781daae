package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import lenz.htw.ai4g.ai.AiSensors;
import lenz.htw.racing.Simulator;

/**
 * The tournament's console: results and the podium switch.
 */
public final class RaceControl {
	/**
	 * Each line entered on the console toggles the podium. The reader is a daemon, so closing the
	 * window still ends the program.
	 */
	public static void setup(final Simulator simulator, List racers) {
		final Thread console = new Thread(() -> {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
			try {
				while (reader.readLine() != null) {
					simulator.togglePodium();
				}
			}
			catch (IOException e) {
				// the console is gone, and so is the switch
			}
		}, "RaceControl");
		console.setDaemon(true);
		console.start();
	}

	/**
	 * Prints the standings in the list's order.
	 */
	public static void announceResults(List racers) {
		System.out.println("Results:");
		for (int i = 0; i < racers.size(); i++) {
			final AiSensors racer = (AiSensors) racers.get(i);
			System.out.println((i + 1) + ". " + racer.name() + ": " + (racer.isFinished() ? TextFormat.format(racer.finishTime)
					: racer.checkpointsReached + " checkpoints, " + Math.round(100 * racer.fraction()) + "% of all"));
		}
	}
}
