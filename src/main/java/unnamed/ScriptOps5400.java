package unnamed;

/**
 * Script ops 5400 to 5599. No op of this band is handled: like every op a band does not know, each
 * returns 2, and the interpreter fails the script on it.
 */
public class ScriptOps5400 {

	static int execute(int opcode, ScriptContext script, boolean flag, int guard) {
		return 2;
	}
}
