/*
 * Callbacks for a reset event and for a selection carrying one int.
 */
package unnamed;

public interface ChangeListener {
	void onReset();
	void onSelect(int selected);
}
