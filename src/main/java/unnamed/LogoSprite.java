package unnamed;

/**
 * The title-screen background image; and two camera values: the base step of the camera moves
 * (read as 58883679 * tickLength) and a timer UpdateStage clears with the camera flags.
 */
public class LogoSprite {

	static Frame background;

	static int tickLength;

	static int logoTimer;
}
