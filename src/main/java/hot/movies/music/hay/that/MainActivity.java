/*
 * An empty Activity that the splash screen starts with a url extra.
 */
package hot.movies.music.hay.that;

import android.app.Activity;

public class MainActivity extends Activity {
}
