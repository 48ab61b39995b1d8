package unnamed;

/**
 * Script ops 7700 to 7999. No op of this band is handled: like every op a band does not know, each
 * returns 2, and the interpreter fails the script on it.
 */
public class ScriptOps7700 {

	static int execute(int opcode, ScriptContext script, boolean flag, byte guard) {
		return 2;
	}
}
