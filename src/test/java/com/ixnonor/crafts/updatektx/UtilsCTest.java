package com.ixnonor.crafts.updatektx;

import static org.junit.Assert.assertNull;

import com.ixnonor.crafts.stubserver.StubServer;
import com.ixnonor.crafts.updatektx.utils.UtilsCKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UtilsCTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnswerThatIsNoImageGivesNoFile() {
        assertNull(UtilsCKt.downloadImageTofile("http://127.0.0.1:18080/ping"));
    }
}
