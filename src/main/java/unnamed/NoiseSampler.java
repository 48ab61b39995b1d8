package unnamed;

/** Integer noise over the tile grid for the terrain height of SceneUtil.computeSmoothedHeight. */
public class NoiseSampler {

	/** A pseudo-random value from 0 to 255 fixed by x and y. */
	static int noiseHash(int x, int y, int guard) {
		int n = x + y * 57;
		n = n << 13 ^ n;
		int value = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
		return value >> 19 & 255;
	}
}
