/*
 * Reads one 64-bit ELF dynamic entry, an 8-byte tag followed by an 8-byte value, in the byte order
 * that the header records.
 */
package com.miui.home.mmetma.mods.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Dynamic64Structure extends Elf.DynamicStructure {
    public Dynamic64Structure(ElfParser parser, Elf.Header header, long off, int index) throws IOException {
        final ByteBuffer LongBuffer = ByteBuffer.allocate(8);
        LongBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry is 16 bytes, so index 3 puts the tag at off+48 and the value at off+56.
        off += index * 16;
        tag = parser.readLong(LongBuffer, off);
        off += 8;
        val = parser.readLong(LongBuffer, off);
    }
}
