package unnamed;

/**
 * The game session: active from a successful login (client.login) until it is closed by the
 * full reset (GameUtils.resetGameState) or a logout. current is never null.
 */
public class ActiveSession {

	static ActiveSession current = new ActiveSession();

	boolean active;

	/** The guard is not used. */
	boolean isActive(byte guard) {
		return this.active;
	}

	/** The guard is not used. */
	void close(int guard) {
		this.active = false;
	}
}
