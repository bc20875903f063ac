/*
 * A plain holder for one saved remote, filled field by field through setters. All five fields are
 * strings and start out null. index is kept as text, such as "1", so callers convert it when they
 * need a number.
 */
package model;

/**
 * One remote saved in the Favourites folder, as read back from its file name.
 */
public class SavedRemote {
    private String category;
    private String imageName;
    /**
     * A String rather than an int, so arithmetic on it needs an explicit parse first.
     */
    private String index;
    private String name;
    private String file;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
