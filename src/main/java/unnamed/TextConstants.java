package unnamed;

/** Texts of the right-click menu. */
public class TextConstants {

	static final String menuTitle = "Choose Option";

	/** Put between an option's name and its sub-option. */
	static final String optionSeparator = " ";
}
