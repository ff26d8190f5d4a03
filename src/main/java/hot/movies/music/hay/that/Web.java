/*
 * Holds one site entry's five string fields as read from JSON.
 */
package hot.movies.music.hay.that;

public class Web {
    public String name;
    public String color;
    public String background;
    public String link;
    public String type;
}
