/*
 * Checks that ClassFinder.getSubclasses collects both direct and indirect subclasses from folders
 * and jars on the test class path, and gives an empty collection for a class nobody extends. It
 * also checks that opening a missing archive throws ScanException and that loading a missing class
 * throws IllegalArgumentException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Collection;

import org.junit.jupiter.api.Test;
import org.opentest4j.AssertionFailedError;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.track.Track;
import tests.s111111.TestAIs;

class ClassFinderTest {
	private final ClassFinder finder = new ClassFinder();

	/**
	 * Bottom reaches Top only through Middle and Lower, so finding it shows the search follows
	 * whole chains.
	 */
	static class Top {}
	static class Middle extends Top {}
	static class Lower extends Middle {}
	static class Bottom extends Lower {}

	@Test
	void findsSubclassesOfSubclassesInFoldersAndJarsOfTheClassPath() {
		final Collection ais = finder.getSubclasses(AI.class);
		assertTrue(ais.contains(TestAIs.Driver.class));
		assertTrue(ais.contains(TestAIs.TrainingDriver.class));
		assertTrue(ais.contains(TestAIs.Scripted.class));
		// AssertionFailedError comes from a jar, so this covers archives as well as folders.
		assertTrue(finder.getSubclasses(AssertionError.class).contains(AssertionFailedError.class));
		assertTrue(finder.getSubclasses(Top.class).contains(Bottom.class));
	}

	@Test
	void aClassWithoutSubclassesGivesAnEmptyCollection() {
		assertTrue(finder.getSubclasses(TestAIs.Scripted.class).isEmpty());
	}

	@Test
	void whatCantBeReadFailsWithExceptionsThatTheScanSkips() {
		assertThrows(ScanException.class, () -> ArchiveFactory.open(new File("missing.jar").toURI().toURL()));
		assertThrows(IllegalArgumentException.class, () -> Track.loadClass("missing.Missing"));
	}
}
