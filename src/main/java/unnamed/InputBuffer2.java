package unnamed;

/**
 * ISAAC key stream (Bob Jenkins' 32-bit generator) seeded with the session keys. PacketWriter
 * subtracts one key from each keyed byte it reads and adds one to each keyed byte it writes, so
 * both ends must draw keys in the same order. Keys are handed out from the top of each batch of
 * 256 downwards; a new batch is generated when one runs out.
 */
public class InputBuffer2 {

    // Keys not yet handed out from the current batch.
    int remaining;
    // Current batch of generated keys.
    int[] results = new int[256];
    // Internal state.
    int[] memory = new int[256];
    int accumulator;
    int lastResult;
    int counter;

    /**
     * Copies up to 256 seed words into the result array and runs the seeded initialisation.
     */
    public InputBuffer2(int[] seed) {
        for (int i = 0; i < seed.length && i < 256; i++) {
            this.results[i] = seed[i];
        }
        initialise();
    }

    /**
     * Hands out the next key; the guard argument is not used.
     */
    public final int nextKey(int guard) {
        if (this.remaining-- == 0) {
            generate();
            this.remaining = 255;
        }
        return this.results[this.remaining];
    }

    /**
     * The key nextKey would return next, without consuming it; the guard argument is not used.
     */
    public final int peekKey(int guard) {
        if (this.remaining == 0) {
            generate();
            this.remaining = 256;
        }
        return this.results[this.remaining - 1];
    }

    // Fills results with the next 256 keys.
    final void generate() {
        this.lastResult += ++this.counter;
        for (int i = 0; i < 256; i++) {
            int x = this.memory[i];
            switch (i & 3) {
                case 0:
                    this.accumulator ^= this.accumulator << 13;
                    break;
                case 1:
                    this.accumulator ^= this.accumulator >>> 6;
                    break;
                case 2:
                    this.accumulator ^= this.accumulator << 2;
                    break;
                default:
                    this.accumulator ^= this.accumulator >>> 16;
                    break;
            }
            this.accumulator += this.memory[(i + 128) & 255];
            int y = this.memory[(x >>> 2) & 255] + this.accumulator + this.lastResult;
            this.memory[i] = y;
            this.lastResult = this.memory[(y >>> 10) & 255] + x;
            this.results[i] = this.lastResult;
        }
    }

    // Mixes the seed (held in results) into memory in two passes, then generates the first batch.
    final void initialise() {
        int a, b, c, d, e, f, g, h;
        a = b = c = d = e = f = g = h = 0x9e3779b9;
        for (int i = 0; i < 4; i++) {
            a ^= b << 11; d += a; b += c;
            b ^= c >>> 2; e += b; c += d;
            c ^= d << 8; f += c; d += e;
            d ^= e >>> 16; g += d; e += f;
            e ^= f << 10; h += e; f += g;
            f ^= g >>> 4; a += f; g += h;
            g ^= h << 8; b += g; h += a;
            h ^= a >>> 9; c += h; a += b;
        }
        for (int pass = 0; pass < 2; pass++) {
            int[] source = pass == 0 ? this.results : this.memory;
            for (int i = 0; i < 256; i += 8) {
                a += source[i]; b += source[i + 1]; c += source[i + 2]; d += source[i + 3];
                e += source[i + 4]; f += source[i + 5]; g += source[i + 6]; h += source[i + 7];
                a ^= b << 11; d += a; b += c;
                b ^= c >>> 2; e += b; c += d;
                c ^= d << 8; f += c; d += e;
                d ^= e >>> 16; g += d; e += f;
                e ^= f << 10; h += e; f += g;
                f ^= g >>> 4; a += f; g += h;
                g ^= h << 8; b += g; h += a;
                h ^= a >>> 9; c += h; a += b;
                this.memory[i] = a; this.memory[i + 1] = b; this.memory[i + 2] = c; this.memory[i + 3] = d;
                this.memory[i + 4] = e; this.memory[i + 5] = f; this.memory[i + 6] = g; this.memory[i + 7] = h;
            }
        }
        generate();
        this.remaining = 256;
    }
}
