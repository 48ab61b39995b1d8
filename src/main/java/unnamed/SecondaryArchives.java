package unnamed;

/** The second archive the music system was set up with (PlayerState2.setArchives). */
public class SecondaryArchives {
	static Archive secondary;
}
