/*
 * Callback taking an event id and a resource id, optionally with a byte flag.
 */
package unnamed;

public interface Notifier {

	public abstract void notifyEvent(int eventId, int resourceId);

	public abstract void notifyEventWith(int eventId, int resourceId, byte flag);
}
