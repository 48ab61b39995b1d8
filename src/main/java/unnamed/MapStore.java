package unnamed;

/**
 * Holds the map archive (terrain and object files of each region) and the script event run when
 * deferred loading finishes (ResourceLoader, FINISH).
 */
public class MapStore {
	static Registry maps;
	static PacketFactory startEvent;
}
