package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Client scripts as the program runs them: a script file decoded by RecordComparator.parseFile (the
 * decoder GameApplet.loadDefinition uses), kept in ScriptContext's cache, and run for an event by
 * EntryNode.applyDefaults (Codec.runScriptOp, BufferPool2.runScript).
 */
class ScriptTest {

    /**
     * A script file: the name, the instructions (u16 opcode; op 3 a string, ops below 100 other
     * than 21, 38 and 39 an int, all others a byte), then the footer: instruction count, int
     * locals, string locals, int arguments, string arguments, the switch tables and, last, the
     * length of the switch-table part.
     */
    static final class Script {
        final ByteArrayOutputStream code = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(code);
        final List<int[][]> tables = new ArrayList<>();
        int count;

        Script(String name) {
            string(name);
        }

        void string(String text) {
            code.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
            code.write(0);
        }

        Script op(int opcode, int operand) {
            try {
                out.writeShort(opcode);
                if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
                    out.writeInt(operand);
                } else {
                    out.writeByte(operand);
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            count++;
            return this;
        }

        Script text(String value) {
            try {
                out.writeShort(3);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            string(value);
            count++;
            return this;
        }

        /** A switch table: pairs of case value and jump. */
        Script table(int[][] cases) {
            tables.add(cases);
            return this;
        }

        byte[] bytes(int intLocals, int stringLocals, int intArgs, int stringArgs) {
            try {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(file);
                data.write(code.toByteArray());
                data.writeInt(count);
                data.writeShort(intLocals);
                data.writeShort(stringLocals);
                data.writeShort(intArgs);
                data.writeShort(stringArgs);
                int tableBytes = 1;
                data.writeByte(tables.size());
                for (int[][] cases : tables) {
                    data.writeShort(cases.length);
                    tableBytes += 2;
                    for (int[] c : cases) {
                        data.writeInt(c[0]);
                        data.writeInt(c[1]);
                        tableBytes += 8;
                    }
                }
                data.writeShort(tableBytes);
                return file.toByteArray();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    static final int ID = 9001;
    static final int CALLEE = 9002;

    /** Decodes the file as the loader does and caches it under its id, as GameApplet.loadDefinition. */
    static void load(int id, byte[] file) {
        ScriptContext.cache.removeNodeA(id);
        ScriptContext.cache.putNodeA(RecordComparator.parseFile(file, (byte) 67), id);
    }

    /** Runs script id for an event whose arguments follow the id, as the widget listeners do. */
    static String run(int id, Object... args) {
        PacketFactory event = new PacketFactory();
        Object[] values = new Object[args.length + 1];
        values[0] = id;
        System.arraycopy(args, 0, values, 1, args.length);
        event.values = values;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            EntryNode.applyDefaults(event, 1647806636);
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    static int ints() {
        return StackPointer.intStackSize * 688799447;
    }

    static int strings() {
        return OperandStack.stringStackSize * -899894429;
    }

    @AfterEach
    void clear() {
        ScriptContext.clearCache();
    }

    @Test
    void runsPushBranchLocalsAndReturn() {
        load(ID, new Script("demo")
                .op(33, 0)       // 0: push int local 0 (10)
                .op(0, 5)        // 1: push 5
                .op(10, 2)       // 2: 10 > 5: jump to 5
                .op(0, 111)      // 3: skipped
                .op(21, 0)       // 4: skipped
                .op(35, 0)       // 5: push string local 0
                .op(33, 0)       // 6: push 10
                .op(4100, 0)     // 7: string + int
                .op(0, 7)        // 8
                .op(0, 8)        // 9
                .op(8, 1)        // 10: 7 == 8 is false: no jump
                .op(0, 999)      // 11: runs
                .op(21, 0)       // 12: return
                .bytes(1, 1, 0, 0));
        String log = run(ID, 10, "n=");
        assertEquals("", log);
        assertEquals(1, ints());
        assertEquals(999, ScriptStack.intStack[0]);
        assertEquals(1, strings());
        assertEquals("n=10", ScriptStack.stringStack[0]);
    }

    @Test
    void failingScriptStopsAndIsLogged() {
        // An opcode below 100 the interpreter does not know.
        load(ID, new Script("bad").op(0, 1).op(99, 0).op(0, 2).op(21, 0).bytes(0, 0, 0, 0));
        String log = run(ID);
        assertEquals(1, ints());
        assertTrue(log.contains("bad 99"), log);
        // An opcode past every band (the dispatcher answers 2).
        load(ID, new Script("band").op(0, 1).op(9000, 0).op(0, 2).op(21, 0).bytes(0, 0, 0, 0));
        log = run(ID);
        assertEquals(1, ints());
        assertTrue(log.contains("band 9000"), log);
        // A script that never returns is stopped at the op limit the event runner passes.
        load(ID, new Script("loop").op(6, -1).bytes(0, 0, 0, 0));
        log = run(ID);
        assertTrue(log.contains("loop 6"), log);
    }

    @Test
    void callPassesArgumentsAndReturnsToCaller() {
        // The callee takes the top int and the top string as its locals 0 and pushes them back.
        load(CALLEE, new Script("callee").op(33, 0).op(35, 0).op(21, 0).bytes(1, 1, 1, 1));
        load(ID, new Script("caller")
                .op(0, 42).op(0, 43).text("s")
                .op(40, CALLEE)
                .op(0, 44)
                .op(21, 0)
                .bytes(0, 0, 0, 0));
        assertEquals("", run(ID));
        assertEquals(3, ints());
        assertEquals(42, ScriptStack.intStack[0]);
        assertEquals(43, ScriptStack.intStack[1]);
        assertEquals(44, ScriptStack.intStack[2]);
        assertEquals(1, strings());
        assertEquals("s", ScriptStack.stringStack[0]);
    }

    @Test
    void switchTableFromTheFooterPicksTheJump() {
        Script script = new Script("switch")
                .op(33, 0)       // 0: the value to switch on
                .op(60, 0)       // 1: table 0
                .op(0, -1)       // 2: no case matched
                .op(21, 0)       // 3
                .op(0, 30)       // 4: case 3
                .op(21, 0)       // 5
                .op(0, 70)       // 6: case 7
                .op(21, 0)       // 7
                .table(new int[][] {{3, 2}, {7, 4}});
        byte[] file = script.bytes(1, 0, 0, 0);
        for (int[] c : new int[][] {{3, 30}, {7, 70}, {5, -1}}) {
            load(ID, file);
            run(ID, c[0]);
            assertEquals(1, ints());
            assertEquals(c[1], ScriptStack.intStack[0], "case " + c[0]);
        }
    }

    @Test
    void textFieldSelectionColourReadsBackAndTheScriptGoesOn() {
        ResourceCache savedCache = ScriptContext2.instanceCache;
        try {
            InputTest.chatField();
            // Op 2117 sets the selection background of widget 0 (the chat field), op 2617 pushes it.
            load(ID, new Script("selection")
                    .op(0, 0x3366ff).op(0, 0).op(2117, 0)
                    .op(0, 0).op(2617, 0)
                    .op(0, 5)
                    .op(21, 0)
                    .bytes(0, 0, 0, 0));
            assertEquals("", run(ID));
            assertEquals(2, ints());
            assertEquals(0x3366ff, ScriptStack.intStack[0]);
            assertEquals(5, ScriptStack.intStack[1]);
        } finally {
            ScriptContext2.instanceCache = savedCache;
        }
    }

    @Test
    void arraysKeepToTheirDefinedSize() {
        Script script = new Script("array")
                .op(0, 3).op(44, 0x00010069)     // array 1 of 3 ints, filled with 0
                .op(0, 2).op(0, 55).op(46, 1)   // array1[2] = 55
                .op(0, 2).op(45, 1)             // push array1[2]
                .op(0, 0).op(45, 1)             // push array1[0]
                .op(33, 0).op(45, 1)            // push array1[local 0]
                .op(21, 0);
        load(ID, script.bytes(1, 0, 0, 0));
        assertEquals("", run(ID, 1));
        assertEquals(3, ints());
        assertEquals(55, ScriptStack.intStack[0]);
        assertEquals(0, ScriptStack.intStack[1]);
        assertEquals(0, ScriptStack.intStack[2]);
        // Index 3 lies past the size: the script fails there.
        load(ID, script.bytes(1, 0, 0, 0));
        assertTrue(run(ID, 3).contains("array 45"));
        assertEquals(2, ints());
    }
}
