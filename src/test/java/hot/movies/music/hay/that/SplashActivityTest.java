/*
 * Robolectric tests that serve a site list from a local HTTPS server and run SplashActivity
 * against it. Each test writes or deletes the list file, then builds the splash with a given
 * intent. It pumps the main looper until the splash finishes and checks that MainActivity was
 * started. It then checks the url extra and what Data.topwebs holds. The server is started once
 * for the class, and every test rewrites the same file.
 */
package hot.movies.music.hay.that;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.VideosApi;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashActivityTest {
    static File list;

    @BeforeClass
    public static void startServer() throws Exception {
        File folder = Files.createTempDirectory("api").toFile();
        // VideosApi serves this file at /api/videosdownloader.txt relative to the temp folder.
        list = new File(folder, "api/videosdownloader.txt");
        // Creates the api folder so that Files.writeString in run can create the file.
        list.getParentFile().mkdir();
        VideosApi.start(folder);
    }

    static String site(String link, String type) {
        // The output is not strict JSON: keys are unquoted and values use single quotes. For
        // example, site("a.example", "web") gives
        // {name:'a.example',color:'c',background:'b',link:'a.example',type:'web'}.
        return "{name:'" + link + "',color:'c',background:'b',link:'" + link + "',type:'" + type + "'}";
    }

    /** The "url" that the splash gives MainActivity. */
    static String run(Intent intent, String... sites) throws Exception {
        // With no sites the file is removed, so the server answers 404.
        if (sites.length == 0) list.delete();
        else Files.writeString(list.toPath(), "{topsite:[" + String.join(",", sites) + "]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Waits up to about 5 s (100 × 50 ms), idling the main looper each round so that tasks
        // posted to it can run.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main.getStringExtra("url");
    }

    @Test
    public void linkOpensMainWithListLessOwnAd() throws Exception {
        String own = "https://play.google.com/store/apps/details?id=hot.movies.music.hay.that";
        assertEquals("a.example/v", run(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/v")),
                site("a.example", "web"), site(own, "ads"), site("b.example", "ads")));
        // The "ads" entry linking to this app's own store page is dropped, but the other ads entry
        // is kept.
        assertEquals(List.of("a.example", "b.example"), Data.topwebs.stream().map(web -> web.name).toList());
    }

    @Test
    public void brokenEntryKeepsEntriesBeforeIt() throws Exception {
        // The entry without link and type stops parsing, but the entry before it stays.
        // ACTION_MAIN carries no data, so url is empty.
        assertEquals("", run(new Intent(Intent.ACTION_MAIN), site("a.example", "web"), "{name:'broken'}"));
        assertEquals(1, Data.topwebs.size());
    }

    @Test
    public void missingListStillOpensMain() throws Exception {
        assertEquals("", run(new Intent(Intent.ACTION_MAIN)));
    }
}
