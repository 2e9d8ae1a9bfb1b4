/*
 * Hands out a rolling number from 1 to 17 that wraps back to 1 after 17, and remembers the last
 * value handed out for getSharableCounter.
 */
package xyz.zentetro.odiashayari;

public class NitiUtility {
	/**
	 * Static, so every caller shares one sequence, and it restarts at 1 when the process is
	 * recreated.
	 */
	private static int counter = 0;
	private static int lastImgNum = 17;
	private static int sharableCounter = 0;

	public static int getNumber() {
		if (counter == 0) {
			counter++;
			sharableCounter = counter;
			return counter;
		} else {
			if (counter < lastImgNum) {
				counter++;
				sharableCounter = counter;
				return counter;
			} else if (counter == lastImgNum || counter > lastImgNum) {
				counter = 0;
				counter++;
				sharableCounter = counter;
				return counter;
			} else {
				return 1;
			}
		}
	}

	public static int getSharableCounter() {
		return sharableCounter;
	}
}
