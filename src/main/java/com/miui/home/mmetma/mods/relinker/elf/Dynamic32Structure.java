/*
 * Reads one 32-bit ELF dynamic entry, a tag word followed by a value word, in the byte order that
 * the header records.
 */
package com.miui.home.mmetma.mods.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Dynamic32Structure extends Elf.DynamicStructure {
    public Dynamic32Structure(ElfParser parser, Elf.Header header, long off, int index) throws IOException {
        final ByteBuffer IntBuffer = ByteBuffer.allocate(4);
        IntBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry is 8 bytes, so index 3 puts the tag at off+24 and the value at off+28.
        off += index * 8;
        tag = parser.readWord(IntBuffer, off);
        off += 4;
        val = parser.readWord(IntBuffer, off);
    }
}
