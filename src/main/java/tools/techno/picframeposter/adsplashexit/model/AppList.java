package tools.techno.picframeposter.adsplashexit.model;

/**
 * One app of the more-apps list: its name, its store link and its icon's address.
 */
public class AppList {

    private String appName;
    private String appLink;
    private String appIcon;

    public AppList(String appName, String appLink, String appIcon) {
        this.appName = appName;
        this.appLink = appLink;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
