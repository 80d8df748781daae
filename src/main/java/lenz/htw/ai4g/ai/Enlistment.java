package lenz.htw.ai4g.ai;

/**
 * What an AI races in: practice runs only, or the tournament ("T") as well.
 */
public enum Enlistment {
	TRAINING_ONLY,
	TRAINING_AND_TOURNAMENT
}
