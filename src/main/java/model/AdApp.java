package model;

/**
 * One in-house ad: the app's name, its image and its store link.
 */
public class AdApp {
    public String name;
    public String imgurl;
    public String playurl;
}
