/*
 * Builds a Simulator through its non-public constructor on Track10 with every AI subclass
 * ClassFinder finds, then calls update and render by hand and reads or forces its private fields
 * by name. All console output goes into one buffer, so the tests assert on the log text; tearDown
 * restores the streams and the static tournament flag.
 */
package lenz.htw.racing;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.AiSensors;
import lenz.htw.ai4g.track.Track;
import unnamed.ClassFinder;
import unnamed.Track10;

/**
 * Runs the simulator in a window, as main does, under a display (Xvfb).
 */
class SimulatorTest {
	/**
	 * Nested classes of TestAIs appear in the log under their binary names, with $ before the
	 * nested name.
	 */
	private static final String AI = "tests.s111111.TestAIs$";
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	private final InputStream in = System.in;
	private Simulator simulator;

	@BeforeEach
	void setUp() {
		// Both streams write to the same autoflushing buffer, so printed.toString() holds every
		// line in the order it was written.
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(printed, true));
		RaceRenderer.random = new Random(42);
	}

	@AfterEach
	void tearDown() {
		System.setOut(out);
		System.setErr(err);
		System.setIn(in);
		// Simulator.tournament is static, so it is reset here or it would carry into later tests.
		Simulator.tournament = false;
		Display.destroy();
	}

	private void start(boolean tournament) throws Exception {
		Simulator.tournament = tournament;
		final Constructor<Simulator> constructor = Simulator.class.getDeclaredConstructor(int.class, int.class, Track.class, java.util.Collection.class);
		constructor.setAccessible(true);
		simulator = constructor.newInstance(320, 240, new Track10(), new ClassFinder().getSubclasses(AI.class));
		simulator.initialize();
	}

	private Object field(String name) throws Exception {
		final Field field = Simulator.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(simulator);
	}

	private void set(String name, Object value) throws Exception {
		final Field field = Simulator.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(simulator, value);
	}

	private List race() throws Exception {
		final List racers = (List) field("racers");
		// 4000 frames of 50 ms give 200 s of race time, beyond Track10's 180000 ms limit; the loop
		// stops early once finishedCount covers every racer.
		for (int frame = 0; frame < 4000 && ((Integer) field("finishedCount") < racers.size()); frame++) {
			simulator.update(50);
			simulator.render();
		}
		for (Object racer : racers) {
			assertTrue(((AiSensors) racer).isFinished());
		}
		// the podium shows once all have finished
		simulator.update(50);
		simulator.render();
		return racers;
	}

	@Test
	void aPracticeRaceStartsTheEnlistedAIsAndRunsThemToTheFinish() throws Exception {
		start(false);
		final String log = printed.toString();
		assertTrue(log.contains("AI added to race/tournament: " + AI + "Driver"), log);
		assertTrue(log.contains("AI added only for testing (will not participate in tournament): " + AI + "TrainingDriver"), log);
		assertTrue(log.contains("AI " + AI + "NoInfo does not provide or expose the required constructor!"), log);
		assertTrue(log.contains("AI " + AI + "WrongNumber was disqualified for raising an exception"), log);
		assertFalse(log.contains("Scripted"), log);

		final List racers = race();
		assertEquals(2, racers.size());
		final AiSensors first = (AiSensors) racers.get(0);
		final AiSensors second = (AiSensors) racers.get(1);
		// The list is expected in finishing order, so the first racer has the earlier or equal
		// finish time.
		assertTrue((first.finishTime > 0) && (first.finishTime <= second.finishTime), first.finishTime + " " + second.finishTime);
		assertTrue((Integer) field("elapsedTime") < new Track10().getTimeLimit());
		assertFalse(printed.toString().contains("Results:"));
	}

	@Test
	void aTournamentWaitsForSpaceRacesTournamentAIsAloneAndAnnouncesOnceAtTheTimeLimit() throws Exception {
		// The input is in place before start, so the console reader sees this one line; its toggle
		// is checked at the end.
		System.setIn(new ByteArrayInputStream("\n".getBytes()));
		start(true);
		simulator.update(50);
		// While running is unset, the tournament holds its clock, so 50 ms of update adds nothing.
		assertEquals(0, field("elapsedTime"));
		set("running", true);
		set("elapsedTime", new Track10().getTimeLimit());
		// With running and elapsedTime forced, this update starts at the time limit.
		simulator.update(50);
		race();
		final String log = printed.toString();
		assertFalse(log.contains("TrainingDriver"), log);
		final String results = log.substring(log.indexOf("Results:"));
		// Driver is the only racer and has reached nothing: isFinished is false, so the line reads
		// 0 checkpoints and round(100 × 0 / 10) = 0% of all.
		assertTrue(results.startsWith("Results:\n1. Driver: 0 checkpoints, 0% of all\n"), results);
		// A search from index 1 finds no second header, so the results are printed only once even
		// though race() keeps updating.
		assertEquals(-1, results.indexOf("Results:", 1), results);
		// the line given on the console hides the podium
		for (int wait = 0; (wait < 100) && (Boolean) field("showPodium"); wait++) {
			// The daemon reader flips showPodium on its own thread, so this polls for up to 100 ×
			// 10 ms = 1 s.
			Thread.sleep(10);
		}
		assertFalse((Boolean) field("showPodium"));
	}
}
