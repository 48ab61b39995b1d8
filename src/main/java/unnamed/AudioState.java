package unnamed;

/** The resampler for sound effects, made by the start-up loader. */
public class AudioState {
	static AudioResampler soundPlayer;
}
