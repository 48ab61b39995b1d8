/*
 * Tests proof-of-work candidates: a message is concatenated with the nonce in lowercase hex,
 * hashed with SHA-256 through the one digest created at construction, and the count of leading
 * zero bits in the 32-byte result is compared with a target difficulty. The five checker methods
 * are identical, each rehashing through hashRaw; the three hash methods, three zero-bit counters,
 * four per-byte counters and three digest factories are likewise copies of one another. Every hash
 * resets the shared digest first, so no input carries from one call to the next.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProofOfWorkChecker implements HashFunction {

    static final String ALGORITHM = "SHA-256";

    /**
     * Single shared MessageDigest instance.
     * NOTE: Not thread-safe — must be synchronized externally if used from multiple threads.
     */
    final MessageDigest digest;

    ProofOfWorkChecker(ResourceKey resourceKey) {
        // If SHA-256 is unavailable the factory prints the stack trace and returns null, so the
        // digest is null and the first hash call fails with NullPointerException.
        this.digest = createSha256Backup();
    }

    /**
     * Hashes the message followed by the nonce in hex, using the shared digest.
     * WARNING: Do not call concurrently from multiple threads.
     */
    byte[] hashRaw(String message, long nonce) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(message);
        // Long.toHexString writes no leading zeros and treats negatives as unsigned: message "abc"
        // with nonce 255 hashes "abcff", and with nonce -1 it hashes "abc" followed by sixteen f
        // digits.
        messageBuilder.append(Long.toHexString(nonce));

        // Reset discards any partial input left in the shared digest before the new bytes go in.
        digest.reset();
        try {
            digest.update(messageBuilder.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    boolean hasLeadingZeroBits(int target, String common, long nonce) {
        // A target of 0 or below always passes; a digest of all zero bytes counts 256 and passes
        // any target up to that.
        return countLeadingZeroBits(this.hashRaw(common, nonce)) >= target;
    }

    boolean hasLeadingZeros(int target, String common, long nonce) {
        return countLeadingZeroBits(this.hashRaw(common, nonce)) >= target;
    }

    boolean checkDifficulty(int target, String common, long nonce) {
        return countLeadingZeroBits(this.hashRaw(common, nonce)) >= target;
    }

    boolean verifyPrefix(int target, String common, long nonce) {
        return countLeadingZeroBits(this.hashRaw(common, nonce)) >= target;
    }

    boolean meetsTarget(int target, String common, long base) {
        return countLeadingZeroBits(this.hashRaw(common, base)) >= target;
    }

    static int countLeadingZeroBits(byte[] bytes) {
        int leadingZeros = 0;
        for (byte b : bytes) {
            int zeros = leadingZerosOfByte(b);
            leadingZeros += zeros;
            // Counting stops at the first byte that is not all zero: bytes 0x00, 0x00, 0x1F give 8
            // + 8 + 3 = 19. An empty array gives 0.
            if (zeros != 8) break;
        }
        return leadingZeros;
    }

    static int countZeroBitsInArray(byte[] bytes) {
        int leadingZeros = 0;
        for (byte b : bytes) {
            int zeros = leadingZerosOfByte(b);
            leadingZeros += zeros;
            if (zeros != 8) break;
        }
        return leadingZeros;
    }

    static int countZeroBitsPrefix(byte[] bytes) {
        int leadingZeros = 0;
        for (byte b : bytes) {
            int zeros = leadingZerosOfByte(b);
            leadingZeros += zeros;
            if (zeros != 8) break;
        }
        return leadingZeros;
    }

    static int leadingZerosOfByte(byte b) {
        if (b == 0) return 8;
        int count = 0;
        // Masking with 0xFF removes sign extension, so a byte with its top bit set, such as 0x80,
        // returns 0 at once; for 0x1F the loop shifts three times before bit 7 is set, returning
        // 3. The zero check above keeps this loop from running forever.
        int val = b & 0xFF;
        while ((val & 0x80) == 0) {
            count++;
            val <<= 1;
        }
        return count;
    }

    byte[] hashInput(String message, long nonce) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        builder.append(Long.toHexString(nonce));
        this.digest.reset();
        try {
            this.digest.update(builder.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this.digest.digest();
    }

    byte[] hashSalted(String message, long nonce) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        builder.append(Long.toHexString(nonce));
        this.digest.reset();
        try {
            this.digest.update(builder.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this.digest.digest();
    }

    MessageDigest createSha256() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    MessageDigest createSha256Alt() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    static int countZerosMasked1(byte b) {
        if (b == 0) return 8;
        int count = 0;
        int val = b & 0xFF;
        while ((val & 0x80) == 0) {
            count++;
            val <<= 1;
        }
        return count;
    }

    static int countZerosMasked2(byte b) {
        if (b == 0) return 8;
        int count = 0;
        int val = b & 0xFF;
        while ((val & 0x80) == 0) {
            count++;
            val <<= 1;
        }
        return count;
    }

    static int countZerosFull(byte b) {
        if (b == 0) return 8;
        int count = 0;
        int val = b & 0xFF;
        while ((val & 0x80) == 0) {
            count++;
            val <<= 1;
        }
        return count;
    }

    MessageDigest createSha256Backup() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

}
