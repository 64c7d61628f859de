/*
 * Checks FucUtil's readers against a started MainActivity's assets and a temporary file, and
 * checks its splitBuffer. On failure or bad arguments, readFile gives an empty string,
 * readAudioFile gives null and splitBuffer gives an empty list.
 */
package com.cytalio.ttzg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * FucUtil's asset and file readers, on the started activity, and its buffer splitting.
 */
@RunWith(RobolectricTestRunner.class)
public class FucUtilTest {
    /**
     * The exact bytes of the asset hello.txt, newline included, so the raw and decoded reads can
     * be compared byte for byte.
     */
    private static final byte[] HELLO = "hello asset\n".getBytes(StandardCharsets.UTF_8);

    @Test
    public void readsAssetsAndFiles() throws Exception {
        // setup() takes the activity through create, start and resume, so its assets can be read
        // as the game would read them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("hello asset\n", FucUtil.readFile(activity, "hello.txt", "UTF-8"));
        assertArrayEquals(HELLO, FucUtil.readAudioFile(activity, "hello.txt"));
        // The same bytes are written to a temporary file so that the path-based reader is checked
        // against the asset reader's result.
        File file = File.createTempFile("audio", ".pcm");
        Files.write(file.toPath(), HELLO);
        assertArrayEquals(HELLO, FucUtil.readAudioFile(file.getPath()));
        // Failures: "" from readFile, null from readAudioFile.
        assertEquals("", FucUtil.readFile(activity, "missing.txt", "UTF-8"));
        // An unknown charset name fails like a missing asset does and gives an empty string rather
        // than an exception.
        assertEquals("", FucUtil.readFile(activity, "hello.txt", "no-such-charset"));
        assertNull(FucUtil.readAudioFile(activity, "missing.txt"));
        assertNull(FucUtil.readAudioFile(new File(file.getParent(), "missing.pcm").getPath()));
    }

    @Test
    public void splitsIntoChunksWithAShorterLast() {
        byte[] buffer = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        // Length 10 of the 11 bytes, in chunks of 4, gives 0–3, 4–7 and then the 2 bytes left, 8
        // and 9; byte 10 lies past the length and is never copied.
        List<byte[]> chunks = new FucUtil().splitBuffer(buffer, 10, 4);
        assertEquals(3, chunks.size());
        assertArrayEquals(new byte[] {0, 1, 2, 3}, chunks.get(0));
        assertArrayEquals(new byte[] {4, 5, 6, 7}, chunks.get(1));
        assertArrayEquals(new byte[] {8, 9}, chunks.get(2));
        // A length equal to the chunk size gives a single full chunk, with no empty one after it.
        assertEquals(1, new FucUtil().splitBuffer(buffer, 4, 4).size());
    }

    @Test
    public void splitGivesNothingForBadArguments() {
        FucUtil util = new FucUtil();
        List<byte[]> none = new ArrayList<>();
        // A chunk size of 0, a length of 0, a null buffer and a length beyond the buffer (4 of 3
        // bytes) each give an empty list, not an exception.
        assertEquals(none, util.splitBuffer(new byte[4], 4, 0));
        assertEquals(none, util.splitBuffer(new byte[4], 0, 2));
        assertEquals(none, util.splitBuffer(null, 4, 2));
        assertEquals(none, util.splitBuffer(new byte[3], 4, 2));
    }
}
