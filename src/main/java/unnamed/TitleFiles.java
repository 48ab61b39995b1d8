package unnamed;

/**
 * The files the title screen needs (TitleScreenController.loadTitleScreen): the background in
 * the misc archive, the sprites in the sprite archive, and the logo variants, which only some
 * caches hold.
 */
public class TitleFiles {
	static final String[] miscFiles = { "title.jpg" };
	static final String[] spriteFiles = { "logo", "titlebox", "titlebutton", "titlebutton_large", "play_now_text",
			"runes", "title_mute" };
	static final String[] optionalSpriteFiles = { "logo_deadman_mode", "logo_seasonal_mode", "logo_speedrunning" };
}
