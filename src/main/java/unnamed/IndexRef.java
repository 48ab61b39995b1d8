package unnamed;

/**
 * Node holding one int value, e.g. an int param or a switch-table jump offset.
 */
public class IndexRef extends BaseRegion {

	public int value;

	public IndexRef(int value) {
		this.value = value;
	}
}
