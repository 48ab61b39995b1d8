package unnamed;

import java.util.ArrayList;

/** Archives and players the music system was set up with (PlayerState2.setArchives). */
public class ArchiveRegistry {
	static Archive primary;
	static Archive tertiary;
	static ArrayList entries;
}
