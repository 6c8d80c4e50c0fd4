/*
 * Builds a 52-byte big-endian header with each field at its ELF32 offset: type at 16, phoff at 28,
 * shoff at 32, and the five 16-bit fields from 42 to 50. It writes the header to a temporary file,
 * opens the file with ElfParser and reads it through Elf32Header constructed with true. Each field
 * read back must equal the value written, which would fail if the bytes were read in the other
 * order. The try-with-resources block closes the parser after the reads.
 */
package com.miui.home.mmetma.mods.relinker.elf;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Test;

public class Elf32HeaderTest {
    @Test
    public void readsTheFixedHeaderFieldsInTheFilesByteOrder() throws Exception {
        ByteBuffer header = ByteBuffer.allocate(52).order(ByteOrder.BIG_ENDIAN);
        // The values were chosen so they differ from one another; a field read from the wrong
        // offset would therefore show up as a mismatch.
        header.putShort(16, (short) 3).putInt(28, 52).putInt(32, 1000);
        header.putShort(42, (short) 32).putShort(44, (short) 2).putShort(46, (short) 40).putShort(48, (short) 5).putShort(50, (short) 4);
        File file = File.createTempFile("lib", ".so");
        Files.write(file.toPath(), header.array());

        try (ElfParser parser = new ElfParser(file)) {
            Elf32Header elf = new Elf32Header(true, parser);
            assertEquals(3, elf.type);
            assertEquals(52, elf.phoff);
            assertEquals(1000, elf.shoff);
            assertEquals(32, elf.phentsize);
            assertEquals(2, elf.phnum);
            assertEquals(40, elf.shentsize);
            assertEquals(5, elf.shnum);
            assertEquals(4, elf.shstrndx);
        }
    }
}
