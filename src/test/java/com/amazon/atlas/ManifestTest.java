/*
 * Checks how Version parses and orders its text, and how WebAppManifest reads a JSON manifest from
 * a Reader; the parse helper wraps a string in a StringReader. Bad versions and bad manifests must
 * both surface as ManifestFormatException, not as any other exception.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    private static WebAppManifest parse(String json) throws Exception {
        return new WebAppManifest(new StringReader(json));
    }

    @Test
    public void versionsCompareByPartsWithMissingPartsZero() throws Exception {
        // A two-part version equals the three-part one with a zero third part, yet toString keeps
        // the form "1.2". Parts compare as numbers, so 1.10 is above 1.9.9, and any version ranks
        // above null.
        assertEquals(new Version(1, 2, 0), new Version("1.2"));
        assertEquals("1.2", new Version("1.2").toString());
        assertTrue(new Version("1.10").compareTo(new Version("1.9.9")) > 0);
        assertTrue(new Version("0").compareTo(null) > 0);
    }

    @Test
    public void malformedVersionsAreRejected() {
        // Each string must throw: an empty part, a leading or trailing dot, four parts, a
        // non-digit, a sign, or a part larger than an int holds.
        for (String text : Arrays.asList("", "1..2", "1.2.", ".1", "1.2.3.4", "1.x", "-1",
                "99999999999")) {
            try {
                new Version(text);
                fail("accepted version " + text);
            } catch (ManifestFormatException expected) {
            }
        }
    }

    @Test
    public void manifestGivesMinimumVersionOrDefault() throws Exception {
        assertEquals(new Version(2, 1, 0),
                parse("{\"manifest_format\": 1, \"min_atlas_version\": \"2.1\"}").getMinAtlasVersion());
        // A manifest without min_atlas_version, and the empty manifest from the no-argument
        // constructor, both fall back to DEFAULT_MIN_ATLAS_VERSION.
        assertEquals(WebAppManifest.DEFAULT_MIN_ATLAS_VERSION,
                parse("{\"manifest_format\": 0}").getMinAtlasVersion());
        assertEquals(WebAppManifest.DEFAULT_MIN_ATLAS_VERSION,
                new WebAppManifest().getMinAtlasVersion());
    }

    @Test
    public void longManifestIsReadWhole() throws Exception {
        StringBuilder padding = new StringBuilder();
        // 1100 spaces put min_atlas_version far from the start of the text, so the parser must
        // keep reading instead of stopping after one read.
        for (int i = 0; i < 1100; i++) {
            padding.append(' ');
        }
        assertEquals(new Version(3, 0, 0), parse("{\"manifest_format\": 1," + padding
                + "\"min_atlas_version\": \"3\"}").getMinAtlasVersion());

        // a reader may return fewer chars than asked for before its end
        Reader shortReads = new FilterReader(new StringReader("{\"manifest_format\": 1,"
                + padding + "\"min_atlas_version\": \"3\"}")) {
            @Override
            public int read(char[] buf, int off, int len) throws IOException {
                // Caps each read at 100 characters, so the roughly 1150-character input arrives in
                // 12 short reads and is still parsed whole.
                return super.read(buf, off, Math.min(len, 100));
            }
        };
        assertEquals(new Version(3, 0, 0), new WebAppManifest(shortReads).getMinAtlasVersion());
    }

    @Test
    public void malformedManifestsAreRejected() {
        for (String json : Arrays.asList("", "[1]", "{\"manifest_format\": 1", "{}",
                "{\"manifest_format\": -1}", "{\"manifest_format\": \"one\"}",
                "{\"manifest_format\": 1, \"min_atlas_version\": \"2.x\"}")) {
            try {
                parse(json);
                fail("accepted manifest " + json);
            } catch (ManifestFormatException expected) {
            } catch (Exception e) {
                // Any other exception type fails the test, with the offending JSON as the message.
                throw new AssertionError(json, e);
            }
        }
    }
}
