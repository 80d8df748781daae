/*
 * Runs a racing simulation from the command line: main reads the window size, a track id and an
 * optional seed or tournament flag, then builds the chosen track and a Simulator. The constructor
 * creates one AI per concrete class found by ClassFinder, filters them by enlistment and package
 * name, and wraps each in an AiSensors entry of the shared racers list. That list goes to
 * RaceRenderer, and to RaceControl in a tournament. The update override advances time and racers
 * and keeps the list sorted by distance, while render draws that list and, in a tournament, a
 * podium once finishTimer reaches zero.
 */
package lenz.htw.racing;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.AiSensors;
import lenz.htw.ai4g.ai.Enlistment;
import lenz.htw.ai4g.ai.Info;
import lenz.htw.ai4g.track.Track;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import unnamed.BaseTrack;
import unnamed.ClassFinder;
import unnamed.GLApplication;
import unnamed.RaceControl;
import unnamed.Track10;
import unnamed.Track11;
import unnamed.Track12;
import unnamed.Track13;
import unnamed.Track20;
import unnamed.Track21;
import unnamed.Track30;
import unnamed.Track31;
import unnamed.Track32;

public class Simulator extends GLApplication
{
	/**
	 * Set only by main when the fourth argument is "T". The constructor, initialize and render
	 * read it.
	 */
	public static boolean tournament;

	private float aspectRatio;
	private RaceRenderer race;
	/**
	 * Count of racers that have crossed the finish. update skips the first finishedCount list
	 * entries when stepping racers.
	 */
	private int finishedCount = 0;
	private int finishTimer = -1; // -1 until the first racer has finished
	/**
	 * One AiSensors per accepted AI. This list is shared with RaceRenderer and RaceControl, and
	 * update reorders it in place.
	 */
	private List racers = new ArrayList();
	/**
	 * Simulated milliseconds: the sum of capped deltas, advanced only while running.
	 */
	private int elapsedTime;
	private boolean running;

	/**
	 * True means no announcement is due. It starts true so a practice race never announces
	 * results, the constructor clears it in a tournament, and each announcement sets it again.
	 */
	private boolean resultsPending = true;

	private boolean showPodium = true;

	private Track track;

	public static void main(String[] args)
	{
		System.out.println("Running with Java version " + System.getProperty("java.version") + "\n" + "Press <space> to pause/unpause and hold <z> to zoom out.");

		if ((args.length != 3) && (args.length != 4))
		{
			System.out.println("Parameters: <width> <height> <track> [<random seed>]");
			return;
		}

		final Collection aiImplementationClasses = new ClassFinder().getSubclasses(AI.class);
		if (aiImplementationClasses.size() == 0)
		{
			System.out.println("You need at least one AI implementation to start.");
			return;
		}

		if (args.length == 4)
		{
			// "T" in the seed position selects a tournament with a random seed. Any other value
			// must parse as a long.
			if ("T".equals(args[3]))
			{
				tournament = true;
			} else
			{
				// A non-numeric fourth argument makes Long.valueOf throw NumberFormatException.
				final long seed = Long.valueOf(args[3]);
				RaceRenderer.random = new Random(seed);
			}
		}

		final int width = Integer.valueOf(args[0]);
		final int height = Integer.valueOf(args[1]);
		final String trackId = args[2];

		// Without an explicit seed (three arguments or "T"), a fresh seed is drawn and printed so
		// the race can be replayed.
		if (RaceRenderer.random == null)
		{
			final long seed = new Random().nextLong();
			System.out.println("Random seed used: " + seed);
			RaceRenderer.random = new Random(seed);
		}

		BaseTrack track;
		switch (trackId)
		{
			case "10":
				track = new Track10();
				break;
			case "11":
				track = new Track11();
				break;
			case "12":
				track = new Track12();
				break;
			case "13":
				track = new Track13();
				break;
			case "20":
				track = new Track20();
				break;
			case "21":
				track = new Track21();
				break;
			case "30":
				track = new Track30();
				break;
			case "31":
				track = new Track31();
				break;
			// only available when started with "T"
			case "32":
				// Track 32 is rejected outside a tournament.
				if (tournament)
				{
					track = new Track32();
				} else
				{
					throw new RuntimeException("Invalid track id");
				}
				break;
			default:
				throw new RuntimeException("Invalid track id");
		}

		new Simulator(width, height, track, aiImplementationClasses).run();
	}

