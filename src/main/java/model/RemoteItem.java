package model;

/**
 * One remote type of the grid: its name, its key (the "id" of the next screens and the name of its
 * zip file), its image name and whether its file is downloaded.
 */
public class RemoteItem {
    private String name;
    private String key;
    private String imageName;
    private boolean downloaded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
