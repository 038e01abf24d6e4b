/*
 * Checks the SDK start sequence under Robolectric. It covers unpacking the built-in resource
 * package, applying a patch fetched during auth on the following start, failing the start on a bad
 * recorded patch, and auth waiting for or continuing after the start's init notice. The tests
 * share process state such as the string table, so they rely on name order.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlatro.hotupdata.FixSharedPreferences;
import com.norlatro.layout.d.SDKSharedPreferences;
import com.norlatro.layout.d.StringTable;
import com.norlatro.layout.util.c.InitStateObservable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The first test runs first: the string table is loaded once per process. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppCreateTest extends SdkTestBase {
    private String unpacked() throws Exception {
        // Reads the unpacked strings file as text so tests can look for a given key line.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "MixRes/strings.properties").toPath()));
    }

    @Test
    public void aFirstStartReleasesAndUnpacksTheBuiltInPackage() throws Exception {
        // No await is used here, so the setup start must have stored state 2 before the test body
        // runs.
        assertEquals(2, SDKSharedPreferences.getInstance(app).loadIntKey(SDKSharedPreferences.INIT_STATE, 0));
        assertTrue(new File(app.getFilesDir(), "MixResApk.apk").isFile());
        assertTrue(unpacked().contains("String_VIPARA_General=default"));
        assertEquals("default", StringTable.getInstance().getString("String_VIPARA_General"));
    }

    @Test
    public void aPatchFromTheUpdateCheckIsUnpackedAtTheNextStart() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds an in-memory zip with a single strings.properties entry; the Patch=2 line is what
        // later shows that the patch was unpacked, not the built-in package.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("strings.properties"));
            zip.write("String_VIPARA_General=default\nPatch=2\n".getBytes());
        }
        server.patch = bytes.toByteArray();
        server.patchVersion = 2;
        // The update check during auth downloads the patch and records status 3, but unpacking
        // waits for the next onAppCreate.
        authOk();
        assertEquals("3", FixSharedPreferences.getInstance(app).loadKey("patch_path_updata_status"));
        MixSDK.onAppCreate(app);
        // Waits for the restarted init to store 2 before reading the unpacked file.
        await(() -> SDKSharedPreferences.getInstance(app).loadIntKey(SDKSharedPreferences.INIT_STATE, 0) == 2);
        assertTrue(unpacked().contains("Patch=2"));
    }

    @Test
    public void aRecordedPatchThatIsNotAFileFailsTheStart() {
        // A directory made at the patch file's path, so the recorded patch exists but is not a
        // regular file.
        File dir = new File(app.getFilesDir(), "patch/MixFixResApk.apk");
        dir.mkdirs();
        FixSharedPreferences.getInstance(app).saveKey("patch_path_now", dir.getParent());
        FixSharedPreferences.getInstance(app).saveKey("patch_path_updata_status", "3");
        idle(); // the setup start's own notice
        List<Object> notified = new ArrayList<>();
        // The observer is added only after idle, so it sees notices from this start alone; exactly
        // one fail is expected.
        InitStateObservable.getInstance().addObserver((o, arg) -> notified.add(arg));
        MixSDK.onAppCreate(app);
        await(() -> !notified.isEmpty());
        assertEquals("[fail]", notified.toString());
        // A failed start stores INIT_STATE 3.
        assertEquals(3, SDKSharedPreferences.getInstance(app).loadIntKey(SDKSharedPreferences.INIT_STATE, 0));
    }

    @Test
    public void authWaitingForTheStartGoesOnWhenItSucceeds() throws Exception {
        // With INIT_STATE 1 saved, auth must hold off: no server request is made until success is
        // notified.
        SDKSharedPreferences.getInstance(app).saveIntKey(SDKSharedPreferences.INIT_STATE, 1);
        auth(dataMap("good-key"));
        idle();
        assertTrue(server.requests.isEmpty());
        InitStateObservable.getInstance().notifyState("success");
        await(() -> dialog() != null);
        assertTrue(server.requests.get(0).startsWith("config "));
        // The start's worker ends after the UI thread read state 1 but before auth registered.
        SDKSharedPreferences.getInstance(app).saveIntKey(SDKSharedPreferences.INIT_STATE, 1);
        server.requests.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // notifyState from another thread only posts to the main looper, so after the join the
        // notice is queued but has not run; auth still receives it because it runs later on the UI
        // thread.
        Thread worker = new Thread(() -> InitStateObservable.getInstance().notifyState("success"));
        worker.start();
        worker.join();
        MixSDK.auth(activity, dataMap("good-key"), null);
        await(() -> !server.requests.isEmpty());
        assertTrue(server.requests.get(0).startsWith("config "));
        // A second auth while the first auth's own init runs waits for that run, then goes on.
        SDKSharedPreferences.getInstance(app).saveIntKey(SDKSharedPreferences.INIT_STATE, 3);
        auth(dataMap("good-key"));
        // Requests are cleared after the first auth call, so the config requests of both auths are
        // counted from here.
        server.requests.clear();
        while (SDKSharedPreferences.getInstance(app).loadIntKey(SDKSharedPreferences.INIT_STATE, 0) == 3) Thread.yield();
        // Spins until the stored state moves off 3 before starting the second auth; the await then
        // needs one config request from each auth.
        MixSDK.auth(activity, dataMap("good-key"), null);
        await(() -> server.requests.stream().filter(r -> r.startsWith("config ")).count() == 2);
    }
}
