/*
 * Robolectric tests that start the test server through TestSupport, launch LoginActivity, then
 * check the session id stored in SharedPreferences against the analytics uploads that
 * ReplacementServer receives. The first test checks for one upload carrying the current session
 * id, and that the page list starts with the login screen. The second checks that a quick pause
 * and resume keeps the id. It then checks that a session end time moved 31 seconds back makes
 * resume create a new id and upload a record for the old one.
 */
package com.milevio.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.activity.LoginActivity;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    private String sessionId() {
        // The empty default makes a missing id fail the isEmpty assertion instead of throwing.
        return controller.get().getSharedPreferences("iimedia_general_config", Context.MODE_PRIVATE)
                .getString("session_id", "");
    }

    private JSONObject lastRecord(int upload) throws Exception {
        // Parses the n-th request body the server received and returns its LASTRECORD object,
        // which holds the SESSIONID the tests compare.
        return new JSONObject(ReplacementServer.analyticsUploads().get(upload)).getJSONObject("LASTRECORD");
    }

    @Test
    public void resumingAScreenRecordsTheSessionAndUploadsIt() throws Exception {
        String id = sessionId();
        assertFalse(id.isEmpty());
        // The upload is sent in the background, so the test waits for it before reading.
        TestSupport.waitUntil(() -> ReplacementServer.analyticsUploads().size() == 1);
        JSONObject upload = new JSONObject(ReplacementServer.analyticsUploads().get(0));
        assertEquals("xiaofang_android", upload.getString("APPID"));
        assertEquals(id, lastRecord(0).getString("SESSIONID"));
        SharedPreferences pages = controller.get().getSharedPreferences("iimedia_upload_seq", Context.MODE_PRIVATE);
        assertTrue(pages.getString("page_list", "").startsWith("LoginActivity,"));
    }

    @Test
    public void aNewSessionStartsOnlyAfterThirtySecondsAway() throws Exception {
        String first = sessionId();
        TestSupport.waitUntil(() -> ReplacementServer.analyticsUploads().size() == 1);

        // A pause followed straight away by a resume stays within the same session.
        controller.pause().resume();
        assertEquals(first, sessionId());

        // Away for 31 s: the wall clock is not simulated, so the stored end time is moved back.
        controller.pause();
        SharedPreferences config = controller.get().getSharedPreferences("iimedia_general_config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the resume that follows reads the shifted end time.
        config.edit().putLong("session_end_time", config.getLong("session_end_time", 0) - 31000).commit();
        controller.resume();
        assertNotEquals(first, sessionId());
        TestSupport.waitUntil(() -> ReplacementServer.analyticsUploads().size() == 2);
        // The second upload reports the session that was left, not the new one.
        assertEquals(first, lastRecord(1).getString("SESSIONID"));
    }
}
