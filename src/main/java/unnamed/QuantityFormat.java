package unnamed;

/** Item quantities as shown after an item name ("x 150K"). */
public class QuantityFormat {

	/** The quantity coloured and shortened as ConnectionHandler.formatNumber does. */
	static String format(int quantity, byte guard) {
		return ConnectionHandler.formatNumber(quantity, 1684634399);
	}
}