	private Simulator(int width, int height, Track track, final Collection aiImplementationClasses)
	{
		super(width, height);
		this.track = track;
		// For example, 800 by 600 gives 1.333, which initialize uses as the horizontal extent of
		// the view.
		this.aspectRatio = ((float) width) / height;

		if (Simulator.tournament)
		{
			// In a tournament, all standard output goes through this simulator.
			System.setOut(new PrintStream(new SimulatorOutputStream(this)));
		}

		for (Iterator classIter = aiImplementationClasses.iterator(); classIter.hasNext();)
		{
			final Class<? extends AI> aiClass = (Class<? extends AI>) classIter.next();
			if (Modifier.isAbstract(aiClass.getModifiers()))
			{
				continue;
			}
			// Each AI gets its own sensors bound to the same track.
			final AiSensors sensors = new AiSensors();
			sensors.setTrack(track);
			try
			{
				final AI ai = aiClass.getConstructor(Info.class).newInstance(new Info(sensors));
				// TRAINING_AND_TOURNAMENT AIs are always kept. TRAINING_ONLY AIs are kept only
				// outside a tournament. Any other enlistment is skipped.
				if ((ai.getEnlistedFor() != Enlistment.TRAINING_AND_TOURNAMENT) && ((ai.getEnlistedFor() != Enlistment.TRAINING_ONLY) || Simulator.tournament))
				{
					continue;
				}

				System.out.println(((ai.getEnlistedFor() == Enlistment.TRAINING_AND_TOURNAMENT) ? "AI added to race/tournament: " : "AI added only for testing (will not participate in tournament): ")
						+ aiClass.getName());
				sensors.setAi(ai);
				// The AI must declare a number that the package name ends with. For example,
				// number 123456 matches a package name ending in "123456".
				if (ai.getMatrikelnummern() != null)
				{
					boolean found = false;
					final String racerName = sensors.getPackageName();
					for (final int matrikelnummer : ai.getMatrikelnummern())
					{
						found |= racerName.endsWith(String.valueOf(matrikelnummer));
					}
					if (!found)
					{
						// This is caught by the generic Exception handler below, so only this AI
						// is dropped and the remaining AIs are still loaded.
						throw new RuntimeException("Package name must be your matriculation number!");
					}
				}
				racers.add(sensors);
			} catch (final NoSuchMethodException|SecurityException e)
			{
				System.err.println("AI " + aiClass.getName() + " does not provide or expose the required constructor!");
			} catch (final InstantiationException|IllegalAccessException|IllegalArgumentException|InvocationTargetException e)
			{
				System.err.println("AI " + aiClass.getName() + " cannot be instanciated!");
				e.printStackTrace();
			} catch (final Exception e)
			{
				System.err.println("AI " + aiClass.getName() + " was disqualified for raising an exception: " + e);
				e.printStackTrace();
			}
		}
		if (racers.isEmpty())
		{
			throw new RuntimeException("No valid AI implementation found! Maybe you forgot the 'enlist' call in the constructor.");
		}
		race = new RaceRenderer(track, racers, aspectRatio);
		if (Simulator.tournament)
		{
			resultsPending = false;
			RaceControl.setup(this, racers);
		}
	}

	@Override
	public final void initialize()
	{
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		// set view
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		// Orthographic projection with x in [-aspectRatio, aspectRatio] and y in [-1, 1], so the
		// track keeps its proportions at any window shape.
		GL11.glOrtho(-aspectRatio, aspectRatio, -1.0, 1.0, -8.0, 1.0);

		GL11.glMatrixMode(GL11.GL_MODELVIEW);

		// In a tournament the race starts paused until space is pressed.
		running = !Simulator.tournament;
	}

	@Override
	public final void update(int delta)
	{
		// Once every racer has finished, nothing else happens. A tournament still announces
		// results here if the time limit has not already triggered an announcement.
		if (allFinished())
		{
			if (!resultsPending)
			{
				resultsPending = true;
				RaceControl.announceResults(racers);
			}
			return;
		}

		// Only one keyboard event is read per frame. A space press, not its release, flips
		// running.
		if (Keyboard.next() && (Keyboard.getEventKey() == Keyboard.KEY_SPACE) && Keyboard.getEventKeyState())
		{
			running = !running;
		}
		if (!running)
		{
			return;
		}
		// cap the time step at 50 ms
		if (delta > 50)
		{
			delta = 50;
		}
		// With the cap, a 200 ms stall advances the race by only 50 ms.
		elapsedTime += delta;

		// This announces only once and only in a tournament, because a practice race starts with
		// resultsPending true.
		if ((elapsedTime > track.getTimeLimit()) && !resultsPending)
		{
			resultsPending = true;
			RaceControl.announceResults(racers);
		}

		// Only unfinished entries are stepped. A racer that finishes here increments
		// finishedCount, so the next frame starts one entry later.
		for (int i = finishedCount; i < racers.size(); i++)
		{
			AiSensors sensors = (AiSensors) racers.get(i);
			sensors.update(delta);
			if (sensors.isRacing())
			{
				if (sensors.hasJustFinished())
				{
					// just finished
					sensors.finishTime = elapsedTime;
					finishedCount++;
				}

				// keep the list sorted by distance, best racer first
				int j;
				// One insertion-sort step: entries ahead with less distance shift back one slot,
				// and the loop stops at the first entry with equal or greater distance.
				for (j = i - 1; j >= 0; j--)
				{
					if (((AiSensors) racers.get(j)).distance < sensors.distance)
					{
						racers.set(j + 1, racers.get(j));
					} else
					{
						break;
					}
				}
				racers.set(j + 1, sensors);
			}
		}

		// After the first finisher, the others get 5000 ms, counted down by delta. For example, at
		// 50 ms per frame the timer reaches 0 after 100 frames. It drops to 0 at once when
		// everyone has finished.
		if (finishedCount > 0)
		{
			if (allFinished())
			{
				finishTimer = 0;
			} else if (finishTimer == -1)
			{
				finishTimer = 5000;
			} else
			{
				finishTimer = Math.max(0, finishTimer - delta);
			}
		}
	}

	@Override
	public final void render()
	{
		race.render(racers, elapsedTime);

		// finishTimer is 0 only once the countdown or the last finisher ends the race.
		// togglePodium can hide the podium.
		if (Simulator.tournament && (finishTimer == 0) && showPodium)
		{
			// racers are sorted by distance (best racer is first)
			race.drawPodium((AiSensors) racers.get(0),
					(racers.size() > 1) ? (AiSensors) racers.get(1) : null,
					(racers.size() > 2) ? (AiSensors) racers.get(2) : null);
		}
	}

	private boolean allFinished()
	{
		// Uses >= rather than ==. The list is never empty here, because the constructor throws in
		// that case.
		return finishedCount >= racers.size();
	}

	/**
	 * Flips whether render draws the tournament podium.
	 */
	public final void togglePodium()
	{
		showPodium = !showPodium;
	}
}
