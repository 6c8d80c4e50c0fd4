/*
 * Computes the 32-bit MurmurHash3 of a byte array with a caller-chosen seed, mixing four-byte
 * little-endian blocks, then up to three tail bytes, then the total length.
 */
package com.xiaomi.dist.handoff.system;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class MurmurHash3 {
    MurmurHash3() {
    }

    static int hash(byte[] data, int seed) {
        int length = data.length;
        int hash = seed;
        int offset = 0;
        while (length >= 4) {
            int block = ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            hash = Integer.rotateLeft(hash ^ Integer.rotateLeft(block * -862048943, 15) * 461845907, 13) * 5 - 430675100;
            length -= 4;
            offset += 4;
        }
        // Mix in the remaining one to three tail bytes
        int tail = 0;
        // Tail bytes are combined in descending order: with 3 left, byte 2 goes to bits 16-23,
        // byte 1 to bits 8-15 and byte 0 to bits 0-7.
        if (length == 3) {
            tail ^= (data[offset + 2] & 255) << 16;
        }
        if (length >= 2) {
            tail ^= (data[offset + 1] & 255) << 8;
        }
        if (length >= 1) {
            tail ^= data[offset] & 255;
            hash ^= Integer.rotateLeft(tail * -862048943, 15) * 461845907;
        }
        int mixed = hash ^ data.length;
        // Final avalanche; for an empty array, only the seed and a length of 0 reach it.
        mixed = (mixed ^ (mixed >>> 16)) * -2048144789;
        mixed = (mixed ^ (mixed >>> 13)) * -1028477387;
        return mixed ^ (mixed >>> 16);
    }
}
