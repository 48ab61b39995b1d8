package unnamed;

import javax.sound.sampled.SourceDataLine;

/** The audio line WavThreadFactory.closeWavStream closes. */
public class AudioHost {

	static SourceDataLine stream;
}
