package unnamed;

/**
 * Script ops 3500 to 3599. No op of this band is handled: like every op a band does not know, each
 * returns 2, and the interpreter fails the script on it.
 */
public class ScriptOps3500 {

	static int execute(int opcode, ScriptContext script, boolean flag, byte guard) {
		return 2;
	}
}
