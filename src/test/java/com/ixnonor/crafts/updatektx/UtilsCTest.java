package com.ixnonor.crafts.updatektx;

import static org.junit.Assert.assertNull;

import com.ixnonor.crafts.stubserver.StubServer;
import com.ixnonor.crafts.updatektx.utils.UtilsCKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class UtilsCTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
    }

    @Test
    public void anAnswerThatIsNoImageGivesNoFile() {
        // The host's bitmap decoder, like the device's, gives no bitmap for bytes that are no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertNull(UtilsCKt.downloadImageToFile("http://127.0.0.1:18080/ping"));
    }
}
