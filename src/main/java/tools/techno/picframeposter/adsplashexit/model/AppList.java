package tools.techno.picframeposter.adsplashexit.model;

/**
 * One app of the more-apps list: its name, its store link and its icon's address.
 */
public class AppList {

    public String appName;
    public String appLink;
    public String appIcon;

    public AppList(String appName, String appLink, String appIcon) {
        this.appName = appName;
        this.appLink = appLink;
        this.appIcon = appIcon;
    }
}
