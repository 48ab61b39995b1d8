package unnamed;

/**
 * One character of a TextDocument with its laid-out position: left and top are kept scaled
 * (read as 1702317789 * left and -1974958435 * top).
 */
public class Cell {

	char ch;
	int left;
	int top;
}
