package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preferences file in the cache directory: every settings change saves it (through
 * AppletBrowser.openPreferences), and the client reads it back when it starts.
 */
class PreferencesTest {

	@TempDir
	Path dir;

	@Test
	void settingsAreSavedAndReadBack() {
		Sound.directory = dir.toFile();
		Config3.defaultDecoder = new SettingsData();
		SettingsData settings = Config3.defaultDecoder;
		// Each call is one the game makes when the player changes a setting.
		settings.setBrightness(3, -1119003790);
		settings.setZoom(200, (byte) -87);
		settings.setVolumeD(75, -480240068);
		settings.setSpeed(4, 0);
		settings.setMode(2, 1679225530);
		settings.setEnabled(true, -417120502);
		settings.setMutedAlt(true, -2015196543);
		settings.setNameAlt("Player Name", (byte) 0);
		settings.setScale(0.9);
		assertTrue(new File(dir.toFile(), "preferences.dat").isFile());

		SettingsData loaded = client.loadPreferences();
		assertEquals(3, loaded.getBrightness((byte) -118));
		assertEquals(200, loaded.getZoom(0));
		assertEquals(75, loaded.getVolume(0));
		assertEquals(4, loaded.getSpeed(0));
		assertEquals(2, loaded.getMode(0));
		assertTrue(loaded.isEnabledD((byte) 0));
		assertTrue(loaded.isMutedE(0));
		assertEquals("Player Name", loaded.getName(0));
		assertEquals(0.9, loaded.getScaleB((byte) 0), 1e-9);
	}

	@Test
	void aMissingOrNewerFileGivesTheDefaults() throws Exception {
		Sound.directory = dir.toFile();
		SettingsData defaults = client.loadPreferences();
		assertNull(defaults.getName(0));
		assertFalse(defaults.isMutedE(0));
		// A version above the highest known one is not read.
		try (FileOutputStream out = new FileOutputStream(new File(dir.toFile(), "preferences.dat"))) {
			out.write(new byte[] {12, 1, 1, 0, 0});
		}
		SettingsData newer = client.loadPreferences();
		assertFalse(newer.isMembers(0));
		assertEquals(defaults.getZoom(0), newer.getZoom(0));
	}
}
