/*
 * Tests the favourites store and the URL parameter builder directly, without starting an activity
 * or ContentHost. Favourites are keyed by the exact string passed, so "PAPER CRANE" and "Paper
 * crane" are different keys. Inserting the same key again keeps one row, and a stored favourite
 * comes back with its code and tags. getUrlParameters and append_UrlParameters must give the same
 * parameters, prefixed with "?" and "&" respectively.
 */
package com.ixnonor.crafts.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.DbSqliteOperations;
import com.ixnonor.crafts.others.EffectObject;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesAreAddedCheckedAndRemovedByTheUpperCasedName() throws Exception {
        DbSqliteOperations store = new BaseValues(app, null, null).db_sqlite_operations_clearables;
        EffectObject video = FavoriteTest.video("crane1", "Paper crane", "Mia Paper");
        video.setTags(new JSONArray("[\"origami\",\"kids\"]"));

        // toUpperCase turns "Paper crane" into the key "PAPER CRANE".
        store.insertfav(video.getEffect_name().toUpperCase(), video);
        assertTrue(store.checkFav("PAPER CRANE"));
        assertFalse(store.checkFav("Paper crane"));
        // stored again under the same key: still one favourite
        store.insertfav("PAPER CRANE", video);
        List<EffectObject> favs = store.selectfavs();
        assertEquals(1, favs.size());
        assertEquals("crane1", favs.get(0).getEffect_code());
        assertEquals("kids", favs.get(0).getTags().get(1));
        // The whole object read back must equal the one inserted, not only its code and tags.
        assertEquals(video, favs.get(0));

        store.deleteFav("PAPER CRANE", video);
        assertFalse(store.checkFav("PAPER CRANE"));
        assertTrue(store.selectfavs().isEmpty());
    }

    @Test
    public void urlParametersStartWithAQuestionMarkOrAnAmpersand() {
        // The language preference is written before BaseValues is built and must come out as
        // lang=de.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("languageset", "de").commit();
        BaseValues values = new BaseValues(app, null, null);

        String query = values.getUrlParameters(app);
        String appended = values.append_UrlParameters(app);
        assertTrue(query.startsWith("?"));
        assertTrue(appended.startsWith("&"));
        // Only the first character differs: "?a=1&b=2" against "&a=1&b=2".
        assertEquals(query.substring(1), appended.substring(1));

        // Appending "&page=1" checks that the query can be extended and parsed as one.
        Uri uri = Uri.parse("http://host.example/page" + query + "&page=1");
        assertEquals("de", uri.getQueryParameter("lang"));
        assertEquals(String.valueOf(BaseValues.versioncode), uri.getQueryParameter("versioncode"));
        assertEquals(BaseValues.deviceType, uri.getQueryParameter("devtype"));
        assertEquals("1", uri.getQueryParameter("page"));
        // Only presence is checked for these, since their values come from the device.
        for (String name : new String[]{"country", "simcountry", "version", "inputlang", "network", "loadcount"}) {
            assertTrue(name, uri.getQueryParameterNames().contains(name));
        }
    }
}
