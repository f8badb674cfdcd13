package me.telnozo.util.conf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExtensionTest {

    /** A long run of letters that is no address is refused at once, as an address is taken. */
    @Test(timeout = 3000)
    public void isEmailAnswersAtOnce() {
        assertTrue(ExtensionKt.isEmail("angler.wang@fish-club.example.com"));
        // Twenty thousand 'a's with no '@' must be refused inside the 3 s timeout.
        assertFalse(ExtensionKt.isEmail(new String(new char[20000]).replace('\0', 'a')));
    }
}
