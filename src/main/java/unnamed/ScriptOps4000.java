package unnamed;

/**
 * Script ops 4000 to 4099. No op of this band is handled: like every op a band does not know, each
 * returns 2, and the interpreter fails the script on it.
 */
public class ScriptOps4000 {

	static int execute(int opcode, ScriptContext script, boolean flag, int guard) {
		return 2;
	}
}
