/*
 * Shows a splash screen while fetching a JSON list of sites from a remote text file, then opens
 * MainActivity. Control runs from onCreate to getExtra and then into the asynchronous HTTP
 * callbacks. A successful response refills the shared Data.topwebs list with Web entries, and both
 * success and failure start MainActivity and finish the splash. Any host and path from the
 * launching intent's data URI are passed on as the "url" extra.
 */
package hot.movies.music.hay.that;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Stays empty unless the launching intent carries a data URI, and is sent as the "url" extra
     * either way.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getExtra();
    }

    private void getExtra() {

        Log.e("tube", "getextra");
        Intent i = getIntent();
        if (i != null) {

            Uri uri = i.getData();
            if (uri != null) {
                Log.e("tube", uri.getHost() + uri.getPath());
                url = uri.getHost() + uri.getPath();
            }
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.get("https://videos-api.example/api/videosdownloader.txt", new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called on a successful response
                String data = new String(response);
                if (data != null) {
                    // Cleared before parsing, so a parse error partway leaves only the entries
                    // read so far.
                    Data.topwebs.clear();
                    try {
                        JSONObject topsites = new JSONObject(data);
                        JSONArray topsiteArray = topsites.getJSONArray("topsite");
                        // Any missing field makes getString throw, which ends the loop but keeps
                        // the earlier entries.
                        for (int i = 0; i < topsiteArray.length(); i++) {
                            JSONObject webObj = topsiteArray.getJSONObject(i);
                            Web web = new Web();
                            web.name = webObj.getString("name");
                            web.color = webObj.getString("color");
                            web.background = webObj.getString("background");
                            web.link = webObj.getString("link");
                            web.type = webObj.getString("type");
                            // skip ad entries that point to this app's own store page
                            if (!(web.type.equals("ads") && web.link.equals("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())))
                                Data.topwebs.add(web);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("data", data);

                    // Reached even when parsing failed, so MainActivity may start with an empty or
                    // partial list.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
                startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra("url", url));
                // On failure Data.topwebs keeps whatever it held before this request.
                finish();
            }
        });
    }
}
