package mc.bluewave.cmap.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The forced-update check rests on this order: parts compare as numbers, missing parts as 0. */
public class VersionTest {
    @Test
    public void comparesPartsAsNumbers() {
        assertTrue(new Version("1.10").compareTo(new Version("1.9")) > 0);
        assertEquals(0, new Version("2.0").compareTo(new Version("2")));
        assertTrue(new Version("2.0.1").compareTo(new Version("2")) > 0);
    }
}
