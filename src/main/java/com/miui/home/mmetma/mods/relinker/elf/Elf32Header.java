/*
 * Parses the fixed fields of a 32-bit ELF file header through the shared parser. It then builds
 * the dynamic entries, program headers and section headers, passing itself to each so they read
 * with the same parser and byte order.
 */
package com.miui.home.mmetma.mods.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.getkeepsafe.relinker.elf.Program32Header;
import com.getkeepsafe.relinker.elf.Section32Header;

public class Elf32Header extends Elf.Header {
    private final ElfParser parser;

    public Elf32Header(boolean bigEndian, ElfParser parser) throws IOException {
        this.bigEndian = bigEndian;
        this.parser = parser;

        // One 4-byte buffer serves both the 2-byte and the 4-byte reads; its byte order comes from
        // the endianness flag the caller supplies.
        final ByteBuffer shortBuffer = ByteBuffer.allocate(4);
        shortBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The offsets follow the 32-bit ELF header layout; for example, the program header table
        // offset sits at byte 28 and the section header table offset at byte 32.
        type = parser.readHalf(shortBuffer, 16);
        phoff = parser.readWord(shortBuffer, 28);
        shoff = parser.readWord(shortBuffer, 32);
        phentsize = parser.readHalf(shortBuffer, 42);
        phnum = parser.readHalf(shortBuffer, 44);
        shentsize = parser.readHalf(shortBuffer, 46);
        shnum = parser.readHalf(shortBuffer, 48);
        shstrndx = parser.readHalf(shortBuffer, 50);
    }

    @Override public Elf.DynamicStructure getDynamicStructure(long off, int index) throws IOException {
        return new Dynamic32Structure(parser, this, off, index);
    }

    @Override public Elf.ProgramHeader getProgramHeader(long off) throws IOException {
        return new Program32Header(parser, this, off);
    }

    @Override public Elf.SectionHeader getSectionHeader(int index) throws IOException {
        return new Section32Header(parser, this, index);
    }
}
