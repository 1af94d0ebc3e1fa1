/*
 * Checks that a NavigationRequest turned into a NavigationRecord and back keeps every field, and
 * that the record's params do not follow later changes to the original Bundle.
 */
package app.navigation.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationRequestTest {

    @Test
    public void aRecordKeepsTheRequestAndCopiesItsParams() {
        Bundle params = new Bundle();
        params.putString("uri", "/sdcard/a.mp4");
        NavigationRequest request = new NavigationRequest("editor", "picker", params, 42L);

        NavigationRecord record = request.toRecord();
        // Written after toRecord, so the record must already hold params that this change cannot
        // reach.
        params.putString("later", "x");
        assertFalse(record.params.bundle().containsKey("later"));

        NavigationRequest back = NavigationRequest.fromRecord(record);
        assertEquals("editor", back.name);
        assertEquals("picker", back.origin);
        assertEquals(42L, back.timestamp);
        assertEquals("/sdcard/a.mp4", back.params.getString("uri"));
        // toString lists origin first, then name, then the params Bundle's own text.
        assertEquals("origin=picker,name=editor,params=" + back.params, back.toString());
    }
}
