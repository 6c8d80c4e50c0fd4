/*
 * Subclass of the relinker library's ElfParser. The constructor and the readLong, readWord and
 * readHalf overrides only pass their arguments to the superclass, which makes those readers
 * reachable from this package.
 */
package com.miui.home.mmetma.mods.relinker.elf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ElfParser extends com.getkeepsafe.relinker.elf.ElfParser {
    /**
     * The file goes straight to the superclass constructor, which declares FileNotFoundException.
     */
    public ElfParser(File file) throws FileNotFoundException {
        super(file);
    }

    @Override
    protected long readLong(ByteBuffer buffer, long offset) throws IOException {
        return super.readLong(buffer, offset);
    }

    @Override
    protected long readWord(ByteBuffer buffer, long offset) throws IOException {
        return super.readWord(buffer, offset);
    }

    @Override
    protected int readHalf(ByteBuffer buffer, long offset) throws IOException {
        return super.readHalf(buffer, offset);
    }
}
