package unnamed;

/**
 * Node holding one object value, e.g. a string param.
 */
public class ObjectNode extends BaseRegion {

	static int counter;

	static int frameIndex;

	public Object value;

	public ObjectNode(Object value) {
		this.value = value;
	}
}
