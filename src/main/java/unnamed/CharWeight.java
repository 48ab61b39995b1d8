package unnamed;

/**
 * One file request of OnDemandRequester. The key (index << 16 | file) files it in the request
 * tables; the queue links put it in the low-priority queue. The response is read into a buffer
 * padding bytes longer than the file, and its CRC32 must match crc.
 */
public class CharWeight extends CacheNode {

	/**
	 * The index the data is handed to; null for the checksum table.
	 */
	Registry owner;

	/**
	 * Expected CRC32 of the response, stored scaled like the other encoded fields.
	 */
	int crc;

	/**
	 * Spare bytes after the file (the version trailer of a group).
	 */
	int padding;
}
