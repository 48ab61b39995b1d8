package unnamed;

/** The audio output the start-up loader opens, and its mode (stored encoded). */
public class Menus {
	static SampleStreamMixer audio;
	static int audioMode;
}
