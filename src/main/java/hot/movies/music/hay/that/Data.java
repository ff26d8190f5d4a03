/*
 * Holds one static, mutable list of Web entries shared app-wide.
 */
package hot.movies.music.hay.that;

import java.util.ArrayList;

public class Data {
    public static ArrayList<Web> topwebs = new ArrayList<>();
}
