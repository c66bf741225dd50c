/*
 * Tests Activity_Online's pack download in pick mode under Robolectric, against a local HttpServer
 * on a free port. One test serves a zip and checks the unpacked files, the folder handed back and
 * the cleanup. The other serves nothing at the pack's path and checks the error toast. tearDown
 * restores DripPaths.currentDir, clears AppConfig.pickMode and tears Glide down, since these
 * statics are shared with PacksTest.
 */
package com.main;

import static com.main.DripEditorTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.common.util.AppConfig;
import app.data.DripPaths;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    HttpServer server;
    /**
     * Read when the test object is built, so tearDown can put back whatever folder was current
     * before.
     */
    String savedDir = DripPaths.currentDir;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        DripPaths.currentDir = savedDir;
        AppConfig.pickMode = false;
        Glide.tearDown();
    }

    /**
     * Writes one entry named name holding text as UTF-8 bytes; the caller opens and closes the
     * ZipOutputStream around it.
     */
    static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    // a pack not yet unpacked is downloaded from its URL, unpacked into its
    // own folder (nothing outside it), the zip deleted and the folder handed back.
    @Test
    public void downloadsAndUnpacksPack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "bg.webp", "background");
            // This entry's name climbs out of the pack folder; the test checks that nothing lands
            // beside the pack.
            put(zip, "../evil.txt", "outside");
            // A directory entry with no data, so unpacking has to create folders as well as write
            // files.
            zip.putNextEntry(new ZipEntry("parts/"));
            put(zip, "parts/frame.webp", "frame");
        }
        // Port 0 lets the system pick a free port, which the URL reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/packs/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.size());
            exchange.getResponseBody().write(bytes.toByteArray());
            exchange.close();
        });
        server.start();

        Activity_Online picker = PacksTest.open(true);
        // The pack unpacks into a folder under currentDir named after the zip without .zip:
        // testpack.zip gives download-test/testpack.
        File dir = new File(DripPaths.dirTwo, "download-test");
        DripPaths.currentDir = dir.getPath();
        picker.selectItem("http://127.0.0.1:" + server.getAddress().getPort() + "/packs/testpack.zip");
        // The dialog must already be up when selectItem returns, before the background download
        // ends.
        assertTrue(picker.progressDialog.isShowing());
        waitFor(picker::isFinishing);

        File pack = new File(dir, "testpack");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(pack.getPath(), shadowOf(picker).getResultIntent().getStringExtra("path"));
        assertFalse(picker.progressDialog.isShowing());
        assertEquals("background", new String(Files.readAllBytes(new File(pack, "bg.webp").toPath()), "UTF-8"));
        assertEquals("frame", new String(Files.readAllBytes(new File(pack, "parts/frame.webp").toPath()), "UTF-8"));
        // Neither the escaped entry nor the downloaded zip may remain in the category folder.
        assertFalse(new File(dir, "evil.txt").exists());
        assertFalse(new File(dir, "testpack.zip").exists());
    }

    // A pack that can't be downloaded is reported; nothing is unpacked, handed back or opened.
    @Test
    public void failedDownloadStaysOnList() throws Exception {
        // No context is created, so the server gives a not-found response to every request and the
        // download fails.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        Activity_Online picker = PacksTest.open(true);
        DripPaths.currentDir = new File(DripPaths.dirTwo, "failed-download").getPath();
        picker.selectItem("http://127.0.0.1:" + server.getAddress().getPort() + "/packs/missing.zip");
        waitFor(() -> !picker.progressDialog.isShowing());
        assertEquals("Please check your data connection !!!", ShadowToast.getTextOfLatestToast());
        // Not finishing means no result was handed back and the list stays open.
        assertFalse(picker.isFinishing());
        assertFalse(new File(DripPaths.currentDir, "missing").exists());
    }
}
