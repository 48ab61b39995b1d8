package unnamed;

/**
 * Width of the drawn game screen in pixels, stored encoded: written as value * 1739134001 and
 * read as value * 139576529 (its height is SymbolChecker.screenHeight).
 */
public class ScreenSize {
	static int screenWidth = 765 * 1739134001;
}
