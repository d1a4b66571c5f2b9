/*
 * A read-only id and name pair; with no setters, only reflective parsing such as Gson fills them.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * A nearby-services tab the page asks for: id 1 put points, 2 merchants, 3 eco houses,
 * 4 education rooms, and its name.
 */
public class NearServices {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
